package core2.maz.com.core2.ui.themes.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.analytics.LocalyticsWrapper;
import core2.maz.com.core2.features.defaultsection.DefaultSectionCallback;
import core2.maz.com.core2.features.defaultsection.DefaultSectionUtils;
import core2.maz.com.core2.features.feedrefresh.RefreshFeed;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;

/**
 * A fragment that shows a section in its theme: the section it was made for, a tap on one of its items, and
 * the section's default item, opened once when the section first comes on screen.
 */
public abstract class SectionFragment extends Fragment implements DefaultSectionCallback, RefreshFeed {
    protected Menu parent;
    protected int sectionIdentifier;
    // the rows, shown again as downloads go on and saves change
    protected RecyclerView.Adapter<?> rowsAdapter;
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshRows();
        }
    };

    protected static <T extends SectionFragment> T withSection(T fragment, Menu parent, int sectionIdentifier) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("parent", parent);
        arguments.putInt("sectionIdentifier", sectionIdentifier);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = (Menu) requireArguments().getSerializable("parent");
        sectionIdentifier = requireArguments().getInt("sectionIdentifier");
    }

    // the section is on screen: a screen view, and its time in feed runs until it leaves
    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyaticHandler.screenNameLogEvent(parent, PurchaseHelper.getInstance().isLocked(parent, true));
        LocalyticsWrapper.sendScreenName(GoogleAnalyaticHandler.getItemPath(parent));
        GoogleAnalyaticHandler.TimeInFeedStartLogEvent(parent, Utils.getTitleForAnalytics(parent));
        DefaultSectionUtils.openDefaultSectionHandlingMenu(getContext(), getMenus(), this);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(downloadReceiver, new IntentFilter(Utils.ACTION_DOWNLOAD_PROGRESS));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(downloadReceiver);
        GoogleAnalyaticHandler.endTimeInFeedEvent();
    }

    // the items the section shows
    protected ArrayList<Menu> getMenus() {
        ArrayList<Menu> menus = AppFeedManager.getMenus(parent.getIdentifier());
        return menus == null ? new ArrayList<>() : menus;
    }

    public void refreshRows() {
        if (rowsAdapter != null)
            rowsAdapter.notifyDataSetChanged();
    }

    // after a refresh, or a tap on the new items' pill: the view is made again with the section's items as they are now
    @Override
    public void finishRefresh(Menu menu) {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).commitNowAllowingStateLoss();
            getParentFragmentManager().beginTransaction().attach(this).commitNowAllowingStateLoss();
        }
    }

    public void onRowClickedEvent(Menu menu, int position) {
        ThemeClickUtils.onRowClickedEvent(getActivity(), menu, position, getMenus(), null, false, false, false, null,
                sectionIdentifier, this, false);
    }

    // opened after the fragment manager has finished bringing this fragment on screen
    @Override
    public void openDefaultSection(Menu menu, int position) {
        new Handler(Looper.getMainLooper()).post(() -> onRowClickedEvent(menu, position));
    }
}
