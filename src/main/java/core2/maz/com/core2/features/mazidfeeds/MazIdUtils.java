package core2.maz.com.core2.features.mazidfeeds;

import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.responsemodel.SaveArticleResponseModel;
import core2.maz.com.core2.data.api.responsemodel.SavedArticlesResponseModel;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The MAZ ID sections: the user's saved items, history and items in progress ("continue watching").
 */
public class MazIdUtils {
    public static final String TYPE_SAVE = "save";

    public static boolean isMazIdFeedTypeSave(Menu menu) {
        return menu != null && TYPE_SAVE.equalsIgnoreCase(menu.getMazIDSectionType());
    }

    // after a sign-in: the user's saved items, as user sync knows them
    public static void callMazIdFeedApis() {
        MazConnectAPIClient.getRequest().getSavedArticles(Utils.getUserId(), Utils.getAuthToken())
                .enqueue(new MazConnectAPICallback<SavedArticlesResponseModel>() {
                    @Override
                    public void onSuccess(SavedArticlesResponseModel response) {
                        ArrayList<String> saveList = new ArrayList<>();
                        if (response != null && response.getContents() != null)
                            for (SaveArticleResponseModel item : response.getContents())
                                saveList.add(item.getIdentifier());
                        ApplicationCache.getInstance().setSaveList(saveList);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    public static void addHistoryItem(Menu menu) {
        ApplicationCache cache = loadedCache();
        cache.addHistoryItem(menu);
        PersistentManager.historyItems(new ArrayList<>(cache.getHistoryItemList()));
    }

    public static void addProgressItem(Menu menu) {
        ApplicationCache cache = loadedCache();
        cache.addProgressItem(menu);
        PersistentManager.progressItems(new ArrayList<>(cache.getProgressItemList()));
    }

    public static void removeProgressItem(Menu menu) {
        ApplicationCache cache = loadedCache();
        cache.removeProgressItem(menu);
        PersistentManager.progressItems(new ArrayList<>(cache.getProgressItemList()));
    }

    // the lists are read from the saved state on first use
    private static ApplicationCache loadedCache() {
        ApplicationCache cache = ApplicationCache.getInstance();
        if (cache.getHistoryItemList() == null) {
            cache.setHistoryItemList(new LinkedList<>(PersistentManager.getHistoryItems()));
            cache.setHistoryList(identifiers(cache.getHistoryItemList()));
        }
        if (cache.getProgressItemList() == null) {
            cache.setProgressItemList(new LinkedList<>(PersistentManager.getProgressItems()));
            cache.setProgressList(identifiers(cache.getProgressItemList()));
        }
        return cache;
    }

    private static LinkedList<String> identifiers(LinkedList<Menu> menus) {
        LinkedList<String> identifiers = new LinkedList<>();
        for (Menu menu : menus)
            identifiers.add(menu.getIdentifier());
        return identifiers;
    }
}
