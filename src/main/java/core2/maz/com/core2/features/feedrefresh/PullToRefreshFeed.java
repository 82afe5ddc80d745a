/*
 * Refreshes one parent menu's feed and then the feeds of changed child menus, storing results in
 * AppFeedManager's maps and on disk. startPullToRefresh either delegates to
 * AppFeedManager.handleMazIdFeeds or fetches the parent's content URL through
 * getRefreshedItemFeed. saveRefreshItemResponse then starts a child request through handleItemFeed
 * for each menu or fake entry whose modified time is newer than the stored copy, and child
 * responses may start further requests for nested menus. apiCallCount tracks outstanding child
 * requests; when it returns to zero the RefreshFeed is told, followed by auto-caching or podcast
 * downloads.
 */
package core2.maz.com.core2.features.feedrefresh;

import android.text.TextUtils;

import com.google.gson.Gson;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.responsemodel.ItemListResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ModuleResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ModulesResponseModel;
import core2.maz.com.core2.data.api.responsemodel.StoryResponseModel;
import core2.maz.com.core2.data.model.KeyListModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.autocache.AutoCacheUtils;
import core2.maz.com.core2.ui.themes.podcast.PodCastUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PullToRefreshFeed {
    /**
     * Outstanding child feed requests: raised in handleItemFeed before each request, lowered once
     * per response or error in checkIfFeedParsingDone.
     */
    private int apiCallCount = 0;
    /**
     * Identifiers of auto-caching menus met during this refresh; reset when a non-empty parent
     * response arrives and handed to AutoCacheUtils once all requests are done.
     */
    private ArrayList<String> autoCacheList = new ArrayList<>();
    private RefreshFeed refreshFeed;
    /**
     * The menu given to startPullToRefresh, reported back through finishRefresh.
     */
    private Menu parentMenu;

    public PullToRefreshFeed(RefreshFeed refreshFeed) {
        this.refreshFeed = refreshFeed;
    }

    private void callFinishRefresh() {
        if (refreshFeed != null)
            refreshFeed.finishRefresh(parentMenu);
    }

    /**
     * Each child response or error calls this once. Nested requests started by a response are
     * counted before its own decrement, so zero is reached only after the last of them answers.
     * Example: the parent yields two changed menus (2), the first response adds one nested menu
     * (3, then 2), the other two answer (1, then 0) and the refresh finishes. Podcast items are
     * downloaded only when no menu asked for auto-caching.
     */
    private void checkIfFeedParsingDone() {
        apiCallCount--;
        if (apiCallCount == 0) {
            callFinishRefresh();
            if (autoCacheList != null && autoCacheList.size() > 0) {
                AutoCacheUtils.autoCacheFeed(autoCacheList);
            } else {
                PodCastUtils.downloadSubscribedPodCastItems();
            }
        }
    }

    private void getItemFeed(Menu menu, String contentUrl) {
        MazConnectAPIClient.getRequest().getItemFeed(contentUrl).enqueue(new MazConnectAPICallback<List<ItemResponseModel>>() {
            @Override
            public void onError(String errorMessage) {
                checkIfFeedParsingDone();
            }

            @Override
            public void onSuccess(List<ItemResponseModel> itemResponseModelList) {
                // An empty list saves nothing but still counts as answered; exceptions while
                // saving are printed and swallowed so the count still drops.
                if (!AppUtils.isEmpty(itemResponseModelList)) {
                    try {
                        saveItemFeedResponse(menu, new ItemListResponseModel((ArrayList<ItemResponseModel>) itemResponseModelList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                checkIfFeedParsingDone();
            }
        });
    }

    /**
     * Same counting as getItemFeed, for menus whose layout is module and whose response has the
     * module shape.
     */
    private void getModuleItemFeed(Menu menu, String contentUrl) {
        MazConnectAPIClient.getRequest().getModuleItemFeed(contentUrl).enqueue(new MazConnectAPICallback<List<ModuleResponseModel>>() {
            @Override
            public void onError(String errorMessage) {
                checkIfFeedParsingDone();
            }

            @Override
            public void onSuccess(List<ModuleResponseModel> moduleResponseModelList) {
                if (!AppUtils.isEmpty(moduleResponseModelList)) {
                    try {
                        saveModuleItemFeedResponse(menu, new ModulesResponseModel((ArrayList<ModuleResponseModel>) moduleResponseModelList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                checkIfFeedParsingDone();
            }
        });
    }

    /**
     * Fetches the parent feed itself. An error finishes the refresh at once, since no child
     * requests have been counted yet.
     */
    private void getRefreshedItemFeed(Menu menu, String contentUrl, String refreshMenuIdentifier) {
        MazConnectAPIClient.getRequest().getItemFeed(contentUrl).enqueue(new MazConnectAPICallback<List<ItemResponseModel>>() {
            @Override
            public void onError(String errorMessage) {
                callFinishRefresh();
            }

            @Override
            public void onSuccess(List<ItemResponseModel> itemResponseModelList) {
                if (!AppUtils.isEmpty(itemResponseModelList)) {
                    try {
                        // The counter and auto-cache list are reset only for a non-empty response,
                        // just before saving may start new child requests.
                        apiCallCount = 0;
                        if (autoCacheList != null)
                            autoCacheList.clear();
                        else
                            autoCacheList = new ArrayList<>();
                        saveRefreshItemResponse(menu, refreshMenuIdentifier, new ItemListResponseModel((ArrayList<ItemResponseModel>) itemResponseModelList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If saving started no child requests (nothing changed, or a module layout), the
                // refresh finishes here; otherwise checkIfFeedParsingDone finishes it later.
                if (apiCallCount == 0) {
                    callFinishRefresh();
                }
            }
        });
    }

    /**
     * Entries without a type are skipped. Every typed entry is stored in itemMap, but only menu
     * entries (any case) and fake entries (exact case) get a request.
     */
    private void handleItemFeed(ArrayList<Menu> menuList) {
        String signature = AppFeedManager.getSignature();
        String url;
        for (Menu menuObj : menuList) {
            if (menuObj.getType() != null) {
                AppFeedManager.itemMap.put(menuObj.getIdentifier(), menuObj);
                if (menuObj.isAutoCaching()) {
                    autoCacheList.add(menuObj.getIdentifier());
                }
                if (menuObj.getType().equalsIgnoreCase("menu") || menuObj.getType().equals("fake")) {
                    try {
                        url = menuObj.getContentUrl();
                        // The shared signature from AppFeedManager is appended to every content
                        // URL.
                        url = url + signature;
                        apiCallCount++;
                        if (!menuObj.getLayout().equalsIgnoreCase("module"))
                            getItemFeed(menuObj, url);
                        else
                            getModuleItemFeed(menuObj, url);
                    } catch (Exception ignore) {
                        // Rolls back the increment when the layout check or request setup throws,
                        // for example when getLayout() returns null, so the count cannot stay
                        // above zero.
                        apiCallCount--;
                    }
                }
            }
        }
    }

    /**
     * True when nothing is stored yet for the identifier, or when the new modified time is
     * strictly later; equal times count as unchanged. Both strings are parsed with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    private boolean isModifiedDate(Menu menuItem, Menu firstItem) {
        boolean isModified = false;
        if (firstItem == null)
            return true;
        Date currentModifiedDate = DateUtils.getDateWithTimeZoneObject(menuItem.getModified(), "yyyy-MM-dd HH:mm:ss");
        Date nextModifiedDate = DateUtils.getDateWithTimeZoneObject(firstItem.getModified(), "yyyy-MM-dd HH:mm:ss");
        if (currentModifiedDate.after(nextModifiedDate)) {
            isModified = true;
        }
        return isModified;
    }

    /**
     * Stores a child menu's items: nested menus go through handleItemFeed and are fetched as well,
     * other items are stored directly. Every item is then mapped to this parent and listed in
     * order under the parent's key list, and the raw JSON is written under the parent's
     * identifier.
     */
    private void saveItemFeedResponse(Menu parent, ItemListResponseModel itemListResponse) {
        String json = new Gson().toJson(itemListResponse);
        ArrayList<Menu> menuArrayList = AppFeedManager.prepareMenuList(itemListResponse.getItems(), null, false, false);
        KeyListModel keyListModel = new KeyListModel();
        ArrayList<Menu> menuItems = new ArrayList<>();
        ArrayList<String> keyList = new ArrayList<>();
        for (Menu menuModel : menuArrayList) {
            if (menuModel != null && (menuModel.getType().equalsIgnoreCase("menu") || menuModel.getType().equalsIgnoreCase("fake"))) {
                // The one-element list is reused; handleItemFeed reads it synchronously, so
                // clearing before each add is enough.
                menuItems.clear();
                menuItems.add(menuModel);
                handleItemFeed(menuItems);
            } else {
                AppFeedManager.itemMap.put(menuModel.getIdentifier(), menuModel);
                // Locked items with a non-empty in-app purchase identifier add that identifier to
                // lockedItemList.
                if (menuModel.isLocked() && menuModel.getMenuAccess() != null && menuModel.getMenuAccess().getIap() != null
                        && menuModel.getMenuAccess().getIap().getIdentifier() != null
                        && !menuModel.getMenuAccess().getIap().getIdentifier().isEmpty()) {
                    AppFeedManager.lockedItemList.add(menuModel.getMenuAccess().getIap().getIdentifier());
                }
            }
        }
        for (Menu menuModel : menuArrayList) {
            AppFeedManager.parentMap.put(menuModel.getIdentifier(), parent.getIdentifier());
            keyList.add(menuModel.getIdentifier());
        }
        keyListModel.setKeyList(keyList);
        AppFeedManager.keyHashMap.put(parent.getIdentifier(), keyListModel);
        AppFeedManager.writeMenu(parent.getIdentifier(), json);
        if (parent.isLocked() && parent.getMenuAccess() != null && parent.getMenuAccess().getIap() != null
                && parent.getMenuAccess().getIap().getIdentifier() != null
                && !TextUtils.isEmpty(parent.getMenuAccess().getIap().getIdentifier())) {
            AppFeedManager.lockedItemList.add(parent.getMenuAccess().getIap().getIdentifier());

        }
    }

    /**
     * Records the whole module response under the parent and maps every story, plus the pair of
     * each 2up story, to the parent. The JSON is written even when the module list is empty.
     */
    private static void saveModuleItemFeedResponse(Menu parent, ModulesResponseModel moduleResponse) {
        String json = new Gson().toJson(moduleResponse);
        ArrayList<ModuleResponseModel> moduleResponseModelList = new ArrayList<>();
        moduleResponseModelList.addAll(moduleResponse.getModulesResponseModels());
        if (!moduleResponseModelList.isEmpty()) {
            AppFeedManager.modulesResponseModelHashMap.put(parent.getIdentifier(), moduleResponse);
            for (ModuleResponseModel module : moduleResponseModelList) {
                if (module != null) {
                    ArrayList<StoryResponseModel> storyResponseModelList = module.getStories();
                    if (storyResponseModelList != null && !storyResponseModelList.isEmpty()) {
                        for (StoryResponseModel story : storyResponseModelList) {
                            AppFeedManager.parentMap.put(story.getIdentifier(), parent.getIdentifier());
                            if ("2up".equalsIgnoreCase(story.getaType())) {
                                AppFeedManager.parentMap.put(story.getPair().getIdentifier(), parent.getIdentifier());
                            }
                        }
                    }
                }
            }
        }
        AppFeedManager.writeMenu(parent.getIdentifier(), json);
    }

    /**
     * Module layouts are skipped, so for them nothing is saved and no child requests start.
     */
    private void saveRefreshItemResponse(Menu parent, String refreshMenuIdentifier, ItemListResponseModel itemListResponse) {
        if (!parent.getLayout().equalsIgnoreCase("module")) {
            String json = new Gson().toJson(itemListResponse);
            ArrayList<Menu> menuArrayList = AppFeedManager.prepareMenuList(itemListResponse.getItems(), null, false, false);
            for (Menu menuModel : menuArrayList) {
                // This comparison must read the stored copy before the loop below replaces it in
                // itemMap; after the replacement each item would compare equal to itself. Items
                // without a modified value are not re-fetched here.
                if (!TextUtils.isEmpty(menuModel.getModified()) && isModifiedDate(menuModel, AppFeedManager.getItem(menuModel.getIdentifier()))) {
                    ArrayList<Menu> modifiedItems = new ArrayList<>();
                    modifiedItems.add(menuModel);
                    handleItemFeed(modifiedItems);
                }
            }
            KeyListModel keyListModel = new KeyListModel();
            ArrayList<String> keyList = new ArrayList<>();
            // Replaces the stored items, maps each to refreshMenuIdentifier and rebuilds the
            // ordered key list, so entries absent from the response drop out of the parent's list.
            for (Menu menuModel : menuArrayList) {
                AppFeedManager.itemMap.put(menuModel.getIdentifier(), menuModel);
                AppFeedManager.parentMap.put(menuModel.getIdentifier(), refreshMenuIdentifier);
                keyList.add(menuModel.getIdentifier());
                // Only menu or fake entries record their purchase identifier here.
                if (("menu".equalsIgnoreCase(menuModel.getType()) || "fake".equalsIgnoreCase(menuModel.getType()))
                        && menuModel.isLocked() && menuModel.getMenuAccess() != null && menuModel.getMenuAccess().getIap() != null
                        && menuModel.getMenuAccess().getIap().getIdentifier() != null && !menuModel.getMenuAccess().getIap().getIdentifier().isEmpty()) {
                    AppFeedManager.lockedItemList.add(menuModel.getMenuAccess().getIap().getIdentifier());

                }
            }
            keyListModel.setKeyList(keyList);
            AppFeedManager.keyHashMap.put(refreshMenuIdentifier, keyListModel);
            AppFeedManager.writeMenu(refreshMenuIdentifier, json);
        }
    }

    /**
     * A parent that AppUtils.isEmpty rejects returns without calling finishRefresh. A non-empty
     * getMazIDSectionType routes the refresh through handleMazIdFeeds, whose callback finishes it;
     * otherwise the parent must exist in AppFeedManager's item store, whose copy supplies the
     * content URL.
     */
    public void startPullToRefresh(Menu parent) {
        if (AppUtils.isEmpty(parent)) {
            return;
        }
        this.parentMenu = parent;
        if (parent.getMazIDSectionType() != null && !parent.getMazIDSectionType().isEmpty()) {
            AppFeedManager.handleMazIdFeeds(parent.getMazIDSectionType(), new RefreshMazIdFeed() {
                @Override
                public void finishMazIdFeedRefresh() {
                    callFinishRefresh();
                }
            });
        } else {
            String signature = AppFeedManager.getSignature();
            Menu menu = AppFeedManager.getItem(parent.getIdentifier());
            String url = menu.getContentUrl();
            url = url + signature;
            getRefreshedItemFeed(menu, url, parent.getIdentifier());
        }
    }

}
