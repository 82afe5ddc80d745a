/*
 * Lays out a vertical list of image rows, one per menu, each with a cover image and an optional
 * title, and sends row taps back to the fragment's onRowClickedEvent. When there are no more than
 * fillScreenCount menus, each holder recomputes the row height from the parent's height so the
 * rows exactly fill it, and binding the last row tells the fragment to fix its RecyclerView and
 * coordinator layout; otherwise rows keep the fixed height passed in. The title line limit is
 * measured after layout and stored in maxLines, which all later rows share. A hidden title sets
 * isHideTitle in the same shared way.
 */
package core2.maz.com.core2.ui.themes.chooser;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FontManger;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.ImageCoverHandler;

import java.util.ArrayList;

public class ImageChooserAdapter extends RecyclerView.Adapter<ImageChooserAdapter.ChooserViewHolder> {

    private Context context;
    private ArrayList<Menu> menus;
    private int screenWidth;
    private int sectionIdentifier;
    private ImageChooserFragment fragment;
    private LayoutInflater inflater;
    private int fixedHeight;
    private Typeface typeface;
    /**
     * -1 means not yet measured; the layout listener sets it and later binds apply it to each row.
     */
    private int maxLines = -1;
    /**
     * Space left for title text, the row height minus 50 dp; the layout listener divides it by the
     * line height to get maxLines.
     */
    private int rowHeight;
    private int bottomMargin;
    /**
     * Once any row sets this, every row bound afterwards shows an empty title.
     */
    private boolean isHideTitle = false;
    private int fillScreenCount;

    public ImageChooserAdapter(Context context, ArrayList<Menu> menus, int sectionIdentifier, ImageChooserFragment fragment
            , int screenWidth, int fillScreenCount, int fixedHeight) {
        this.context = context;
        this.menus = menus;
        this.sectionIdentifier = sectionIdentifier;
        this.fragment = fragment;
        this.screenWidth = screenWidth;
        this.fillScreenCount = fillScreenCount;
        this.fixedHeight = fixedHeight;
        // For example, a fixedHeight of 600 px at density 2 gives 600 - 100 = 500 px of text
        // space.
        rowHeight = fixedHeight - Math.round(AppUtils.dipToPixels(context, 50));
        bottomMargin = Math.round(AppUtils.dipToPixels(context, 2));
        inflater = LayoutInflater.from(context);
        if (!AppUtils.isEmpty(context)) {
            try {
                // If the font fails to load, the error is printed and typeface stays null, so rows
                // keep the default font.
                typeface = FontManger.getTypeface(FontManger.getPrimaryFontName(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return !AppUtils.isEmpty(menus) && menus.size() > 0 ? menus.size() : 0;
    }

    @Override
    public void onBindViewHolder(ChooserViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).setData(menus.get(position)
                    , (getItemCount() - 1) == position);
        }
    }

    @Override
    public ChooserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.image_chooser_item, parent, false);
        return new ImageViewHolder(view, parent);
    }

    public class ImageViewHolder extends ChooserViewHolder implements View.OnClickListener {

        @BindView(R.id.linLay_img_chooser)
        LinearLayout linLay_img_chooser;
        @BindView(R.id.rel_img_chooser)
        RelativeLayout rel_img_chooser;
        @BindView(R.id.iv_chooser)
        MazImageView iv_chooser;
        @BindView(R.id.tv_chooser)
        TextView tv_chooser;

        public ImageViewHolder(View view, ViewGroup parent) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            tv_chooser.setOnClickListener(this);
            LinearLayout.LayoutParams rowParam = (LinearLayout.LayoutParams) rel_img_chooser.getLayoutParams();
            // Fill-screen case: the parent height is split evenly after 2 dp gaps between rows.
            // With a 1000 px parent, 3 menus and density 2, fixedHeight = (1000 - 8) / 3 = 330 and
            // rowHeight = 333 - 100 = 233. These assignments overwrite adapter fields, so later
            // image loads and title measurements use them.
            if (!AppUtils.isEmpty(menus) && menus.size() <= fillScreenCount) {
                rowHeight = parent.getHeight() / menus.size()
                        - Math.round(AppUtils.dipToPixels(context, 50));
                fixedHeight = (parent.getHeight() - Math.round(AppUtils.dipToPixels(context, (menus.size() - 1) * 2))) / menus.size();
                rowParam.height = fixedHeight;
                rel_img_chooser.setLayoutParams(rowParam);
            } else {
                rowParam.height = fixedHeight;
                rel_img_chooser.setLayoutParams(rowParam);
            }
        }

        @Override
        public void onClick(View view) {
            int location = getAdapterPosition();
            // getAdapterPosition returns -1 while the holder has no bound position, for example
            // during removal; such taps are ignored.
            if (location < menus.size() && location >= 0) {
                Menu menu = menus.get(location);
                fragment.onRowClickedEvent(menu, location);
            }
        }

        public void setData(Menu menu, boolean lastItem) {
            ThemeUtils.checkForOffline(menu.getIdentifier(), menu.getType(), linLay_img_chooser, itemView, null, null, null);
            String bestImageUrl;
            // With a tablet and exactly one more item than fills the screen, the fragment fixes
            // its toolbar instead.
            if (!AppUtils.isEmpty(menus) && menus.size() <= fillScreenCount && lastItem) {
                fragment.fixedRecyclerView();
                fragment.fixedCoordinatorLayout(false);
            } else if (!AppUtils.isSmartPhone(context) && !AppUtils.isEmpty(menus) && menus.size() == fillScreenCount + 1) {
                fragment.fixToolbar();
                fragment.fixedCoordinatorLayout(false);
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linLay_img_chooser.getLayoutParams();
            // Gives a 2 dp gap below every row except the last.
            layoutParams.setMargins(0, 0, 0, lastItem ? 0 : bottomMargin);
            linLay_img_chooser.setLayoutParams(layoutParams);
            bestImageUrl = ImageCoverHandler.getBestImageUrl(menu.getSizes(), screenWidth, menu.getImage());
            ImageCoverHandler.loadImage(menu.getImage(), bestImageUrl, iv_chooser, screenWidth, fixedHeight);
            iv_chooser.setContentDescription(menu.getImageAltTag());
            tv_chooser.setContentDescription(menu.getImageAltTag());
            Menu parent = AppFeedManager.getParent(menu.getIdentifier());
            // The title shows only when neither the adapter-wide flag nor the parent menu's
            // hideTitle is set.
            if (!isHideTitle && !(parent != null && parent.isHideTitle())) {
                if (!AppUtils.isEmpty(typeface)) {
                    tv_chooser.setTypeface(typeface);
                }
                if (!AppUtils.isEmpty(menu.getTitle())) {
                    tv_chooser.setText(menu.getTitle());
                }
                if (maxLines != -1) {
                    tv_chooser.setMaxLines(maxLines);
                }
                // Runs once the TextView has been laid out so its line height is known, and
                // removes itself first so it runs once per bind.
                tv_chooser.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {


                        tv_chooser.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float textHeight = tv_chooser.getLineHeight();
                        int padding = 0, paddingH = 0;
                        // Truncating division, e.g. 233 px / 50 px per line gives 4 lines; a
                        // rowHeight smaller than one line gives 0, which is turned into a single
                        // padded line.
                        maxLines = (int) (rowHeight / textHeight);
                        padding = Math.round(AppUtils.dipToPixels(context, 25));
                        paddingH = Math.round(AppUtils.dipToPixels(context, 5));
                        if (maxLines == 0) {
                            tv_chooser.setPadding(padding, paddingH, padding, paddingH);
                            maxLines = 1;
                        }

                        if (tv_chooser.getLineCount() != maxLines) {
                            // Posting defers the change until after the current layout pass
                            // instead of changing layout inside the listener.
                            new Handler().post(() -> tv_chooser.setMaxLines(maxLines));
                        }
                        if (maxLines == 1) {
                            new Handler().post(() -> tv_chooser.setSingleLine());
                        }
                    }
                });
                tv_chooser.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                // Clears any text left over from a reused holder.
                tv_chooser.setText("");
                isHideTitle = true;
            }
        }
    }

    public class ChooserViewHolder extends RecyclerView.ViewHolder {
        public ChooserViewHolder(View itemView) {
            super(itemView);
        }
    }
}
