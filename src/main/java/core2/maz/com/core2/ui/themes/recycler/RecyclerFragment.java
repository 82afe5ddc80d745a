/*
 * Shows a section as big cards or, when its layout is videoGrid, as a video grid's rows. Unlike
 * SectionFragment it reads its own arguments in onCreateView and reports analytics itself. The
 * big-card adapter gets the items prepared by Utils.prepareListForAdapter; the video grid adapter
 * gets the raw menus. adapter is set only for big cards, so only that case takes MazID updates.
 * Each video-grid row's last tapped card is remembered by row identifier for the adapter to
 * restore.
 */
package core2.maz.com.core2.ui.themes.recycler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.defaultsection.DefaultSectionCallback;
import core2.maz.com.core2.features.defaultsection.DefaultSectionUtils;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.analytics.LocalyticsWrapper;
import core2.maz.com.core2.features.feedrefresh.RefreshFeed;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.ui.themes.recycler.adapters.BigCardsFragmentAdapter;
import core2.maz.com.core2.ui.themes.utilities.ThemeClickUtils;
import core2.maz.com.core2.ui.themes.videogrid.ChildClickedInterface;
import core2.maz.com.core2.ui.themes.videogrid.VideoGridAdapter;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A section shown as big cards, or a video grid's rows.
 */
public class RecyclerFragment extends Fragment implements ChildClickedInterface, DefaultSectionCallback, RefreshFeed {
    /**
     * These are the same key strings SectionFragment uses.
     */
    private static final String KEY_PARENT = "parent";
    private static final String KEY_SECTION_IDENTIFIER = "sectionIdentifier";
    private Menu parent;
    private int sectionIdentifier;
    private ArrayList<ItemNAd> itemNAds;
    private BigCardsFragmentAdapter adapter;
    /**
     * The map belongs to the instance, so it survives the detach and attach in finishRefresh, but
     * it is not saved in the instance state.
     */
    private final HashMap<String, Integer> childPositions = new HashMap<>();

    public static RecyclerFragment newInstance(Menu parent, int sectionIdentifier) {
        RecyclerFragment fragment = new RecyclerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_PARENT, parent);
        arguments.putInt(KEY_SECTION_IDENTIFIER, sectionIdentifier);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        // parent is set only from here on; onResume and the click paths run after this.
        parent = (Menu) requireArguments().getSerializable(KEY_PARENT);
        sectionIdentifier = requireArguments().getInt(KEY_SECTION_IDENTIFIER);
        // Read again each time the view is created, so a detach and attach picks up the current
        // feed.
        itemNAds = Utils.prepareListForAdapter(AppFeedManager.getMenus(parent.getIdentifier()), parent);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new MoasicViewLayoutManager(getContext(), getResources().getDimensionPixelSize(R.dimen.list_bottom_padding)));
        // A pattern such as "x,y" becomes {"x","y"}; with no pattern the adapter gets null.
        String[] layoutPattern = parent.getLayoutPattern() == null ? null : parent.getLayoutPattern().split(",");
        // The match ignores case: "VideoGrid" also selects the grid.
        if ("videoGrid".equalsIgnoreCase(parent.getLayout()))
            recyclerView.setAdapter(new VideoGridAdapter(getContext(), AppFeedManager.getMenus(parent.getIdentifier()), this));
        else
            recyclerView.setAdapter(adapter = new BigCardsFragmentAdapter(getContext(), itemNAds, this, layoutPattern,
                    getResources().getDisplayMetrics().widthPixels, sectionIdentifier));
        return view;
    }

    // the section is on screen: a screen view, and its time in feed runs until it leaves
    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyaticHandler.screenNameLogEvent(parent, PurchaseHelper.getInstance().isLocked(parent, true));
        LocalyticsWrapper.sendScreenName(GoogleAnalyaticHandler.getItemPath(parent));
        GoogleAnalyaticHandler.TimeInFeedStartLogEvent(parent, Utils.getTitleForAnalytics(parent));
        // The default section is chosen from the prepared itemNAds, not from the raw menus.
        DefaultSectionUtils.openDefaultSectionHandling(getContext(), itemNAds, this);
        // Skipped for the video grid, where adapter stays null, and for an empty MazID type. The
        // callback swaps in the section's current menus and redraws.
        if (adapter != null && !AppUtils.isEmpty(parent.getMazIDSectionType()))
            AppFeedManager.handleMazIdFeeds(parent.getMazIDSectionType(), () -> {
                adapter.setUpdatedMazIdItems(AppFeedManager.getMenus(parent.getIdentifier()));
                adapter.notifyDataSetChanged();
            });
    }

    @Override
    public void onPause() {
        super.onPause();
        GoogleAnalyaticHandler.endTimeInFeedEvent();
    }

    public void onRowClickedEvent(Menu menu, int position, ArrayList<ItemNAd> itemNAds, boolean isVideoGrid, Menu parentMenu) {
        // The items passed are those of parentMenu when a video-grid row supplies one, otherwise
        // the section's own. All other flags are false, with no ref or MazID identifier.
        ThemeClickUtils.onRowClickedEvent(getActivity(), menu, position, AppFeedManager.getMenus((parentMenu == null ? parent : parentMenu).getIdentifier()), null,
                false, false, false, null, sectionIdentifier, this, isVideoGrid);
    }

    public RefreshModel getDisplayedItems() {
        // Only the prepared list is passed; the menus slot is null.
        return new RefreshModel(itemNAds, null, parent, this);
    }

    // a tap on the new items' pill: the view is made again with the section's items as they are now
    @Override
    public void finishRefresh(Menu menu) {
        // commitNow runs each step at once. The detach destroys the view, and the attach rebuilds
        // it through onCreateView with fresh items.
        getParentFragmentManager().beginTransaction().detach(this).commitNow();
        getParentFragmentManager().beginTransaction().attach(this).commitNow();
    }

    // a video-grid row shows its last tapped card again
    @Override
    public void childPosition(Menu parent, int position) {
        childPositions.put(parent.getIdentifier(), position);
    }

    public int getChildPosition(Menu row) {
        // A row with no recorded tap starts at its first card, 0.
        Integer position = childPositions.get(row.getIdentifier());
        return position == null ? 0 : position;
    }

    // opened after the fragment manager has finished bringing this fragment on screen
    @Override
    public void openDefaultSection(Menu menu, int position) {
        new Handler(Looper.getMainLooper()).post(() -> onRowClickedEvent(menu, position, itemNAds, false, null));
    }
}
