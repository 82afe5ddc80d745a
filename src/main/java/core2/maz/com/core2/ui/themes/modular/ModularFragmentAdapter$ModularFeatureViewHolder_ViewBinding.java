/*
 * Attaches a ModularFeatureViewHolder to the twelve views of its feature item layout, looking each
 * one up by id under the root passed to the constructor and storing it on the holder. Typed
 * lookups check the widget class as well as presence, so a layout change that swaps a TextView or
 * MazImageView for another class breaks construction. unbind nulls all twelve fields and clears
 * its own target, so a second unbind throws.
 */
package core2.maz.com.core2.ui.themes.modular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;

public class ModularFragmentAdapter$ModularFeatureViewHolder_ViewBinding implements Unbinder {
  private ModularFragmentAdapter.ModularFeatureViewHolder target;

  public ModularFragmentAdapter$ModularFeatureViewHolder_ViewBinding(
      ModularFragmentAdapter.ModularFeatureViewHolder target, View source) {
    this.target = target;

    target.linLay_feature_item = Utils.findRequiredViewAsType(source, R.id.linLay_feature_item, "field 'linLay_feature_item'", LinearLayout.class);
    target.linLay_feature_timeStamp = Utils.findRequiredViewAsType(source, R.id.linLay_feature_timeStamp, "field 'linLay_feature_timeStamp'", LinearLayout.class);
    // squareView and, further down, view_line use the untyped lookup, so any View under those ids
    // passes.
    target.squareView = Utils.findRequiredView(source, R.id.squareView, "field 'squareView'");
    target.tv_timeStamp = Utils.findRequiredViewAsType(source, R.id.tv_timeStamp, "field 'tv_timeStamp'", TextView.class);
    target.linLay_feature_issue = Utils.findRequiredViewAsType(source, R.id.linLay_feature_issue, "field 'linLay_feature_issue'", LinearLayout.class);
    target.tv_inIssue = Utils.findRequiredViewAsType(source, R.id.tv_inIssue, "field 'tv_inIssue'", TextView.class);
    target.bookView = Utils.findRequiredViewAsType(source, R.id.bookView, "field 'bookView'", ImageView.class);
    // The image slot is typed as MazImageView rather than plain ImageView, unlike bookView above.
    target.iv_feature = Utils.findRequiredViewAsType(source, R.id.iv_feature, "field 'iv_feature'", MazImageView.class);
    target.tv_heading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tv_heading'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_by_feature = Utils.findRequiredViewAsType(source, R.id.tv_by_feature, "field 'tv_by_feature'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    ModularFragmentAdapter.ModularFeatureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first turns any later unbind into the IllegalStateException
    // above rather than a second pass over already-null fields.
    this.target = null;

    target.linLay_feature_item = null;
    target.linLay_feature_timeStamp = null;
    target.squareView = null;
    target.tv_timeStamp = null;
    target.linLay_feature_issue = null;
    target.tv_inIssue = null;
    target.bookView = null;
    target.iv_feature = null;
    target.tv_heading = null;
    target.tv_description = null;
    target.tv_by_feature = null;
    target.view_line = null;
  }
}
