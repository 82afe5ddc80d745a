/*
 * Lays the section's items out in a grid. The column count is 2 on a phone and 3 otherwise, and
 * each cell gets an equal share of the screen width. A span lookup asks the adapter for each
 * position's view type, so an item of the single type spans every column. The adapter is also kept
 * as rowsAdapter, so download broadcasts and every resume redraw the rows. Pulling down starts a
 * feed refresh for the parent section.
 */
package core2.maz.com.core2.ui.themes.grid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.feedrefresh.MazSwipeRefreshLayout;
import core2.maz.com.core2.features.feedrefresh.PullToRefreshFeed;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.ui.themes.utilities.SectionFragment;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;

/**
 * A section shown as a grid of issues: the first one across the whole width, the others in columns.
 */
public class GridFragment extends SectionFragment {
    @BindView(R.id.gridRecycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MazSwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<Menu> menus;

    public static GridFragment newInstance(Menu parent, int sectionIdentifier) {
        return withSection(new GridFragment(), parent, sectionIdentifier);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(() -> new PullToRefreshFeed(this).startPullToRefresh(parent));
        menus = getMenus();
        // On a 1080 px wide phone this gives 2 columns of 540 px each; a 1536 px tablet gives 3 of
        // 512.
        int columns = AppUtils.isSmartPhone(requireContext()) ? 2 : 3;
        GridFragmentAdapter adapter = new GridFragmentAdapter(requireActivity(), menus, this,
                getResources().getDisplayMetrics().widthPixels / columns);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This must agree with the adapter's own view types: VIEW_TYPE_SINGLE fills the
                // row, and any other type takes one column.
                return adapter.getItemViewType(position) == GridFragmentAdapter.VIEW_TYPE_SINGLE ? columns : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The assignment also sets rowsAdapter, so SectionFragment.refreshRows notifies this same
        // adapter.
        recyclerView.setAdapter(rowsAdapter = adapter);
        return view;
    }

    // what a purchase, a free view or the time gone by changed
    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreateView, so the adapter is set by now.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public RefreshModel getDisplayedItems() {
        // The copy compiles because Menu is an ItemNAd; both lists hold the same item objects.
        return new RefreshModel(new ArrayList<ItemNAd>(menus), menus, parent, this);
    }
}
