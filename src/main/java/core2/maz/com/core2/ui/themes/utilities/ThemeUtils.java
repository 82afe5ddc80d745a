package core2.maz.com.core2.ui.themes.utilities;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.ui.themes.carousel.CarouselFragment;
import core2.maz.com.core2.ui.themes.chooser.ImageChooserFragment;
import core2.maz.com.core2.ui.themes.grid.GridFragment;
import core2.maz.com.core2.ui.themes.modular.ModularFragment;
import core2.maz.com.core2.ui.themes.podcast.PodCastFragment;
import core2.maz.com.core2.ui.themes.recycler.RecyclerFragment;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;

/**
 * How a section is shown: the fragment of its layout, the card type of each item, and items that can't be
 * opened offline.
 */
public class ThemeUtils {
    public static final int VIEW_TYPE_IMAGE = 4;
    public static final int VIEW_TYPE_TEXT = 5;
    public static final int VIEW_TYPE_IMAGE_TEXT = 6;

    // the fragment that shows a section in the theme its layout names; big cards (and the video grid's rows) for any other layout
    public static Fragment getThemeFragment(Menu section, int sectionIdentifier) {
        String layout = section.getLayout() == null ? "" : section.getLayout();
        switch (layout) {
            case "grid":
                return GridFragment.newInstance(section, sectionIdentifier);
            case "module":
                return ModularFragment.newInstance(section, sectionIdentifier);
            case "carousel":
                return CarouselFragment.newInstance(section, sectionIdentifier);
            case "imageChooser":
                return ImageChooserFragment.newInstance(section, sectionIdentifier);
            case "podcast":
                return PodCastFragment.newInstance(section, sectionIdentifier);
            default:
                return RecyclerFragment.newInstance(section, sectionIdentifier);
        }
    }

    /**
     * The card of an item: its section's layout pattern ("image", "text", "imageText") taken in turn by the
     * item's position; an item without an image gets a text card, one with a hidden title an image card.
     */
    public static int getViewType(Menu menu, String[] layoutPattern, int sectionIdentifier) {
        if (AppUtils.isEmpty(menu.getImage()))
            return VIEW_TYPE_TEXT;
        if (menu.isHideTitle())
            return VIEW_TYPE_IMAGE;
        if (layoutPattern == null || layoutPattern.length == 0)
            return VIEW_TYPE_IMAGE_TEXT;
        Menu parent = AppFeedManager.getParent(menu.getIdentifier());
        ArrayList<Menu> siblings = parent == null ? null : AppFeedManager.getMenus(parent.getIdentifier());
        int position = Math.max(0, AppUtils.getPositionByIdentifierForMenus(siblings, menu.getIdentifier()));
        switch (layoutPattern[position % layoutPattern.length].trim()) {
            case "image":
                return VIEW_TYPE_IMAGE;
            case "text":
                return VIEW_TYPE_TEXT;
            default:
                return VIEW_TYPE_IMAGE_TEXT;
        }
    }

    /**
     * Greys out an item that can't be opened without a network, with its save, download and play icons.
     */
    public static void checkForOffline(String identifier, String type, View container, View itemView, ImageView save,
                                       ImageView download, ImageView play) {
        boolean available = AppUtils.isInternetAvailableOnDevice() || "menu".equalsIgnoreCase(type)
                || AppUtils.isItemAvailableOffline(AppFeedManager.getItem(identifier));
        float alpha = available ? 1f : 0.4f;
        if (container != null)
            container.setAlpha(alpha);
        itemView.setEnabled(available);
        for (ImageView icon : new ImageView[]{save, download, play}) {
            if (icon != null)
                icon.setEnabled(available);
        }
    }
}
