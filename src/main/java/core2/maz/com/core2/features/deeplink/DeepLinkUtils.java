package core2.maz.com.core2.features.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.themes.utilities.ThemeClickUtils;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;

/**
 * Links into the app: a link of the app's scheme ("core2://item/<identifier>") names a section or item of the feed
 * by the last segment of its path, and a web link that is the content URL of a section or item names the first one
 * in the feed's order. Either opens as a tap on it would, in the current tab; any other web link opens in the app's
 * web view.
 */
public class DeepLinkUtils {
    private static final String SCHEME = "core2";

    public static void handleDeeplink(MainActivity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url))
            return;
        Menu menu = getLinkedItem(url);
        if (menu != null) {
            Menu parent = AppFeedManager.getParent(menu.getIdentifier());
            ArrayList<Menu> menus = parent == null ? AppFeedManager.getTopMenus() : AppFeedManager.getMenus(parent.getIdentifier());
            int tab = activity.viewPager.getCurrentItem();
            ThemeClickUtils.onRowClickedEvent(activity, menu, AppUtils.getPositionByIdentifierForMenus(menus, menu.getIdentifier()),
                    menus, null, false, false, false, null, tab, activity.mStacks.get(tab).peek(), false);
        } else if (url.startsWith("http")) {
            MainActivity.callInternalWebActivity(url, activity, null);
        }
    }

    // the section or item the link names, or null
    public static Menu getLinkedItem(String url) {
        Uri uri = Uri.parse(url);
        if (SCHEME.equalsIgnoreCase(uri.getScheme()))
            return AppFeedManager.getItem(uri.getLastPathSegment());
        return findByContentUrl(AppFeedManager.getTopMenus(), url);
    }

    private static Menu findByContentUrl(ArrayList<Menu> menus, String url) {
        if (menus == null)
            return null;
        for (Menu menu : menus) {
            if (url.equals(menu.getContentUrl()))
                return menu;
            Menu child = findByContentUrl(AppFeedManager.getMenus(menu.getIdentifier()), url);
            if (child != null)
                return child;
        }
        return null;
    }
}
