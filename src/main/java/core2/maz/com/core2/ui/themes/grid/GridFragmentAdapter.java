package core2.maz.com.core2.ui.themes.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.responsemodel.IAPModel;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.CtaModel;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.Subscriptions;
import core2.maz.com.core2.features.actionitems.download.DownloadUtils;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.FontManger;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.ui.themes.videogrid.CtaUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.ImageCoverHandler;

import java.util.ArrayList;
import java.util.Locale;

public class GridFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_SINGLE = 1;
    public static final int VIEW_TYPE_REGULAR = 2;
    private final Context context;
    private final ArrayList<Menu> menus;
    private final GridFragment fragment;
    private final int cardWidth;

    public GridFragmentAdapter(Context context, ArrayList<Menu> menus, GridFragment fragment, int cardWidth) {
        this.context = context;
        this.menus = menus;
        this.fragment = fragment;
        this.cardWidth = cardWidth;
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    // the newest issue, first, takes the whole width
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_SINGLE : VIEW_TYPE_REGULAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_SINGLE)
            return new SingleViewHolder(inflater.inflate(R.layout.grid_item_single, parent, false));
        return new RegularViewHolder(inflater.inflate(R.layout.grid_item_regular, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Menu menu = menus.get(position);
        if (holder instanceof SingleViewHolder)
            ((SingleViewHolder) holder).setData(menu);
        else
            ((RegularViewHolder) holder).setData(menu);
        holder.itemView.setOnClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < menus.size())
                fragment.onRowClickedEvent(menus.get(adapterPosition), adapterPosition);
        });
    }

    private static void setText(TextView textView, String text) {
        textView.setVisibility(AppUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    private static String orDefault(String text, String defaultText) {
        return AppUtils.isEmpty(text) ? defaultText : text;
    }

    private void setImage(MazImageView imageView, Menu menu, int width) {
        int[] dimensions = AppUtils.getHeightAndWidth(menu.getWidth(), menu.getHeight());
        imageView.getLayoutParams().height = width * dimensions[1] / dimensions[0];
        imageView.clear();
        ImageCoverHandler.loadImage(menu.getImage(), ImageCoverHandler.getBestImageUrl(menu.getSizes(), width, menu.getImage()), imageView);
        imageView.setContentDescription(menu.getImageAltTag());
    }

    // the store's price of a product when it is known, else the feed's
    private static String getPrice(IAPModel iap) {
        String price = ApplicationCache.getInstance().getPriceList().get(iap.getIdentifier());
        return price != null ? price : String.format(Locale.US, "$%.2f", iap.getPrice());
    }

    private static CtaModel getCta() {
        Feed feed = CachingManager.getAppFeed();
        return feed == null || feed.getCtaModel() == null ? new CtaModel() : feed.getCtaModel();
    }

    // the feed's subscription whose product the CTA names as its first (0) or second (1) offer, else the one at that place
    private static Subscriptions getSubscription(int index) {
        Feed feed = CachingManager.getAppFeed();
        if (feed == null || feed.getSubscriptions() == null)
            return null;
        String type = index == 0 ? getCta().getAndroidSub1Type() : getCta().getAndroidSub2Type();
        for (Subscriptions subscription : feed.getSubscriptions()) {
            if (subscription.getIap() != null && subscription.getIap().getIdentifier().equals(type))
                return subscription;
        }
        return index < feed.getSubscriptions().size() ? feed.getSubscriptions().get(index) : null;
    }

    private IAPModel getIap(Menu menu, boolean locked) {
        return locked && menu.getMenuAccess() != null ? menu.getMenuAccess().getIap() : null;
    }

    // an offer row: shown with its label, price and trailing text when there is an offer
    private static void setOffer(View container, TextView label, TextView price, TextView right, String labelText, String priceText, String rightText) {
        container.setVisibility(priceText == null ? View.GONE : View.VISIBLE);
        label.setText(labelText);
        price.setText(priceText);
        if (right != null)
            setText(right, rightText);
    }

    private void setSubscriptionOffer(View container, TextView label, TextView price, TextView right, int index, boolean locked) {
        Subscriptions subscription = locked ? getSubscription(index) : null;
        String defaultLabel = context.getString(R.string.grid_subscribe);
        if (subscription == null || subscription.getIap() == null)
            setOffer(container, label, price, right, defaultLabel, null, null);
        else
            setOffer(container, label, price, right, orDefault(index == 0 ? getCta().getSub1Text() : getCta().getSub2Text(), defaultLabel),
                    getPrice(subscription.getIap()), orDefault(index == 0 ? getCta().getSub1ButtonTitle() : getCta().getSub2ButtonTitle(),
                            AppUtils.getDuration(subscription.getDuration())));
    }

    // what a locked item offers instead of a purchase: sign-in for a registration wall, else the timed access left
    private void setCounter(Menu menu, TextView counter, boolean locked) {
        if (locked && CtaUtils.isRegistrationLocked(menu)) {
            counter.setVisibility(View.VISIBLE);
            counter.setText(orDefault(getCta().getRegisterRequired(), context.getString(R.string.grid_register_required)));
        } else if (PurchaseHelper.getInstance().isTimed(menu)) {
            CtaUtils.showCounterForLockedFeedGrid(menu, counter, false, context);
        } else {
            counter.setVisibility(View.GONE);
        }
    }

    private void setTimeView(Menu menu, View layout, TextView left, TextView time, TextView right, boolean locked) {
        boolean timed = PurchaseHelper.getInstance().isTimed(menu);
        layout.setVisibility(timed ? View.VISIBLE : View.GONE);
        if (timed) {
            left.setText(R.string.grid_time_left);
            time.setText(context.getString(R.string.grid_minutes, menu.getMenuAccess().getTimed() / 60));
            right.setText(R.string.grid_time_right);
        }
    }

    public class RegularViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.gridImage)
        MazImageView imageView;
        @BindView(R.id.gridTitle)
        TextView gridTitle;
        @BindView(R.id.subtitle)
        TextView subTitle;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.textFreeAccess)
        TextView textViewTimeRemaining;
        @BindView(R.id.iapText)
        TextView iapLockText;
        @BindView(R.id.subsText)
        TextView subsLockText;
        @BindView(R.id.textViewIapPrice)
        TextView iapButton;
        @BindView(R.id.textViewSubsPrice)
        TextView subsButton;
        @BindView(R.id.iapContainer)
        LinearLayout iapContainer;
        @BindView(R.id.subsContainer)
        LinearLayout subsContainer;
        @BindView(R.id.download)
        ImageView downloadIcon;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.offlineAvail)
        LinearLayout offlineAvailContainer;
        @BindView(R.id.downloading)
        TextView downloading_for_offline;
        @BindView(R.id.tv_time_view_left)
        TextView tv_time_view_left;
        @BindView(R.id.tv_time_view_price_text)
        TextView tv_time_view_price_text;
        @BindView(R.id.tv_time_view_right)
        TextView tv_time_view_right;
        @BindView(R.id.time_view_layout)
        RelativeLayout time_view_layout;

        RegularViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            gridTitle.setTypeface(FontManger.getTypeface(FontManger.getHeaderFontName(context)));
        }

        void setData(Menu menu) {
            ThemeUtils.checkForOffline(menu.getIdentifier(), menu.getType(), linearLayout, itemView, null, null, null);
            setImage(imageView, menu, cardWidth);
            setText(gridTitle, menu.getTitle());
            setText(subTitle, menu.getSubtitle());
            setText(description, menu.getSummary());
            boolean locked = PurchaseHelper.getInstance().isLocked(menu);
            IAPModel iap = getIap(menu, locked);
            setOffer(iapContainer, iapLockText, iapButton, null, orDefault(getCta().getLockedText(), context.getString(R.string.grid_buy)),
                    iap == null ? null : getPrice(iap), null);
            setSubscriptionOffer(subsContainer, subsLockText, subsButton, null, 0, locked);
            if (!AppUtils.isEmpty(getCta().getLockedSub1Text()))
                subsLockText.setText(getCta().getLockedSub1Text());
            setCounter(menu, textViewTimeRemaining, locked);
            setTimeView(menu, time_view_layout, tv_time_view_left, tv_time_view_price_text, tv_time_view_right, locked);
            DownloadUtils.handleDownloadIcon(menu, progressBar, null, null, downloadIcon, offlineAvailContainer,
                    downloading_for_offline, (MainActivity) context, false);
        }
    }

    public class SingleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gridImageSingleItem)
        MazImageView imageView;
        @BindView(R.id.download)
        ImageView download;
        @BindView(R.id.gridTitle)
        TextView title;
        @BindView(R.id.subtitles)
        TextView subTitle;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.CtaContainer)
        RelativeLayout CtaContainer;
        @BindView(R.id.relativeLayoutInAppContainer)
        RelativeLayout iapContainer;
        @BindView(R.id.relativeLayoutSubsContainer)
        RelativeLayout subsContainer;
        @BindView(R.id.textViewInAppLabel)
        TextView iapLabel;
        @BindView(R.id.textViewInAppPrice)
        TextView iapPrice;
        @BindView(R.id.textViewSubsLeftLabel)
        TextView subsLabel;
        @BindView(R.id.textViewSubsPrice)
        TextView subsPrice;
        @BindView(R.id.textViewSubsRightLabel)
        TextView subsRightLabel;
        @BindView(R.id.textViewIapRightLabel)
        TextView iapRightLabel;
        @BindView(R.id.textViewTimeCounter)
        TextView textViewTimeCounter;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.offlineAvail)
        LinearLayout offlineAvailContainer;
        @BindView(R.id.downloading)
        TextView downloading;
        @BindView(R.id.tv_time_view_left)
        TextView tv_time_view_left;
        @BindView(R.id.tv_time_view_price_text)
        TextView tv_time_view_price_text;
        @BindView(R.id.tv_time_view_right)
        TextView tv_time_view_right;
        @BindView(R.id.time_view_layout)
        RelativeLayout time_view_layout;
        @BindView(R.id.subscriptionSecondLayout)
        RelativeLayout subscriptionSecondLayout;
        @BindView(R.id.tv_subscriptionSecond_left)
        TextView tv_subscriptionSecond_left;
        @BindView(R.id.tv_subscriptionSecond_price_text)
        TextView tv_subscriptionSecond_price_text;
        @BindView(R.id.tv_subscriptionSecond_right)
        TextView tv_subscriptionSecond_right;

        SingleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            title.setTypeface(FontManger.getTypeface(FontManger.getHeaderFontName(context)));
        }

        void setData(Menu menu) {
            ThemeUtils.checkForOffline(menu.getIdentifier(), menu.getType(), null, itemView, null, null, null);
            setImage(imageView, menu, context.getResources().getDisplayMetrics().widthPixels);
            setText(title, menu.getTitle());
            setText(subTitle, menu.getSubtitle());
            setText(description, menu.getSummary());
            boolean locked = PurchaseHelper.getInstance().isLocked(menu);
            CtaContainer.setVisibility(locked ? View.VISIBLE : View.GONE);
            IAPModel iap = getIap(menu, locked);
            setOffer(iapContainer, iapLabel, iapPrice, iapRightLabel, orDefault(getCta().getLockedText(), context.getString(R.string.grid_buy)),
                    iap == null ? null : getPrice(iap), context.getString(R.string.grid_iap_right));
            setSubscriptionOffer(subsContainer, subsLabel, subsPrice, subsRightLabel, 0, locked);
            setSubscriptionOffer(subscriptionSecondLayout, tv_subscriptionSecond_left, tv_subscriptionSecond_price_text,
                    tv_subscriptionSecond_right, 1, locked);
            setCounter(menu, textViewTimeCounter, locked);
            setTimeView(menu, time_view_layout, tv_time_view_left, tv_time_view_price_text, tv_time_view_right, locked);
            DownloadUtils.handleDownloadIcon(menu, progressBar, null, null, download, offlineAvailContainer, downloading,
                    (MainActivity) context, false);
        }
    }
}
