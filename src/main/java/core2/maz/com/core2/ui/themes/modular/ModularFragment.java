/*
 * Shows a section built from modules. The modules come from AppFeedManager's map, keyed by the
 * parent identifier. Taps, the default section and refreshes use a different list: the section's
 * modular menu list, which getMenus is overridden to return. A tapped story is matched to that
 * list by identifier. No rowsAdapter is set here, so refreshRows leaves this list alone.
 */
package core2.maz.com.core2.ui.themes.modular;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.responsemodel.ModulesResponseModel;
import core2.maz.com.core2.data.api.responsemodel.StoryResponseModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.feedrefresh.MazSwipeRefreshLayout;
import core2.maz.com.core2.features.feedrefresh.PullToRefreshFeed;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.ui.themes.utilities.SectionFragment;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;

/**
 * A section of modules (a titled group of stories each shown as news, a feature or a pair side by side).
 */
public class ModularFragment extends SectionFragment {
    @BindView(R.id.themeListRecycler)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    MazSwipeRefreshLayout swipeRefreshLayout;

    public static ModularFragment newInstance(Menu parent, int sectionIdentifier) {
        return withSection(new ModularFragment(), parent, sectionIdentifier);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modular, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(() -> new PullToRefreshFeed(this).startPullToRefresh(parent));
        // get returns null when the map has no modules for this section; the adapter then gets an
        // empty list.
        ModulesResponseModel modules = AppFeedManager.modulesResponseModelHashMap.get(parent.getIdentifier());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ModularFragmentAdapter(requireContext(),
                modules == null ? new ArrayList<>() : modules.getModulesResponseModels(), this));
        return view;
    }

    @Override
    protected ArrayList<Menu> getMenus() {
        // Each call builds a new list, so callers can change it without touching the feed's copy.
        return new ArrayList<>(AppFeedManager.getModularMenuList(parent.getIdentifier()));
    }

    /**
     * The position is found again in a fresh list. A negative result is ignored, so nothing opens.
     */
    void onStoryClicked(StoryResponseModel story) {
        // onRowClickedEvent calls getMenus again, which is built from the same source, so the
        // position lines up.
        ArrayList<Menu> menus = getMenus();
        int position = AppUtils.getPositionByIdentifierForMenus(menus, story.getIdentifier());
        if (position >= 0)
            onRowClickedEvent(menus.get(position), position);
    }

    public RefreshModel getDisplayedItems() {
        return new RefreshModel(null, getMenus(), parent, this);
    }
}
