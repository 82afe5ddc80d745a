package core2.maz.com.core2.ui.themes.utilities;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.VideoActivity;

import java.util.ArrayList;

/**
 * What a tap on an item of a section opens.
 */
public class ThemeClickUtils {

    public static void onRowClickedEvent(FragmentActivity activity, Menu menu, int position, ArrayList<Menu> menus, Object ref,
                                         boolean isComingFromSave, boolean isFromCarousel, boolean isFromDetail,
                                         String mazIdIdentifier, int sectionIdentifier, Fragment parent, boolean isVideoGrid) {
        if (activity == null || menu == null)
            return;
        finalEndCaseHandling(activity, menu, menus, ref, isComingFromSave, isFromCarousel, isFromDetail, isVideoGrid,
                mazIdIdentifier, sectionIdentifier, parent);
    }

    public static void finalEndCaseHandling(FragmentActivity activity, Menu menu, ArrayList<Menu> menus, Object ref,
                                            boolean isComingFromSave, boolean isFromCarousel, boolean isFromDetail,
                                            boolean isVideoGrid, String mazIdIdentifier, int sectionIdentifier, Fragment parent) {
        if ("menu".equalsIgnoreCase(menu.getType()) && activity instanceof MainActivity)
            ((MainActivity) activity).pushFragment(ThemeUtils.getThemeFragment(menu, sectionIdentifier));
        else if ("vid".equalsIgnoreCase(menu.getType()) || "video".equalsIgnoreCase(menu.getType()) || "live".equalsIgnoreCase(menu.getType()))
            activity.startActivity(new Intent(activity, VideoActivity.class).putExtra(VideoActivity.KEY_MENU, menu));
    }
}
