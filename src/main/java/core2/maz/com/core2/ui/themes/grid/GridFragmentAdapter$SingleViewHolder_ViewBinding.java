/*
 * Binds the views of a single-item grid layout onto the single view holder and releases them
 * again. The constructor resolves twenty-six ids from the given root view in order, assigning each
 * to a holder field with its expected widget type. It throws on the first id that is absent or has
 * another type. unbind works only once: it drops the holder reference and then nulls the same
 * twenty-six fields. Several ids, such as download, progressBar, offlineAvail, downloading and the
 * tv_time_view ones, are also resolved by the regular holder's binding, so both layouts must
 * define them.
 */
package core2.maz.com.core2.ui.themes.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;

public class GridFragmentAdapter$SingleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; non-null from construction until the first unbind.
   */
  private GridFragmentAdapter.SingleViewHolder target;

  /**
   * Lookups run top to bottom, so if a later one throws, the fields above it stay assigned on the
   * holder.
   */
  public GridFragmentAdapter$SingleViewHolder_ViewBinding(GridFragmentAdapter.SingleViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.gridImageSingleItem, "field 'imageView'", MazImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.gridTitle, "field 'title'", TextView.class);
    // This layout is searched for the subtitles id, while the regular binding looks up subtitle;
    // the two are different ids, so each layout must carry its own.
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subtitles, "field 'subTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.CtaContainer = Utils.findRequiredViewAsType(source, R.id.CtaContainer, "field 'CtaContainer'", RelativeLayout.class);
    // Both containers are bound as RelativeLayouts here but as LinearLayouts in the regular
    // binding, so these holder fields must accept RelativeLayout.
    target.iapContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayoutInAppContainer, "field 'iapContainer'", RelativeLayout.class);
    target.subsContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayoutSubsContainer, "field 'subsContainer'", RelativeLayout.class);
    target.iapLabel = Utils.findRequiredViewAsType(source, R.id.textViewInAppLabel, "field 'iapLabel'", TextView.class);
    target.iapPrice = Utils.findRequiredViewAsType(source, R.id.textViewInAppPrice, "field 'iapPrice'", TextView.class);
    target.subsLabel = Utils.findRequiredViewAsType(source, R.id.textViewSubsLeftLabel, "field 'subsLabel'", TextView.class);
    // The same id is bound in the regular holder into a field named subsButton, so changing that
    // view's type in a shared layout affects both holders.
    target.subsPrice = Utils.findRequiredViewAsType(source, R.id.textViewSubsPrice, "field 'subsPrice'", TextView.class);
    target.subsRightLabel = Utils.findRequiredViewAsType(source, R.id.textViewSubsRightLabel, "field 'subsRightLabel'", TextView.class);
    target.iapRightLabel = Utils.findRequiredViewAsType(source, R.id.textViewIapRightLabel, "field 'iapRightLabel'", TextView.class);
    target.textViewTimeCounter = Utils.findRequiredViewAsType(source, R.id.textViewTimeCounter, "field 'textViewTimeCounter'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.offlineAvailContainer = Utils.findRequiredViewAsType(source, R.id.offlineAvail, "field 'offlineAvailContainer'", LinearLayout.class);
    target.downloading = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'downloading'", TextView.class);
    target.tv_time_view_left = Utils.findRequiredViewAsType(source, R.id.tv_time_view_left, "field 'tv_time_view_left'", TextView.class);
    target.tv_time_view_price_text = Utils.findRequiredViewAsType(source, R.id.tv_time_view_price_text, "field 'tv_time_view_price_text'", TextView.class);
    target.tv_time_view_right = Utils.findRequiredViewAsType(source, R.id.tv_time_view_right, "field 'tv_time_view_right'", TextView.class);
    target.time_view_layout = Utils.findRequiredViewAsType(source, R.id.time_view_layout, "field 'time_view_layout'", RelativeLayout.class);
    // Like the time_view lookups above, these four resolve a layout together with its left, price
    // text and right TextViews.
    target.subscriptionSecondLayout = Utils.findRequiredViewAsType(source, R.id.subscriptionSecondLayout, "field 'subscriptionSecondLayout'", RelativeLayout.class);
    target.tv_subscriptionSecond_left = Utils.findRequiredViewAsType(source, R.id.tv_subscriptionSecond_left, "field 'tv_subscriptionSecond_left'", TextView.class);
    target.tv_subscriptionSecond_price_text = Utils.findRequiredViewAsType(source, R.id.tv_subscriptionSecond_price_text, "field 'tv_subscriptionSecond_price_text'", TextView.class);
    target.tv_subscriptionSecond_right = Utils.findRequiredViewAsType(source, R.id.tv_subscriptionSecond_right, "field 'tv_subscriptionSecond_right'", TextView.class);
  }

  @Override
  public void unbind() {
    GridFragmentAdapter.SingleViewHolder target = this.target;
    // A repeated unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the check above guards every later call.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must be
    // added to the other.
    target.imageView = null;
    target.download = null;
    target.title = null;
    target.subTitle = null;
    target.description = null;
    target.CtaContainer = null;
    target.iapContainer = null;
    target.subsContainer = null;
    target.iapLabel = null;
    target.iapPrice = null;
    target.subsLabel = null;
    target.subsPrice = null;
    target.subsRightLabel = null;
    target.iapRightLabel = null;
    target.textViewTimeCounter = null;
    target.progressBar = null;
    target.offlineAvailContainer = null;
    target.downloading = null;
    target.tv_time_view_left = null;
    target.tv_time_view_price_text = null;
    target.tv_time_view_right = null;
    target.time_view_layout = null;
    target.subscriptionSecondLayout = null;
    target.tv_subscriptionSecond_left = null;
    target.tv_subscriptionSecond_price_text = null;
    target.tv_subscriptionSecond_right = null;
  }
}
