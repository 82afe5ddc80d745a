/*
 * Shows the section's items as a vertical list whose row height is derived from the screen width.
 * The row height, the screen width and how many whole rows fit in the screen height all go to the
 * adapter, together with this fragment. The public methods that stop scrolling, pin or free the
 * toolbar, or re-expand it are for callers to use once that decision is made.
 */
package core2.maz.com.core2.ui.themes.chooser;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.ui.themes.utilities.SectionFragment;

import java.util.ArrayList;

/**
 * A section as full-width images with their titles, one under the other; when they all fit on the screen
 * they share its height and nothing scrolls.
 */
public class ImageChooserFragment extends SectionFragment {
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ArrayList<Menu> menus;

    public static ImageChooserFragment newInstance(Menu parent, int sectionIdentifier) {
        return withSection(new ImageChooserFragment(), parent, sectionIdentifier);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_chooser, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        // parent was read from the arguments in onCreate, which always runs before onCreateView,
        // so it is set here.
        toolbar.setTitle(parent.getTitle());
        menus = getMenus();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Multiplying before dividing keeps precision in integer math: a 1080 px wide screen gives
        // 1080 * 9 / 16 = 607 px per row (607.5 rounded down).
        int rowHeight = metrics.widthPixels * 9 / 16;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The height divided by the row height is the count of whole rows that fit, rounded down:
        // 1920 / 607 gives 3.
        recyclerView.setAdapter(new ImageChooserAdapter(requireActivity(), menus, sectionIdentifier, this, metrics.widthPixels,
                metrics.heightPixels / rowHeight, rowHeight));
        return view;
    }

    // the rows fill the screen: the list does not scroll
    public void fixedRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    // the toolbar scrolls away with the list, or stays
    public void fixedCoordinatorLayout(boolean scrollable) {
        // The cast holds only while the toolbar sits directly inside an AppBarLayout in the
        // layout.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // With SCROLL and ENTER_ALWAYS the toolbar scrolls off with the list and comes back on any
        // downward scroll; flags of 0 pin it. setLayoutParams must follow, or the new flags do not
        // take effect.
        params.setScrollFlags(scrollable ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0);
        toolbar.setLayoutParams(params);
    }

    public void fixToolbar() {
        // Expands the app bar at once, with no animation, so a toolbar that was scrolled away
        // shows again.
        appBarLayout.setExpanded(true, false);
    }

    public RefreshModel getDisplayedItems() {
        // menus is null until onCreateView has run.
        return new RefreshModel(null, menus, parent, this);
    }
}
