/*
 * Shows a section's items in a ViewPager with one page fragment per item, and keeps a single title
 * and save button below in step with the current page. While the user swipes, the page listener
 * scales the two pages in view between full size and SIDE_SCALE, and each selection makes
 * refreshRows update the title and save icon. The save button and the scaling reach the page
 * fragments through the adapter's registered fragments, so pages that have no fragment yet are
 * skipped.
 */
package core2.maz.com.core2.ui.themes.carousel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.actionitems.save.SaveUtils;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.ui.themes.utilities.SectionFragment;

import java.util.ArrayList;

/**
 * A section as a carousel: a page per item, the neighbours showing smaller at the sides, the title of the
 * current item below.
 */
public class CarouselFragment extends SectionFragment {
    /**
     * Size of a side page; halfway through a swipe (offset 0.5) both pages are at 0.9, because 1 -
     * 0.2 × 0.5 = 0.8 + 0.2 × 0.5.
     */
    private static final float SIDE_SCALE = 0.8f;
    private ArrayList<Menu> menus;
    private CarouselFragmentAdapter adapter;
    ViewPager viewPager;
    private TextView title;
    private ImageView ivSave;

    public static CarouselFragment newInstance(Menu parent, int sectionIdentifier) {
        return withSection(new CarouselFragment(), parent, sectionIdentifier);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carousel, container, false);
        viewPager = view.findViewById(R.id.carouselPager);
        title = view.findViewById(R.id.carouselTitle);
        ivSave = view.findViewById(R.id.ivSave);
        ivSave.setOnClickListener(v -> onSaveClicked());
        menus = getMenus();
        adapter = new CarouselFragmentAdapter(getContext(), menus, sectionIdentifier, getChildFragmentManager(), false, null);
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side alive, so the side pages stay shown and can be scaled while
        // swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // the page coming in grows as the page going out shrinks
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                scale(position, 1 - (1 - SIDE_SCALE) * offset);
                scale(position + 1, SIDE_SCALE + (1 - SIDE_SCALE) * offset);
            }

            @Override
            public void onPageSelected(int position) {
                refreshRows();
            }
        });
        refreshRows();
        return view;
    }

    // the current item's title and save state
    @Override
    public void refreshRows() {
        // An empty section has no current item, so the title and save icon are left as they are.
        if (menus.isEmpty())
            return;
        Menu menu = menus.get(viewPager.getCurrentItem());
        title.setText(menu.getTitle());
        SaveUtils.handleSaveStatus(menu, ivSave, getContext());
        SaveUtils.hideSaveIcon(ivSave);
    }

    // the current page saves its item, or removes it from the saves
    private void onSaveClicked() {
        // isDelete is the item's current saved state, so a saved item is removed; if the page has
        // no fragment yet, the click does nothing.
        Fragment page = adapter.getRegisteredFragment(viewPager.getCurrentItem());
        String identifier = menus.get(viewPager.getCurrentItem()).getIdentifier();
        if (page instanceof CarouselItemFragment)
            ((CarouselItemFragment) page).onSaveMenuItemClick(viewPager.getCurrentItem(), identifier, SaveUtils.isSaved(identifier));
    }

    private void scale(int position, float scale) {
        Fragment page = adapter.getRegisteredFragment(position);
        // Positions without a registered CarouselItemFragment, or whose fragment has no view, are
        // skipped.
        if (page instanceof CarouselItemFragment && page.getView() != null)
            ((CarouselItemFragment) page).scaleImage(scale);
    }

    /**
     * Gives the background-refresh check every item of the section, not only the page in view.
     */
    public RefreshModel getDisplayedItems() {
        return new RefreshModel(null, menus, parent, this);
    }
}
