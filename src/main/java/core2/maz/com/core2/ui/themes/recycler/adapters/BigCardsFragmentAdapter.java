/*
 * Feeds a RecyclerView of big cards from a mixed list of feed items and DFP ads. getItemViewType
 * sorts each entry into a DFP ad, a section header, a hidden ad or extra row, or a card style that
 * ThemeUtils picks from the layout pattern. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder routes the entry to that holder. Header font, colour and caps setting are read
 * once in the constructor and shared by every holder. Card clicks go to the owning fragment's
 * onRowClickedEvent with the item and its position.
 */
package core2.maz.com.core2.ui.themes.recycler.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.ads.DfpAdUtils;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.managers.FontManger;
import core2.maz.com.core2.ui.themes.recycler.RecyclerFragment;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.ImageCoverHandler;

import java.util.ArrayList;

public class BigCardsFragmentAdapter extends RecyclerView.Adapter<BigCardsFragmentAdapter.MainViewHolder> {

    private Context context;
    /**
     * Holds both DFP ad entries and Menu items. Every non-DFP entry is cast to Menu, and
     * setUpdatedMazIdItems refills this same list object in place.
     */
    private ArrayList<ItemNAd> menus;
    private Typeface typeface, headerTypeFace;
    /**
     * cardWidth sets the cover width and drives image size selection. sectionIdentifier is only
     * passed on to ThemeUtils.getViewType.
     */
    private int cardWidth, sectionIdentifier;
    private String headerColorName, layoutPattern[];
    private boolean isHeaderCaps;
    private Fragment fragment;

    public BigCardsFragmentAdapter(Context context, ArrayList<ItemNAd> menus, Fragment fragment, String layoutPattern[], int cardWidth, int sectionIdentifier) {
        this.context = context;
        this.layoutPattern = layoutPattern;
        this.cardWidth = cardWidth;
        this.menus = menus;
        this.fragment = fragment;
        this.sectionIdentifier = sectionIdentifier;
        // Any failure while reading font settings is printed and swallowed. The affected fields
        // stay null or false, and the holders skip null typefaces or colours.
        if (!AppUtils.isEmpty(context)) {
            try {
                headerColorName = FontManger.getHeaderColor(context);
                isHeaderCaps = FontManger.isHeaderCaps(context);
                headerTypeFace = FontManger.getTypeface(FontManger.getHeaderFontName(context));
                typeface = FontManger.getTypeface(FontManger.getPrimaryFontName(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (menus != null && menus.size() > 0) {
            return menus.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 means a DFP ad, 1 a header, and 2 an "ad" or "extra" row. onCreateViewHolder uses
        // literal cases 2 and 3 next to the ThemeUtils constants in one switch, so those constants
        // cannot equal 2 or 3. Type 1, like any other unmatched value, falls to the default header
        // layout.
        ItemNAd itemNAd = menus.get(position);
        if (itemNAd.isDfpAd()) {
            return 3;
        }
        Menu menu = (Menu) itemNAd;

        if ("header".equalsIgnoreCase(menu.getType())) {
            return 1;
        }
        if ("ad".equalsIgnoreCase(menu.getType())
                || "extra".equalsIgnoreCase(menu.getType())) {
            return 2;
        }

        return ThemeUtils.getViewType(menu, layoutPattern, sectionIdentifier);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // For DFP entries menu stays null, which suits DfpAdViewHolder because it only uses the
        // position.
        Menu menu = null;
        if (!menus.get(position).isDfpAd()) {
            menu = (Menu) menus.get(position);
        }
        if (holder instanceof ViewType) {
            ((ViewType) holder).setData(menu);
        } else if (holder instanceof CustomViewHolder) {
            ((CustomViewHolder) holder).setData(menu, position);
        } else if (holder instanceof DfpAdViewHolder) {
            ((DfpAdViewHolder) holder).setData(position);
        } else {
            ((AdViewHolder) holder).itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder viewHolder;
        switch (viewType) {
            case ThemeUtils.VIEW_TYPE_IMAGE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_cards_image_only, parent, false);
                viewHolder = new ViewType(view, viewType);
                break;

            case ThemeUtils.VIEW_TYPE_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_cards_text_only, parent, false);
                viewHolder = new ViewType(view, viewType);
                break;

            case ThemeUtils.VIEW_TYPE_IMAGE_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_cards_img_text, parent, false);
                viewHolder = new ViewType(view, viewType);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad, parent, false);
                viewHolder = new AdViewHolder(view);
                break;

            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dfp_ad_layout, parent, false);
                viewHolder = new DfpAdViewHolder(view);
                break;

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_header_tetris, parent, false);
                viewHolder = new CustomViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        private MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class AdViewHolder extends MainViewHolder {

        private AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewType extends MainViewHolder
            implements View.OnClickListener {

        private int viewType;

        @BindView(R.id.ivCover)
        MazImageView ivCover;

        @BindView(R.id.ivCoverPlayVideo)
        ImageView ivCoverPlayVideo;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.cvRootContainer)
        CardView cvRootContainer;

        @BindView(R.id.rememberSpot)
        ProgressBar rememberSpot;

        /**
         * The secondary-colour tint is applied first and the Bloomberg black tint second, so on
         * that build the later call wins.
         */
        private ViewType(View itemView, int viewType) {
            super(itemView);
            this.viewType=viewType;
            ButterKnife.bind(this, itemView);
            if(CachingManager.getAppFeed().getSecondaryColor() != null){
                rememberSpot.setProgressTintList(ColorStateList.valueOf(CachingManager.getColor
                        (CachingManager.getAppFeed().getSecondaryColor())));
            }
            if(AppConstants.isBloomberg()){
                rememberSpot.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            }

            itemView.setOnClickListener(this);
        }

        private void setData(Menu menu) {
            // Empty menus, including the null passed for DFP entries, leave the recycled card
            // unchanged.
            if (AppUtils.isEmpty(menu)) {
                return;
            }

            ThemeUtils.checkForOffline(menu.getIdentifier(), menu.getType(), cvRootContainer, itemView, null, null, null);

            if (ivCover != null) {
                if (menu.getImage() != null) {

                    // The cover keeps the item's aspect ratio at card width: height = cardWidth *
                    // dims[1] / dims[0]. For example, cardWidth 600 with dims 1200 by 800 gives
                    // 600 * 800 / 1200 = 400 pixels, using integer division.
                    int[] measuredDimens = AppUtils.getHeightAndWidth(menu.getWidth(), menu.getHeight());
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(cardWidth, (cardWidth * measuredDimens[1]) / measuredDimens[0]);
                    ivCover.setLayoutParams(layoutParams);
                }

                // The image URL is chosen from the item's sizes for the card width. Clearing first
                // removes the image left over from the row this holder last showed, before the new
                // one loads.
                String imgPath = ImageCoverHandler.getBestImageUrl(menu.getSizes(), cardWidth, menu.getImage());

                ivCover.clear();
                ImageCoverHandler.loadImage(menu.getImage(), imgPath, ivCover);
                ivCover.setContentDescription(menu.getImageAltTag());

                if (ivCoverPlayVideo != null) {
                    if ("vid".equalsIgnoreCase(menu.getType())
                            || "audio".equalsIgnoreCase(menu.getType())) {
                        ivCoverPlayVideo.setVisibility(View.VISIBLE);
                    } else {
                        ivCoverPlayVideo.setVisibility(View.GONE);
                    }
                }
            }

            if (tvTitle != null) {
                if (typeface != null) {
                    tvTitle.setTypeface(typeface);
                }
                tvTitle.setText(menu.getTitle());
            }
            // Only non-"menu" items show reading progress; section links hide the bar.
            if (!"menu".equalsIgnoreCase(menu.getType())) {
                setRememberSpot(menu);
            } else {
                rememberSpot.setVisibility(View.GONE);
            }

        }

        private void setRememberSpot(Menu menu) {
            // getPercentage returns a fraction that is scaled by 100 and truncated. For example,
            // 0.375 becomes progress 37.
            float value = RememberSpot.getInstance(context).getPercentage(menu);
            rememberSpot.setVisibility(View.VISIBLE);
            rememberSpot.setProgress((int) (value * 100));
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is changing,
            // which the range check filters out. The fragment must be a RecyclerFragment for the
            // cast to succeed.
            int position = getAdapterPosition();

            if (position < menus.size() && position >= 0) {
                Menu menu = (Menu) menus.get(position);
                ((RecyclerFragment) fragment).onRowClickedEvent(menu, position, null, false, null);
            }
        }
    }

    public class DfpAdViewHolder extends MainViewHolder {

        @BindView(R.id.publisherAdView)
        PublisherAdView publisherAdView;

        private DfpAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The tag carries an Integer counter across binds of this holder, starting at 0. Each
            // bind passes the previous count to DfpAdUtils.displayDfpAd and stores the value it
            // returns.
            publisherAdView.setTag(0);
        }

        private void setData(int removeAdAt) {

            int count = DfpAdUtils.displayDfpAd(publisherAdView, (Integer) publisherAdView.getTag(), null, null, removeAdAt);
            publisherAdView.setTag(count);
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

        /**
         * The top divider is hidden on the first row only. The header title is upper-cased with
         * the default locale when caps are enabled; otherwise it is shown as stored.
         */
        private void setData(Menu menu, int position) {

            if (position == 0) {
                viewTop.setVisibility(View.GONE);
            } else {
                viewTop.setVisibility(View.VISIBLE);
            }

            if (!AppUtils.isEmpty(headerTypeFace)) {
                tvHeader.setTypeface(headerTypeFace);
            }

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
     * Replaces the adapter's entries with the given menus inside the same list object. When either
     * list is null, nothing changes.
     */
    public void setUpdatedMazIdItems(ArrayList<Menu> mazidUpdatedMenusList) {
        if (menus != null && mazidUpdatedMenusList != null) {
            menus.clear();
            menus.addAll(mazidUpdatedMenusList);
        }
    }
}
