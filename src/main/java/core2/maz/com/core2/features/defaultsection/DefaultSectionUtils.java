/*
 * Picks the first menu flagged as default for the current device class (phone or tablet) and hands
 * it to a DefaultSectionCallback. The three entry points scan different lists: items mixed with
 * ads, plain menus, or menus shown inside MainActivity's pager. AppFeedManager keeps
 * per-identifier state of which defaults were already opened, so a scan skips those, and two of
 * the entry points record the one they open.
 */
package core2.maz.com.core2.features.defaultsection;

import android.app.Activity;
import android.content.Context;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;

public class DefaultSectionUtils {
    /**
     * Shared guard for the entry points: a null context or activity, or a null or empty list,
     * means there is nothing to scan.
     */
    private static boolean isDataMissing(Activity activity, ArrayList<Menu> menuList) {
        return activity == null ||
                menuList == null ||
                menuList.size() == 0;
    }

    private static boolean isDataMissing(Context context, ArrayList<ItemNAd> itemNAdsList) {
        return context == null ||
                itemNAdsList == null ||
                itemNAdsList.size() == 0;
    }

    /**
     * Phones use the isDefault flag and tablets use isTabletDefault, so a menu can be default on
     * one device class only.
     */
    private static boolean isDefault(Menu item, boolean isSmartPhone) {
        return isSmartPhone ? item.isDefault() : item.isTabletDefault();
    }

    public static void openDefaultSectionHandling(Context context, ArrayList<ItemNAd> itemNAdArrayList, DefaultSectionCallback defaultSectionCallback) {
        if (isDataMissing(context, itemNAdArrayList))
            return;
        int size = itemNAdArrayList.size();
        Menu menu;
        for (int i = 0; i < size; i++) {
            // Ads are filtered out first because only non-ad entries are cast to Menu, and the
            // cast assumes every non-ad ItemNAd is a Menu. Example: for [ad, menu A not default,
            // menu B default and not yet opened], index 2 and B are passed.
            if (!itemNAdArrayList.get(i).isDfpAd() && isDefault((Menu) itemNAdArrayList.get(i), AppUtils.isSmartPhone(context)) && (!AppFeedManager.isDefaultStateGetForSpecificTheme(((Menu) itemNAdArrayList.get(i)).getIdentifier()))) {
                menu = (Menu) itemNAdArrayList.get(i);
                if (defaultSectionCallback != null)
                    defaultSectionCallback.openDefaultSection(menu, i);
                // Marking B after the callback means a later call on the same list skips it and
                // opens nothing unless another unopened default follows.
                AppFeedManager.setIsDefaultStateGetForSpecificTheme(menu.getIdentifier());
                return;
            }
        }
    }

    /**
     * Requires activity to be a MainActivity because of the cast below. The pager check compares
     * position, not i, so it passes for every entry or for none; when the pager shows another page
     * nothing opens. This entry point does not mark the opened identifier, so a repeat call can
     * offer the same section again.
     */
    public static void openDefaultSectionHandlingDetail(Activity activity, ArrayList<Menu> menuArrayList, int position, DefaultSectionCallback defaultSectionCallback) {
        if (isDataMissing(activity, menuArrayList))
            return;
        int size = menuArrayList.size();
        Menu menu;
        for (int i = 0; i < size; i++) {
            menu = menuArrayList.get(i);
            if (isDefault(menu, AppUtils.isSmartPhone(activity))
                    && ((MainActivity) activity).viewPager.getCurrentItem() == position
                    && (!AppFeedManager.isDefaultStateGetForSpecificTheme(menu.getIdentifier()))) {
                if (defaultSectionCallback != null)
                    defaultSectionCallback.openDefaultSection(menu, i);
                return;
            }
        }
    }

    public static void openDefaultSectionHandlingMenu(Context context, ArrayList<Menu> menuArrayList, DefaultSectionCallback defaultSectionCallback) {
        if (context == null ||
                menuArrayList == null ||
                menuArrayList.size() == 0)
            return;
        Menu menu;
        int size = menuArrayList.size();
        for (int i = 0; i < size; i++) {
            // Same first-match rule as openDefaultSectionHandling, for a list that has no ads to
            // skip.
            if (isDefault(menuArrayList.get(i), AppUtils.isSmartPhone(context)) && (!AppFeedManager.isDefaultStateGetForSpecificTheme((menuArrayList.get(i)).getIdentifier()))) {
                menu = menuArrayList.get(i);
                if (defaultSectionCallback != null)
                    defaultSectionCallback.openDefaultSection(menu, i);
                AppFeedManager.setIsDefaultStateGetForSpecificTheme(menu.getIdentifier());
                return;
            }
        }
    }
}
