/*
 * Sends a tapped item to the screen that shows it. A null activity or item is dropped. A locked
 * item opens the offers and nothing else. Otherwise the item's type, matched ignoring case, picks
 * the target: menu and fake push the section's theme fragment, article pushes the detail view, web
 * opens the internal browser, pdf and apdf open the PDF activity, vid, video and live open the
 * video activity, and audio starts playback. A type outside these does nothing.
 */
package core2.maz.com.core2.ui.themes.utilities;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.audioplayer.AudioPlayerService;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.PdfViewActivity;
import core2.maz.com.core2.ui.activities.SubscriptionActivity;
import core2.maz.com.core2.ui.activities.VideoActivity;
import core2.maz.com.core2.ui.themes.detail.DetailViewFragment;

import java.util.ArrayList;

/**
 * What a tap on an item of a section opens: a locked item the subscription offers, else the item by its type.
 */
public class ThemeClickUtils {

    /**
     * The single entry point for every theme's row taps. It only screens out nulls before
     * dispatching.
     */
    public static void onRowClickedEvent(FragmentActivity activity, Menu menu, int position, ArrayList<Menu> menus, Object ref,
                                         boolean isComingFromSave, boolean isFromCarousel, boolean isFromDetail,
                                         String mazIdIdentifier, int sectionIdentifier, Fragment parent, boolean isVideoGrid) {
        // Both checks come first, since every branch below dereferences both values.
        if (activity == null || menu == null)
            return;
        finalEndCaseHandling(activity, menu, menus, ref, isComingFromSave, isFromCarousel, isFromDetail, isVideoGrid,
                mazIdIdentifier, sectionIdentifier, parent);
    }

    public static void finalEndCaseHandling(FragmentActivity activity, Menu menu, ArrayList<Menu> menus, Object ref,
                                            boolean isComingFromSave, boolean isFromCarousel, boolean isFromDetail,
                                            boolean isVideoGrid, String mazIdIdentifier, int sectionIdentifier, Fragment parent) {
        // openOffersIfLocked reports whether it handled the item; when true, the item itself must
        // not open.
        if (PurchaseHelper.getInstance().openOffersIfLocked(activity, menu))
            return;
        // Only the menu branch checks for MainActivity. The article and web branches cast
        // directly, so they assume that host.
        if (("menu".equalsIgnoreCase(menu.getType()) || "fake".equalsIgnoreCase(menu.getType())) && activity instanceof MainActivity)
            ((MainActivity) activity).pushFragment(ThemeUtils.getThemeFragment(menu, sectionIdentifier));
        else if ("article".equalsIgnoreCase(menu.getType()))
            ((MainActivity) activity).pushFragment(DetailViewFragment.newInstance(menu, menus, isComingFromSave));
        else if ("web".equalsIgnoreCase(menu.getType()))
            MainActivity.callInternalWebActivity(menu.getContentUrl(), (MainActivity) activity, menu.getTitle());
        else if ("pdf".equalsIgnoreCase(menu.getType()) || "apdf".equalsIgnoreCase(menu.getType()))
            activity.startActivity(new Intent(activity, PdfViewActivity.class).putExtra(PdfViewActivity.KEY_MENU, menu));
        else if ("vid".equalsIgnoreCase(menu.getType()) || "video".equalsIgnoreCase(menu.getType()) || "live".equalsIgnoreCase(menu.getType()))
            activity.startActivity(new Intent(activity, VideoActivity.class).putExtra(VideoActivity.KEY_MENU, menu));
        else if ("audio".equalsIgnoreCase(menu.getType()))
            AudioPlayerService.play(activity, menu.getIdentifier());
    }
}
