package core2.maz.com.core2.ui.fragments;

import androidx.fragment.app.Fragment;

import core2.maz.com.core2.features.feedrefresh.RefreshModel;

/**
 * A screen of the feed that opens items, links and saves from its content.
 */
public abstract class AbstractBaseFragment extends Fragment {

    // an item the content links to is not in the feed: its content URL opens in a web view
    public abstract void articleDoesNotExistOpenContentUrl(String contentUrl, String title);

    // the items shown, for the new-items check of a background refresh
    public abstract RefreshModel getDisplayedItems();

    public abstract void onClickMenuItem(int position, String identifier);

    public abstract void onDeepLinkEventType(String articleDeepLinkUrl);

    public abstract void onDeepLinkForHPub(String deepLinkHome);

    public abstract void onDeepLinkTypeForOther(String url, int location);

    public abstract void onSaveMenuItemClick(int location, String identifier, boolean isDelete);
}
