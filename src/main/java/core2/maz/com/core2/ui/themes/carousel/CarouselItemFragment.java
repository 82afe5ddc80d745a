/*
 * Shows one carousel page: the cover image of the menu at the given position, first drawn at 80%
 * vertical scale, with a play badge for video or audio items. All state is read from the arguments
 * bundle in onCreateView, so the other methods depend on it having run. Taps, menu clicks, deep
 * links and save actions are passed on to ThemeClickUtils, DeepLinkUtils and SaveUtils with the
 * same list, save flag, feed identifier and section identifier. When the page becomes visible it
 * asks DefaultSectionUtils to handle the default section, which reports back through the
 * DefaultSectionCallback methods this class implements.
 */
package core2.maz.com.core2.ui.themes.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.actionitems.save.SaveActionItem;
import core2.maz.com.core2.features.actionitems.save.SaveUtils;
import core2.maz.com.core2.features.deeplink.DeepLinkUtils;
import core2.maz.com.core2.features.defaultsection.DefaultSectionCallback;
import core2.maz.com.core2.features.defaultsection.DefaultSectionUtils;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.fragments.AbstractBaseFragment;
import core2.maz.com.core2.ui.themes.utilities.ThemeClickUtils;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.ImageCoverHandler;

import java.util.ArrayList;

public class CarouselItemFragment extends AbstractBaseFragment implements View.OnClickListener, DefaultSectionCallback {
    private View view;
    private MazImageView imageView;
    private ProgressBar progressBar;
    private ArrayList<Menu> menus;
    private int position;
    private int sectionIdentifier;
    private String mazIdIdentifier;
    private boolean isComingFromSave;
    private ImageView playVideo;
    private boolean mazIdFeedTypeSave;

    /**
     * Main tap path: passes the whole list so the opened screen knows the sibling items, with the
     * parent fragment as host.
     */
    private void onRowClickedEvent(Menu menu, int position) {
        ThemeClickUtils.onRowClickedEvent(getActivity(),
                menu,
                position,
                menus,
                null,
                isComingFromSave,
                true,
                true,
                mazIdIdentifier,
                sectionIdentifier,
                getParentFragment(), false);
    }

    @Override
    public void articleDoesNotExistOpenContentUrl(String contentUrl, String title) {
        // Does nothing once the fragment is detached from its activity or when no url is given.
        if (getActivity() == null || TextUtils.isEmpty(contentUrl)) {
            return;
        }
        MainActivity.callInternalWebActivity(contentUrl, (MainActivity) getActivity(), title);
    }

    @Override
    public RefreshModel getDisplayedItems() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than the web view request closes the activity
        if (requestCode != 60) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Bounds check so a stale position that no longer fits the list is ignored.
        if (position < menus.size() && position >= 0) {
            onRowClickedEvent(menus.get(position), position);
        }
    }

    @Override
    public void onClickMenuItem(int position, String identifier) {
        try {
            if (menus != null && menus.size() > 0) {
                // The position parameter is overwritten with the index found for the identifier;
                // -1 means not found and skips the click, and any exception is logged instead of
                // thrown.
                if ((position = AppUtils.getPositionByIdentifierForMenus(menus, identifier)) > -1) {
                    onRowClickedEvent(menus.get(position), position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception  : " + e.getStackTrace().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.carousel_item_layout, container, false);
        imageView = view.findViewById(R.id.articleIcon);
        progressBar = view.findViewById(R.id.progressBar);
        // menus, position and the flags are only set here, so methods reading them earlier see
        // null or 0.
        menus = (ArrayList<Menu>) getArguments().getSerializable("menus");
        position = getArguments().getInt("position");
        sectionIdentifier = getArguments().getInt("sectionIdentifier");
        mazIdIdentifier = getArguments().getString("mazIdFeedIdentifier");
        isComingFromSave = getArguments().getBoolean("isComingFromSave", false);
        playVideo = view.findViewById(R.id.imageViewCarouselPlayVideo);
        Menu menu = menus.get(position);
        // Target width is 80% of the screen, e.g. 1080 px gives 1080 * 80 / 100 = 864 px;
        // multiplying before dividing keeps integer precision, and the value picks the best size
        // from menu.getSizes().
        int screenWidth = AppUtils.getDisplayMetrics(getActivity()).widthPixels * 80 / 100;
        String bestImageUrl = ImageCoverHandler.getBestImageUrl(menu.getSizes(), screenWidth, menu.getImage());
        if (getContext() != null) {
            ImageCoverHandler.loadImage(menu.getImage(), bestImageUrl, imageView);
        }
        imageView.setContentDescription(menu.getImageAltTag());

        // Pages start at 0.8 vertical scale; scaleImage changes it later.
        view.setScaleY(.8F);
        view.setOnClickListener(this);
        // Case-insensitive match, so "VID" or "Audio" also show the play badge.
        if ("vid".equalsIgnoreCase(menu.getType()) || "audio".equalsIgnoreCase(menu.getType())) {
            playVideo.setVisibility(View.VISIBLE);
        } else {
            playVideo.setVisibility(View.GONE);
        }
        // Records whether the feed named by mazIdIdentifier is a save-type feed.
        mazIdFeedTypeSave = MazIdUtils.isMazIdFeedTypeSave(AppFeedManager.getItem(mazIdIdentifier));
        ThemeUtils.checkForOffline(menu.getIdentifier(), menu.getType(), view, view, null, null, null);
        return view;
    }

    @Override
    public void onDeepLinkEventType(String articleDeepLinkUrl) {
        if (!TextUtils.isEmpty(articleDeepLinkUrl)) {
            DeepLinkUtils.handleDeeplink((MainActivity) getContext(), articleDeepLinkUrl);
        }
    }

    @Override
    public void onDeepLinkForHPub(String deepLinkHome) {
        if (!TextUtils.isEmpty(deepLinkHome)) {
            DeepLinkUtils.handleDeeplink((MainActivity) getContext(), deepLinkHome);
        }
    }

    @Override
    public void onDeepLinkTypeForOther(String url, int location) {
        // location indexes menus; a negative value means no target and does nothing.
        if (location > -1) {
            if (menus != null && menus.size() > 0) {
                ThemeClickUtils.finalEndCaseHandling(getActivity(), menus.get(location), menus,
                        null,
                        isComingFromSave,
                        true,
                        true, false,
                        mazIdIdentifier,
                        sectionIdentifier,
                        getParentFragment());
            }
        }
    }

    @Override
    public void onSaveMenuItemClick(int locationOnScreen, String identifier, boolean isDelete) {
        // Looks the item up in the global feed by identifier rather than in this page's list, and
        // uses the parent fragment's activity as context.
        Menu menu = AppFeedManager.getItem(identifier);
        SaveUtils.onSavedIconClickEvent(getParentFragment().getActivity(), this, new SaveActionItem(menu, locationOnScreen, isDelete, true, false, false));
    }

    /**
     * Left empty; this page takes no action on this callback.
     */
    @Override
    public void openDefaultSection(Menu parent, int sectionPosition) {
    }

    public void openDefaultSectionHandling() {
        DefaultSectionUtils.openDefaultSectionHandlingDetail(getActivity(), menus, sectionIdentifier, this);
    }

    public void scaleImage(float scale) {
        // menus is set in onCreateView along with view, so the null check also keeps view from
        // being used before it exists.
        if (menus != null) {
            view.setScaleY(scale);
            view.invalidate();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreateView, when menus is still null; default-section
        // handling runs only once the page has its data.
        if (isVisibleToUser) {
            if (menus != null && !menus.isEmpty()) {
                openDefaultSectionHandling();
            }
        }
    }

}
