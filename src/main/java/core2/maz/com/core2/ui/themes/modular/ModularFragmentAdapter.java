/*
 * Turns a list of modules into one flat list of RecyclerView rows and binds each row to a holder.
 * The constructor walks the modules in order. It adds a module as a header row only when its title
 * is non-empty, and then adds all of its stories. getItemViewType reads each row's class and a
 * story's aType, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the
 * row to that holder's setData. The holders share the adapter's header typeface, its content width
 * and the static helpers that hide empty text, size covers and send taps to the fragment.
 */
package core2.maz.com.core2.ui.themes.modular;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.responsemodel.ArticleCoverModel;
import core2.maz.com.core2.data.api.responsemodel.ModuleResponseModel;
import core2.maz.com.core2.data.api.responsemodel.StoryResponseModel;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.features.ads.DfpAdUtils;
import core2.maz.com.core2.managers.FontManger;
import core2.maz.com.core2.ui.themes.modular.flowtextview.FlowTextView;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.DateUtils;
import core2.maz.com.core2.utills.ImageCoverHandler;

import java.util.ArrayList;

/**
 * The rows of a modular section: each module's title, then its stories in the form their "aType" names.
 */
public class ModularFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on
     * them, because binding casts the row according to the holder's class.
     */
    public static final int VIEW_TYPE_MODULE = 0;
    public static final int VIEW_TYPE_NEWS = 1;
    public static final int VIEW_TYPE_FEATURE = 2;
    public static final int VIEW_TYPE_2UP = 3;
    public static final int VIEW_TYPE_AD = 4;
    private final Context context;
    private final ModularFragment fragment;
    /**
     * Holds ModuleResponseModel headers and StoryResponseModel stories mixed together in display
     * order; any row that isn't a module is cast to a story.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    private final Typeface headerTypeface;
    /**
     * Usable width in pixels for full-width covers, fixed once in the constructor.
     */
    private final int screenWidth;

    public ModularFragmentAdapter(Context context, ArrayList<ModuleResponseModel> modules, ModularFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        for (ModuleResponseModel module : modules) {
            // A module with an empty title adds no header row, so its stories follow the previous
            // module's stories directly. It also means every header row has a non-empty title.
            if (!AppUtils.isEmpty(module.getTitle()))
                rows.add(module);
            // A module with no stories list adds only its header.
            if (module.getStories() != null)
                rows.addAll(module.getStories());
        }
        headerTypeface = FontManger.getTypeface(FontManger.getHeaderFontName(context));
        // Screen width less 24dp converted to pixels: 1080 px wide at density 3 gives 1080 - 72 =
        // 1008.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels - Math.round(AppUtils.dipToPixels(context, 24));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof ModuleResponseModel)
            return VIEW_TYPE_MODULE;
        // Compared case-insensitively; a null or unknown aType falls through to the news layout.
        String aType = ((StoryResponseModel) row).getaType();
        if ("feature".equalsIgnoreCase(aType))
            return VIEW_TYPE_FEATURE;
        if ("2up".equalsIgnoreCase(aType))
            return VIEW_TYPE_2UP;
        if ("ad".equalsIgnoreCase(aType))
            return VIEW_TYPE_AD;
        return VIEW_TYPE_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_MODULE:
                return new ModularViewHolder(inflater.inflate(R.layout.modular_title_item, parent, false));
            case VIEW_TYPE_FEATURE:
                return new ModularFeatureViewHolder(inflater.inflate(R.layout.modular_feature_item, parent, false));
            case VIEW_TYPE_2UP:
                return new Modular2UpViewHolder(inflater.inflate(R.layout.modular_2up_item, parent, false));
            case VIEW_TYPE_AD:
                return new DfpAdViewHolder(inflater.inflate(R.layout.modular_dfp_item, parent, false));
            default:
                return new ModularNewsViewHolder(inflater.inflate(R.layout.modular_news_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // Dispatching by holder class works because onCreateViewHolder made the holder for this
        // position's view type. An ad holder gets only the position, not the story.
        if (holder instanceof ModularViewHolder)
            ((ModularViewHolder) holder).setData((ModuleResponseModel) row);
        else if (holder instanceof ModularNewsViewHolder)
            ((ModularNewsViewHolder) holder).setData((StoryResponseModel) row);
        else if (holder instanceof ModularFeatureViewHolder)
            ((ModularFeatureViewHolder) holder).setData((StoryResponseModel) row);
        else if (holder instanceof Modular2UpViewHolder)
            ((Modular2UpViewHolder) holder).setData((StoryResponseModel) row);
        else
            ((DfpAdViewHolder) holder).setData(position);
    }

    private static void setText(TextView textView, String text) {
        // Empty or null text hides the view entirely rather than leaving a blank line.
        textView.setVisibility(AppUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    // a cover shown across the given width keeps its proportions; a thumbnail keeps its size
    private static void loadCover(MazImageView imageView, ArticleCoverModel cover, int width, boolean thumbnail) {
        // Without a URL the image view is hidden and nothing is loaded.
        boolean hasImage = cover != null && !AppUtils.isEmpty(cover.getUrl());
        imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            int[] dimensions = AppUtils.getHeightAndWidth(cover.getWidth(), cover.getHeight());
            if (!thumbnail)
                imageView.getLayoutParams().height = width * dimensions[1] / dimensions[0];
            // The width also picks which of the cover's sizes to fetch, with the cover's own URL
            // as the fallback.
            ImageCoverHandler.loadImage(cover.getUrl(), ImageCoverHandler.getBestImageUrl(cover.getSizes(), width, cover.getUrl()), imageView);
            imageView.setContentDescription(cover.getAltTag());
        }
    }

    // the story's tag, else the day it was published
    private static void setTimeStamp(View row, TextView timeStamp, StoryResponseModel story) {
        // A non-empty tag wins. Otherwise the modified time, read with the pattern yyyy-MM-dd
        // HH:mm:ss, is shown as a short month and day. With neither, the label is null.
        String label = !AppUtils.isEmpty(story.getTagLabel()) ? story.getTagLabel()
                : story.getModified() == null ? null : DateUtils.getAutoFormattedDate(story.getModified(), "yyyy-MM-dd HH:mm:ss", "MMM d");
        // The whole timestamp row is hidden when there is no label, not just its text.
        row.setVisibility(AppUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        timeStamp.setText(label);
    }

    private void onClick(View view, StoryResponseModel story) {
        // Set on every bind so that a recycled view opens the story it now shows rather than the
        // one it showed before.
        view.setOnClickListener(v -> fragment.onStoryClicked(story));
    }

    public class ModularViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.linLay_module)
        LinearLayout linLay_module;

        ModularViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Typeface and colour are the same for every header, so they are applied once per
            // holder and not on each bind.
            tv_title.setTypeface(headerTypeface);
            tv_title.setTextColor(CachingManager.getColor(FontManger.getHeaderColor(context)));
        }

        void setData(ModuleResponseModel module) {
            // getTitle() can be upper-cased safely here because the constructor only adds modules
            // whose title is non-empty.
            tv_title.setText(FontManger.isHeaderCaps(context) ? module.getTitle().toUpperCase() : module.getTitle());
        }
    }

    public class ModularNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linLay_module_news_item)
        LinearLayout linLay_module_news_item;
        @BindView(R.id.linLay_news_timeStamp)
        LinearLayout linLay_news_timeStamp;
        @BindView(R.id.squareView)
        View squareView;
        @BindView(R.id.tv_timeStamp)
        TextView tv_timeStamp;
        @BindView(R.id.linLay_new_issue)
        LinearLayout linLay_new_issue;
        @BindView(R.id.tv_inIssue)
        TextView tv_inIssue;
        @BindView(R.id.bookView)
        ImageView bookView;
        @BindView(R.id.iv_news_image)
        MazImageView iv_news_image;
        @BindView(R.id.iv_view_heading)
        MazImageView iv_view_heading;
        @BindView(R.id.tv_heading)
        FlowTextView tv_heading;
        @BindView(R.id.circleView)
        ImageView circleView;
        @BindView(R.id.tv_description)
        FlowTextView tv_description;
        @BindView(R.id.linLay_desc_image)
        LinearLayout linLay_desc_image;
        @BindView(R.id.iv_description)
        MazImageView iv_description;
        @BindView(R.id.tv_description_image)
        TextView tv_description_image;
        @BindView(R.id.tv_by_txt)
        TextView tv_by_txt;
        @BindView(R.id.view_line)
        View view_line;

        ModularNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Falls back to the bold default when there is no header font. The size 18 is in sp,
            // which is what FlowTextView.setTextSize takes.
            tv_heading.setTypeface(headerTypeface != null ? headerTypeface : Typeface.DEFAULT_BOLD);
            tv_heading.setTextSize(18);
        }

        /**
         * The heading (or its image, the title cover) flows around a dot marking video and audio, the summary
         * around the story's cover; a summary cover follows with its caption.
         */
        void setData(StoryResponseModel story) {
            setTimeStamp(linLay_news_timeStamp, tv_timeStamp, story);
            linLay_new_issue.setVisibility(story.isInIssue() ? View.VISIBLE : View.GONE);
            loadCover(iv_view_heading, story.getTitleCover(), screenWidth, false);
            // The heading text shows only when there is no title cover to stand in for it.
            tv_heading.setVisibility(iv_view_heading.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            tv_heading.setText(story.getName());
            // The dot appears for stories of type vid or audio, compared case-insensitively.
            circleView.setVisibility("vid".equalsIgnoreCase(story.getType()) || "audio".equalsIgnoreCase(story.getType()) ? View.VISIBLE : View.GONE);
            // Loaded as a thumbnail, so its layout width only chooses the image size and its
            // height stays as laid out.
            loadCover(iv_news_image, story.getCover(), iv_news_image.getLayoutParams().width, true);
            tv_description.setText(story.getSummary());
            // Hidden only when there is neither a summary nor a cover; a cover alone keeps the
            // view visible.
            tv_description.setVisibility(AppUtils.isEmpty(story.getSummary()) && story.getCover() == null ? View.GONE : View.VISIBLE);
            loadCover(iv_description, story.getSummaryCover(), screenWidth, false);
            // The summary-cover container mirrors the image, so its caption area disappears along
            // with it.
            linLay_desc_image.setVisibility(iv_description.getVisibility());
            // The caption is the summary cover's alt tag; a missing summary cover or tag hides it.
            setText(tv_description_image, story.getSummaryCover() == null ? null : story.getSummaryCover().getAltTag());
            setText(tv_by_txt, story.getByLine());
            onClick(linLay_module_news_item, story);
        }
    }

    public class ModularFeatureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linLay_feature_item)
        LinearLayout linLay_feature_item;
        @BindView(R.id.linLay_feature_timeStamp)
        LinearLayout linLay_feature_timeStamp;
        @BindView(R.id.squareView)
        View squareView;
        @BindView(R.id.tv_timeStamp)
        TextView tv_timeStamp;
        @BindView(R.id.linLay_feature_issue)
        LinearLayout linLay_feature_issue;
        @BindView(R.id.tv_inIssue)
        TextView tv_inIssue;
        @BindView(R.id.bookView)
        ImageView bookView;
        @BindView(R.id.iv_feature)
        MazImageView iv_feature;
        @BindView(R.id.tv_heading)
        TextView tv_heading;
        @BindView(R.id.tv_description)
        TextView tv_description;
        @BindView(R.id.tv_by_feature)
        TextView tv_by_feature;
        @BindView(R.id.view_line)
        View view_line;

        ModularFeatureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv_heading.setTypeface(headerTypeface);
        }

        void setData(StoryResponseModel story) {
            setTimeStamp(linLay_feature_timeStamp, tv_timeStamp, story);
            linLay_feature_issue.setVisibility(story.isInIssue() ? View.VISIBLE : View.GONE);
            // Feature covers span the full content width, with the height scaled to the cover's
            // proportions.
            loadCover(iv_feature, story.getCover(), screenWidth, false);
            setText(tv_heading, story.getName());
            setText(tv_description, story.getSummary());
            setText(tv_by_feature, story.getByLine());
            onClick(linLay_feature_item, story);
        }
    }

    public class Modular2UpViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linLay_module_2up_item)
        LinearLayout linLay_module_2up_item;
        @BindView(R.id.linLay_2up_item)
        LinearLayout linLay_2up_item;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.linLay_2up_pair_item)
        LinearLayout linLay_2up_pair_item;
        @BindView(R.id.view_line)
        View view_line;
        private final Modular2UpPairViewHolder first, second;

        Modular2UpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            // With attachToRoot true, inflate returns the container itself, so each half binds its
            // views inside its own container. Both halves are made once per holder.
            first = new Modular2UpPairViewHolder(inflater.inflate(R.layout.modular_2up_pair_item, linLay_2up_item, true));
            second = new Modular2UpPairViewHolder(inflater.inflate(R.layout.modular_2up_pair_item, linLay_2up_pair_item, true));
        }

        // the story and its pair side by side
        void setData(StoryResponseModel story) {
            first.setData(story);
            boolean paired = story.getPair() != null;
            // Without a pair the divider is removed and the second half is made INVISIBLE rather
            // than GONE, so it still takes up its space in the row. Its earlier contents are left
            // unbound.
            view.setVisibility(paired ? View.VISIBLE : View.GONE);
            linLay_2up_pair_item.setVisibility(paired ? View.VISIBLE : View.INVISIBLE);
            if (paired)
                second.setData(story.getPair());
        }
    }

    // one half of a 2-up row
    public class Modular2UpPairViewHolder {
        @BindView(R.id.linLay_module_2up_item_pair)
        LinearLayout linLay_module_2up_item_pair;
        @BindView(R.id.linLay_2up_timeStamp)
        LinearLayout linLay_2up_timeStamp;
        @BindView(R.id.squareView)
        View squareView;
        @BindView(R.id.tv_timeStamp)
        TextView tv_timeStamp;
        @BindView(R.id.linLay_issue)
        LinearLayout linLay_issue;
        @BindView(R.id.bookView)
        ImageView bookView;
        @BindView(R.id.iv_2up_pair)
        MazImageView iv_2up_pair;
        @BindView(R.id.tv_2up_pair_text)
        TextView tv_2up_pair_text;

        Modular2UpPairViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void setData(StoryResponseModel story) {
            setTimeStamp(linLay_2up_timeStamp, tv_timeStamp, story);
            linLay_issue.setVisibility(story.isInIssue() ? View.VISIBLE : View.GONE);
            // Each half gets half the content width, for example 1008 / 2 = 504 px, both for the
            // image request and for the scaled height.
            loadCover(iv_2up_pair, story.getCover(), screenWidth / 2, false);
            tv_2up_pair_text.setText(story.getName());
            onClick(linLay_module_2up_item_pair, story);
        }
    }

    public class DfpAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.publisherAdView)
        PublisherAdView publisherAdView;
        @BindView(R.id.view_line_top)
        View view_line_top;
        @BindView(R.id.view_line_bottom)
        View view_line_bottom;

        DfpAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The tag carries an Integer between binds and starts at 0 for a new holder.
            publisherAdView.setTag(0);
        }

        void setData(int position) {
            // The previous tag value and the row position go in, and the returned value replaces
            // the tag for this holder's next bind. The cast needs the tag to stay an Integer.
            publisherAdView.setTag(DfpAdUtils.displayDfpAd(publisherAdView, (Integer) publisherAdView.getTag(), null, null, position));
        }
    }
}
