/*
 * Gives the MAZ ID sections their items and keeps the history and in-progress lists in step with
 * saved state. Both lists live in the shared ApplicationCache. loadedCache fills each one from
 * PersistentManager the first time it is null, along with a matching list of identifiers. Each add
 * or remove here goes through loadedCache and then writes the whole list back. Saved items are
 * read from the cache as they stand, and callMazIdFeedApis starts the server requests for saves
 * and remembered spots.
 */
package core2.maz.com.core2.features.mazidfeeds;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.api.mazapiclient.ApiManager;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The MAZ ID sections: the user's saved items, history and items in progress ("continue watching").
 */
public class MazIdUtils {
    public static final String TYPE_SAVE = "save";
    public static final String TYPE_HISTORY = "history";
    public static final String TYPE_PROGRESS = "progress";

    // the user's saves and the spots reached in items, from the server
    public static void callMazIdFeedApis() {
        // Nothing is requested unless a user of some type exists.
        if (!Utils.isAnyTypeUserExist())
            return;
        ApiManager.getSaveArticlesFromServer(null, null);
        RememberSpot.getInstance(MyApplication.getAppContext()).syncData();
    }

    // the items of a MAZ ID section of the type, newest first
    public static ArrayList<Menu> getMazIdFeed(String mazIDSectionType) {
        // Each branch returns a new list, so callers may change it without touching the cache.
        // Type matching ignores case, and an unknown type gives an empty list.
        if (TYPE_SAVE.equalsIgnoreCase(mazIDSectionType)) {
            ArrayList<Menu> saves = ApplicationCache.getInstance().getSaveItemList();
            return saves == null ? new ArrayList<>() : new ArrayList<>(saves);
        }
        if (TYPE_HISTORY.equalsIgnoreCase(mazIDSectionType))
            return new ArrayList<>(loadedCache().getHistoryItemList());
        if (TYPE_PROGRESS.equalsIgnoreCase(mazIDSectionType))
            return new ArrayList<>(loadedCache().getProgressItemList());
        return new ArrayList<>();
    }

    public static boolean isMazIdFeedTypeSave(Menu menu) {
        // A null menu counts as not being a save section.
        return menu != null && TYPE_SAVE.equalsIgnoreCase(menu.getMazIDSectionType());
    }

    public static void addHistoryItem(Menu menu) {
        ApplicationCache cache = loadedCache();
        cache.addHistoryItem(menu);
        // The whole history is copied into saved state after each change, which keeps it equal to
        // the cache.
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
        // A null list marks it as not yet loaded. It is then filled once from saved state,
        // together with a list of its identifiers in the same order.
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
