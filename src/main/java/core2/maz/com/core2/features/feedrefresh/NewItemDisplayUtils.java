/*
 * Decides whether the feed shown in MainActivity's selected tab is out of date and, if so, shows a
 * new-items button over it. shouldShowView takes the top fragment of the selected tab's stack,
 * gets its RefreshModel, and compares the displayed items with the menus AppFeedManager now holds
 * for the same parent. It leaves that fragment and model in two static fields that
 * displayNewItemView then reads, so the check must run first, as showNewItems does. Tapping the
 * button removes it and passes the parent menu to the model's RefreshFeed.
 */
package core2.maz.com.core2.features.feedrefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.themes.carousel.CarouselFragment;
import core2.maz.com.core2.ui.themes.chooser.ImageChooserFragment;
import core2.maz.com.core2.ui.themes.detail.DetailViewFragment;
import core2.maz.com.core2.ui.themes.grid.GridFragment;
import core2.maz.com.core2.ui.themes.modular.ModularFragment;
import core2.maz.com.core2.ui.themes.podcast.PodCastFragment;
import core2.maz.com.core2.ui.themes.recycler.RecyclerFragment;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class NewItemDisplayUtils {
    private static final String TAG = NewItemDisplayUtils.class.getSimpleName();
    /**
     * Set by shouldShowView and read later by displayNewItemView and the button's click handler.
     */
    static Fragment fragRefresh;
    /**
     * Null when the top fragment is not one of the theme fragments checked below or returns no
     * model.
     */
    static RefreshModel refreshModel;

    /**
     * Inflating with a null root leaves the view without layout params until addView supplies the
     * parent's, which is why the params are read and cast only after adding it.
     */
    private static void displayNewItemView(Context context) throws ClassCastException, NullPointerException {
        final RelativeLayout parent;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.view_new_item, null);
        parent = fragRefresh.getView().findViewById(R.id.rl_adapter_parent);
        // The btn_new_item lookup stops repeated calls from stacking a second button on the same
        // list; a fragment view without rl_adapter_parent gets no button.
        if (parent != null && parent.findViewById(R.id.btn_new_item) == null) {
            parent.addView(popupView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
            // LayoutParams margins are in pixels, so this is 8 px whatever the screen density.
            layoutParams.topMargin = 8;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            popupView.setLayoutParams(layoutParams);
            View btnNewItem = popupView.findViewById(R.id.btn_new_item);
            btnNewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button removes itself before finishRefresh so the reloaded list is not
                    // covered by a stale prompt.
                    parent.removeView(popupView);
                    refreshModel.getRefreshFeed().finishRefresh(refreshModel.getParent());
                }
            });
        }
    }

    /**
     * Returns true at the first difference found. Assumes mStacks holds a stack for the selected
     * tab position; a missing entry throws NullPointerException.
     */
    private static boolean shouldShowView(MainActivity activity) {
        HashMap<Integer, Stack<Fragment>> mStacks = activity.mStacks;
        TabLayout tabLayout = activity.tabLayout;
        if (mStacks.get(tabLayout.getSelectedTabPosition()).size() > 0) {
            Fragment fragment = mStacks.get(tabLayout.getSelectedTabPosition()).elementAt((mStacks.get(tabLayout.getSelectedTabPosition()).size() - 1));
            // Reset so a fragment type not listed below cannot leave a model from an earlier call.
            refreshModel = null;
            if (fragment != null) {
                fragRefresh = fragment;
                if (fragment instanceof RecyclerFragment) {
                    refreshModel = ((RecyclerFragment) fragment).getDisplayedItems();
                } else if (fragment instanceof ModularFragment) {
                    refreshModel = ((ModularFragment) fragment).getDisplayedItems();
                } else if (fragment instanceof PodCastFragment) {
                    refreshModel = ((PodCastFragment) fragment).getDisplayedItems();
                } else if (fragment instanceof ImageChooserFragment) {
                    refreshModel = ((ImageChooserFragment) fragment).getDisplayedItems();
                } else if (fragment instanceof DetailViewFragment) {
                    refreshModel = ((DetailViewFragment) fragment).getDisplayedItems();
                } else if (fragment instanceof CarouselFragment) {
                    refreshModel = ((CarouselFragment) fragment).getDisplayedItems();
                } else if (fragment instanceof GridFragment) {
                    refreshModel = ((GridFragment) fragment).getDisplayedItems();
                }
            }
            if (refreshModel != null) {
                if (refreshModel.getItemNAds() != null) {
                    Menu parent = refreshModel.getParent();
                    ArrayList<Menu> menuList = AppFeedManager.getMenus(parent.getIdentifier());
                    // Fresh menus go through Utils.prepareListForAdapter first, so the count
                    // compared is what the adapter would show. Example: 5 items on screen and 6
                    // prepared gives true.
                    if (Utils.prepareListForAdapter(menuList, parent).size() > refreshModel.getItemNAds().size()) {
                        return true;
                    } else if (menuList != null) {
                        // With equal or smaller counts, any fresh menu whose identifier matches no
                        // displayed non-ad item still counts as new; ads are skipped because they
                        // cannot be cast to Menu.
                        for (Menu menu : menuList) {
                            boolean found = false;
                            for (ItemNAd itemNAd : refreshModel.getItemNAds()) if (!itemNAd.isDfpAd()) {
                                Menu menuNew = (Menu) itemNAd;
                                if (menu.getIdentifier().equals(menuNew.getIdentifier())) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found)
                                return true;
                        }
                    }
                }
                // Models that hold plain menus are checked the same way, but against the raw menu
                // count without adapter preparation.
                if (refreshModel.getMenus() != null) {
                    ArrayList<Menu> menuList = AppFeedManager.getMenus(refreshModel.getParent().getIdentifier());
                    if (menuList != null) {
                        if (menuList.size() > refreshModel.getMenus().size()) {
                            return true;
                        } else
                            for (Menu menu : menuList) {
                                boolean found = false;
                                for (Menu m : refreshModel.getMenus()) {
                                    if (menu.getIdentifier().equals(m.getIdentifier())) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found)
                                    return true;
                            }
                    }

                }
                // A model exists and neither comparison found a new or changed entry.
                return false;
            }
        }
        return false;
    }

    /**
     * Cast and null-lookup failures are declared rather than caught, so callers must handle them.
     */
    public static void showNewItems(MainActivity activity) throws ClassCastException, NullPointerException {
        if (NewItemDisplayUtils.shouldShowView(activity)) {
            displayNewItemView(activity);
        }
    }
}
