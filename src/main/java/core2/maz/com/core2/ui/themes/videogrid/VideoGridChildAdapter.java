/*
 * A RecyclerView adapter for one row of a video grid, holding the child menus of a parent menu.
 * getItemViewType sorts items into ads, headers and videos. onCreateViewHolder inflates a header
 * layout for headers and a video cell for the other types. Video cells size their card from fixed
 * dp values that depend on the isLandscape flag, and show or hide the title according to the
 * parent menu. A tap on a video cell goes to the hosting RecyclerFragment with the full prepared
 * list, then to the ChildClickedInterface with the parent and the position. Fonts and header
 * colour are read once in the constructor and shared by every holder.
 */
package core2.maz.com.core2.ui.themes.videogrid;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FontManger;
import core2.maz.com.core2.ui.themes.recycler.RecyclerFragment;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;

/**
 * The parent menu drives title visibility and is passed along with every click. The fragment is
 * cast to RecyclerFragment when a click is handled.
 */
public class VideoGridChildAdapter extends RecyclerView.Adapter<VideoGridChildAdapter.MainViewHolder> {
    private Context context;
    private Menu parent;
    private ArrayList<Menu> menus;
    private Fragment fragment;
    private boolean isLandscape;
    private ChildClickedInterface childClickedInterface;
    private String headerColorName;
    private boolean isHeaderCaps;
    private Typeface headerTypeFace, typeface, secondaryTypeface;
    /**
     * Card sizes are in dp and are converted to pixels when bound. A portrait card is 142 by 200
     * dp, and a landscape card is 170 by 96 dp.
     */
    private int PORTRAIT_WIDTH = 142;
    private int PORTRAIT_HEIGHT = 200;
    private int LANDSCAPE_WIDTH = 170;
    private int LANDSCAPE_HEIGHT = 96;

    public VideoGridChildAdapter(Context context, Menu parent, ArrayList<Menu> menus, Fragment fragment, boolean isLandscape, ChildClickedInterface childClickedInterface) {
        this.context = context;
        this.parent = parent;
        this.menus = menus;
        this.fragment = fragment;
        this.isLandscape = isLandscape;
        this.childClickedInterface = childClickedInterface;
        // Font lookups run only with a non-empty context. If one throws, the remaining fields keep
        // null or false, and header text then keeps its layout colour and case.
        if (!AppUtils.isEmpty(context)) {
            try {
                headerColorName = FontManger.getHeaderColor(context);
                isHeaderCaps = FontManger.isHeaderCaps(context);
                headerTypeFace = FontManger.getTypeface(FontManger.getHeaderFontName(context));
                typeface = FontManger.getTypeface(FontManger.getPrimaryFontName(context));
                secondaryTypeface = FontManger.getTypeface(FontManger.getSecondaryFontName(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero items.
        return (menus != null && menus.size() > 0) ? menus.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Ads map to type 3, menus of type "header" (ignoring case) map to 1, and every other menu
        // maps to 102.
        ItemNAd itemNAd = menus.get(position);
        if (itemNAd.isDfpAd()) {
            return 3;
        } else {
            Menu menu = (Menu) itemNAd;
            if ("header".equalsIgnoreCase(menu.getType())) {
                return 1;
            }
            return 102;
        }
    }

    @Override
    public void onBindViewHolder(final MainViewHolder viewHolder, int position) {
        Menu menu = null;
        ItemNAd menuAtPosition = menus.get(position);
        // Ad items leave menu null, and the video holder's setData then returns at once, so ad
        // positions bind nothing.
        if (!menuAtPosition.isDfpAd()) {
            menu = menus.get(position);
        }
        if (viewHolder instanceof VideoGridChildViewHolder) {
            ((VideoGridChildViewHolder) viewHolder).setData(menu);
        } else if (viewHolder instanceof CustomViewHolder) {
            ((CustomViewHolder) viewHolder).setData(menu, position);
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // a header uses the header layout, every other view type the video grid child layout
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.custom_header_tetris : R.layout.item_video_grid_child, parent, false);
        return viewType == 1 ? new CustomViewHolder(view) : new VideoGridChildViewHolder(view);
    }

    public class VideoGridChildViewHolder extends MainViewHolder implements View.OnClickListener {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.mcvVideoGrid)
        MazCardView mazCardView;

        @BindView(R.id.cvVideoItemParent)
        ConstraintLayout cvVideoItemParent;

        private VideoGridChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listener and card size are set only for a non-empty menu. An ad cell keeps
         * whatever its layout or earlier binding gave it.
         */
        private void setData(Menu menu) {
            if (AppUtils.isEmpty(menu)) {
                return;
            }
            cvVideoItemParent.setOnClickListener(this);
            ThemeUtils.checkForOffline(menu.getIdentifier(), menu.getType(), cvVideoItemParent, itemView, null, null, null);
            // For example, in landscape on a display with a density factor of 2, dipToPixels would
            // make the card 340 by 192 pixels.
            PointF imageDiman = getImageDimen(isLandscape);
            ViewGroup.LayoutParams layoutParams = mazCardView.getLayoutParams();
            layoutParams.width = (int) AppUtils.dipToPixels(context, imageDiman.x);
            layoutParams.height = (int) AppUtils.dipToPixels(context, imageDiman.y);
            mazCardView.setLayoutParams(layoutParams);
            // The card gets the same dp dimensions that sized its layout params, so its content
            // can match the cell.
            mazCardView.setData(menu, imageDiman);
            setText(menu);
        }

        private PointF getImageDimen(boolean isLandscape) {
            PointF imageDimen = new PointF();
            if (isLandscape) {
                imageDimen.x = LANDSCAPE_WIDTH;
                imageDimen.y = LANDSCAPE_HEIGHT;
            } else {
                imageDimen.x = PORTRAIT_WIDTH;
                imageDimen.y = PORTRAIT_HEIGHT;
            }
            return imageDimen;
        }

        private void setText(Menu menu) {
            // Title visibility is decided by the parent, not by each child, so every cell in the
            // row behaves the same.
            if (parent.isHideTitle()) {
                this.tvTitle.setVisibility(View.GONE);
            } else {
                this.tvTitle.setOnClickListener(this);
                this.tvTitle.setVisibility(View.VISIBLE);
                if (tvTitle != null) {
                    tvTitle.setText(menu.getTitle());
                }
            }
        }

        @Override
        public void onClick(View view) {
            // A negative position, such as the one reported for a holder no longer in the adapter,
            // and positions past the list end are ignored, so a stale tap cannot index the list.
            int pos = getAdapterPosition();
            if (pos >= menus.size() || pos < 0) {
                return;
            }
            Menu menu = menus.get(pos);
            ((RecyclerFragment) fragment).onRowClickedEvent(menu, pos, Utils.prepareListForAdapter(menus, parent), true, parent);
            // The callback runs only after the fragment has handled the row click.
            childClickedInterface.childPosition(parent, pos);

        }
    }

    public class CustomViewHolder extends MainViewHolder {
        @BindView(R.id.tvHeader)
        TextView tvHeader;

        @BindView(R.id.viewTop)
        View viewTop;

        private CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setData(Menu menu, int position) {
            // The top divider is hidden only when the header is the first item in the row.
            if (position == 0) {
                viewTop.setVisibility(View.GONE);
            } else {
                viewTop.setVisibility(View.VISIBLE);
            }
            // The header colour is applied only when one was configured; otherwise the layout's
            // colour stays.
            if (!AppUtils.isEmpty(headerColorName)) {
                tvHeader.setTextColor(CachingManager.getColor(headerColorName));
            }
            if (isHeaderCaps) {
                tvHeader.setText(menu.getTitle().toUpperCase());
            } else {
                tvHeader.setText(menu.getTitle());
            }
        }
    }

    /**
     * This shared base type lets one adapter return both holder kinds. Its private constructor
     * limits subclasses to the nested holders.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        private MainViewHolder(View itemView) {
            super(itemView);
        }
    }

}
