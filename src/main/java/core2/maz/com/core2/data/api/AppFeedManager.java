package core2.maz.com.core2.data.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.api.mazapiclient.ApiManager;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.responsemodel.ItemListResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ModuleResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ModulesResponseModel;
import core2.maz.com.core2.data.api.responsemodel.StoryResponseModel;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.KeyListModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.feedrefresh.RefreshMazIdFeed;
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils;
import core2.maz.com.core2.utills.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The feed's sections and items: loaded from the app feed and each section's item feed, kept by identifier
 * with their parents and children, and written to the app's files.
 */
public class AppFeedManager {
    // the key under which the top sections are listed in keyHashMap
    public static final String ROOT = "root";
    // broadcast after a refresh of the feed while the app runs
    public static final String ACTION_FEED_REFRESHED = "core2.feedRefreshed";
    /**
     * Shared by the feed loader and the screens. ConcurrentHashMap refuses null keys and values,
     * so only items with an identifier go in.
     */
    public static Map<String, Integer> progressMap = new ConcurrentHashMap<>();
    public static Map<String, Menu> itemMap = new ConcurrentHashMap<>();
    /**
     * Child identifier to its section's identifier. Top sections have no entry, which
     * isContentAsSection relies on; module stories have one but no itemMap entry.
     */
    public static Map<String, String> parentMap = new ConcurrentHashMap<>();
    /**
     * Section identifier to its children's identifiers in feed order; ROOT lists the top sections.
     */
    public static Map<String, KeyListModel> keyHashMap = new ConcurrentHashMap<>();
    public static Collection<String> lockedItemList = ConcurrentHashMap.newKeySet();
    public static Map<String, ModulesResponseModel> modulesResponseModelHashMap = new ConcurrentHashMap<>();
    /**
     * Identifiers marked by setIsDefaultStateGetForSpecificTheme; emptied only by a refresh at app
     * start.
     */
    private static final Set<String> defaultStateShown = ConcurrentHashMap.newKeySet();

    public static Menu getItem(String identifier) {
        return identifier == null ? null : itemMap.get(identifier);
    }

    public static Menu getParent(String identifier) {
        return identifier == null ? null : getItem(parentMap.get(identifier));
    }

    /**
     * MAZ ID sections take their list from MazIdUtils instead of the feed. Returns null for a null
     * or never loaded section, and skips children missing from itemMap.
     */
    public static ArrayList<Menu> getMenus(String parentId) {
        Menu section = parentId == null ? null : itemMap.get(parentId);
        if (section != null && !AppUtils.isEmpty(section.getMazIDSectionType()))
            return MazIdUtils.getMazIdFeed(section.getMazIDSectionType());
        KeyListModel keyListModel = parentId == null ? null : keyHashMap.get(parentId);
        if (keyListModel == null || keyListModel.getKeyList() == null)
            return null;
        ArrayList<Menu> menus = new ArrayList<>();
        for (String key : keyListModel.getKeyList()) {
            Menu menu = itemMap.get(key);
            if (menu != null)
                menus.add(menu);
        }
        return menus;
    }

    // the stories of a module section, paired stories included
    public static List<Menu> getModularMenuList(String parentId) {
        // Empty, never null, for a section without modules. Each call builds new Menu objects, and
        // a paired story comes right after its own story.
        ArrayList<Menu> menus = new ArrayList<>();
        ModulesResponseModel modules = modulesResponseModelHashMap.get(parentId);
        if (modules == null)
            return menus;
        for (ModuleResponseModel module : modules.getModulesResponseModels()) {
            if (module == null || module.getStories() == null)
                continue;
            for (StoryResponseModel story : module.getStories()) {
                menus.add(new Menu(story));
                if (story.getPair() != null)
                    menus.add(new Menu(story.getPair()));
            }
        }
        return menus;
    }

    // an item that is a tab of its own, not a section
    public static boolean isContentAsSection(String identifier) {
        Menu menu = getItem(identifier);
        return menu != null && !parentMap.containsKey(identifier)
                && !"menu".equalsIgnoreCase(menu.getType()) && !"fake".equalsIgnoreCase(menu.getType());
    }

    public static boolean isDefaultStateGetForSpecificTheme(String identifier) {
        return defaultStateShown.contains(identifier);
    }

    public static void setIsDefaultStateGetForSpecificTheme(String identifier) {
        defaultStateShown.add(identifier);
    }

    /**
     * Empty without a feed or signature, so loadSections then uses content URLs unchanged.
     */
    public static String getSignature() {
        Feed feed = CachingManager.getAppFeed();
        return feed == null || feed.getSignature() == null ? "" : feed.getSignature();
    }

    /**
     * Loads the app feed and the item feeds of all its sections from the server, on the calling thread.
     *
     * @param isAppStart true at the app's start: what an earlier start kept is dropped; else what the screens show
     *                   is kept and {@link #ACTION_FEED_REFRESHED} is broadcast
     */
    public static void refreshFeed(boolean isAppStart) throws IOException {
        // Fetched before anything is cleared: a failed request throws and leaves the maps from
        // before intact.
        Feed feed = execute(MazConnectAPIClient.getRequest().getAppFeed());
        // A later refresh clears nothing, so entries of items gone from the feed stay until the
        // next start.
        if (isAppStart) {
            itemMap.clear();
            parentMap.clear();
            keyHashMap.clear();
            modulesResponseModelHashMap.clear();
            defaultStateShown.clear();
        }
        // Cached first: loadSections appends getSignature, which reads this feed.
        CachingManager.setAppFeed(feed);
        // Top sections aren't stored under a parent; they enter itemMap below, without parentMap
        // entries.
        ArrayList<Menu> topMenus = prepareMenuList(feed.getMenus(), null, false, true);
        // If a section feed fails, ROOT isn't rewritten: at app start getTopMenus then returns
        // null, later it keeps the former list.
        loadSections(topMenus);
        ArrayList<String> keys = new ArrayList<>();
        for (Menu menu : topMenus) {
            itemMap.put(menu.getIdentifier(), menu);
            keys.add(menu.getIdentifier());
        }
        KeyListModel keyListModel = new KeyListModel();
        keyListModel.setKeyList(keys);
        keyHashMap.put(ROOT, keyListModel);
        writeMenu(ROOT, new Gson().toJson(feed));
        if (!isAppStart)
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(new Intent(ACTION_FEED_REFRESHED));
    }

    public static ArrayList<Menu> getTopMenus() {
        return getMenus(ROOT);
    }

    /**
     * Only menu and fake items without a MAZ ID type have an item feed. Nested sections load depth
     * first, before their parent's file is written.
     */
    private static void loadSections(ArrayList<Menu> menus) throws IOException {
        for (Menu menu : menus) {
            if (!"menu".equalsIgnoreCase(menu.getType()) && !"fake".equalsIgnoreCase(menu.getType())
                    || !AppUtils.isEmpty(menu.getMazIDSectionType()))
                continue;
            String url = menu.getContentUrl() + getSignature();
            if ("module".equalsIgnoreCase(menu.getLayout())) {
                // Module stories get only a parentMap entry; they are read back through
                // getModularMenuList.
                ModulesResponseModel modules = new ModulesResponseModel(new ArrayList<>(execute(MazConnectAPIClient.getRequest().getModuleItemFeed(url))));
                modulesResponseModelHashMap.put(menu.getIdentifier(), modules);
                for (Menu story : getModularMenuList(menu.getIdentifier()))
                    parentMap.put(story.getIdentifier(), menu.getIdentifier());
                writeMenu(menu.getIdentifier(), new Gson().toJson(modules));
            } else {
                ArrayList<ItemResponseModel> items = new ArrayList<>(execute(MazConnectAPIClient.getRequest().getItemFeed(url)));
                loadSections(prepareMenuList(items, menu, true, true));
                writeMenu(menu.getIdentifier(), new Gson().toJson(new ItemListResponseModel(items)));
            }
        }
    }

    /**
     * Blocks the calling thread. A non-success status or an empty body throws with the URL and
     * code, so callers never get null.
     */
    private static <T> T execute(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful() || response.body() == null)
            throw new IOException(call.request().url() + ": " + response.code());
        return response.body();
    }

    /**
     * @param parent         the section the items belong to, or null
     * @param storeInFeed    keep the items under their parent (needs a parent)
     * @param collectLocked  note the products of locked items in {@link #lockedItemList}
     */
    public static ArrayList<Menu> prepareMenuList(ArrayList<ItemResponseModel> items, Menu parent, boolean storeInFeed,
                                                  boolean collectLocked) {
        ArrayList<Menu> menus = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        // A null list gives an empty one; null items and items without an identifier are skipped.
        if (items == null)
            return menus;
        for (ItemResponseModel item : items) {
            if (item == null || item.getIdentifier() == null)
                continue;
            Menu menu = new Menu(item);
            menus.add(menu);
            keys.add(menu.getIdentifier());
            // Without a parent nothing is stored, whatever storeInFeed says, and the parent's
            // child list is replaced, not merged.
            if (storeInFeed && parent != null) {
                itemMap.put(menu.getIdentifier(), menu);
                parentMap.put(menu.getIdentifier(), parent.getIdentifier());
            }
            if (collectLocked && menu.isLocked() && menu.getMenuAccess() != null && menu.getMenuAccess().getIap() != null
                    && menu.getMenuAccess().getIap().getIdentifier() != null)
                lockedItemList.add(menu.getMenuAccess().getIap().getIdentifier());
        }
        if (storeInFeed && parent != null) {
            KeyListModel keyListModel = new KeyListModel();
            keyListModel.setKeyList(keys);
            keyHashMap.put(parent.getIdentifier(), keyListModel);
        }
        return menus;
    }

    /**
     * Refreshes the list of a MAZ ID section's type, then calls back: the saves are read from the server; the
     * history and progress lists are the app's own and are always current.
     */
    public static void handleMazIdFeeds(String mazIDSectionType, RefreshMazIdFeed refreshMazIdFeed) {
        if (MazIdUtils.TYPE_SAVE.equalsIgnoreCase(mazIDSectionType))
            ApiManager.getSaveArticlesFromServer(null, refreshMazIdFeed);
        else
            refreshMazIdFeed.finishMazIdFeedRefresh();
    }

    // the feed files: the app feed under ROOT, a section's items under its identifier
    public static void writeMenu(String identifier, String json) {
        // Files go to filesDir/feeds/<identifier>.json and are overwritten. A folder that can't be
        // made drops the write; write errors are printed, not thrown.
        File folder = new File(MyApplication.getAppContext().getFilesDir(), "feeds");
        if (!folder.exists() && !folder.mkdirs())
            return;
        try (FileOutputStream out = new FileOutputStream(new File(folder, identifier + ".json"))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
