package core2.maz.com.core2.ui.themes.utilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.analytics.LocalyticsWrapper;
import core2.maz.com.core2.features.defaultsection.DefaultSectionCallback;
import core2.maz.com.core2.features.defaultsection.DefaultSectionUtils;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;

/**
 * A fragment that shows a section in its theme: the section it was made for, a tap on one of its items, and
 * the section's default item, opened once when the section first comes on screen.
 */
public abstract class SectionFragment extends Fragment implements DefaultSectionCallback {
    protected Menu parent;
    protected int sectionIdentifier;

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
    }

    @Override
    public void onPause() {
        super.onPause();
        GoogleAnalyaticHandler.endTimeInFeedEvent();
    }

    // the items the section shows
    protected ArrayList<Menu> getMenus() {
        ArrayList<Menu> menus = AppFeedManager.getMenus(parent.getIdentifier());
        return menus == null ? new ArrayList<>() : menus;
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
