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
 * Links into the app: a link whose last path segment is the identifier of a feed item or section opens it as a
 * tap on it would, in the current tab; any other web link opens in the app's web view.
 */
public class DeepLinkUtils {

    public static void handleDeeplink(MainActivity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url))
            return;
        Menu menu = AppFeedManager.getItem(Uri.parse(url).getLastPathSegment());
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
}
