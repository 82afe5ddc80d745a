/*
 * Attaches a ModularNewsViewHolder to the seventeen views of its news item layout, finding each by
 * id under the root given to the constructor and writing it to the holder's field of the same
 * name. Most lookups are typed, so each id must resolve to the stated widget class, including the
 * FlowTextView used for heading and description and the three MazImageView slots. unbind nulls all
 * seventeen fields once and throws on a repeat call.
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
import core2.maz.com.core2.ui.themes.modular.flowtextview.FlowTextView;

public class ModularFragmentAdapter$ModularNewsViewHolder_ViewBinding implements Unbinder {
  private ModularFragmentAdapter.ModularNewsViewHolder target;

  /**
   * Any missing id or wrong widget class throws IllegalStateException from the lookup, leaving the
   * holder partly filled with the fields assigned before it.
   */
  public ModularFragmentAdapter$ModularNewsViewHolder_ViewBinding(
      ModularFragmentAdapter.ModularNewsViewHolder target, View source) {
    this.target = target;

    target.linLay_module_news_item = Utils.findRequiredViewAsType(source, R.id.linLay_module_news_item, "field 'linLay_module_news_item'", LinearLayout.class);
    target.linLay_news_timeStamp = Utils.findRequiredViewAsType(source, R.id.linLay_news_timeStamp, "field 'linLay_news_timeStamp'", LinearLayout.class);
    // squareView here and view_line at the end are untyped and accept any View.
    target.squareView = Utils.findRequiredView(source, R.id.squareView, "field 'squareView'");
    target.tv_timeStamp = Utils.findRequiredViewAsType(source, R.id.tv_timeStamp, "field 'tv_timeStamp'", TextView.class);
    target.linLay_new_issue = Utils.findRequiredViewAsType(source, R.id.linLay_new_issue, "field 'linLay_new_issue'", LinearLayout.class);
    target.tv_inIssue = Utils.findRequiredViewAsType(source, R.id.tv_inIssue, "field 'tv_inIssue'", TextView.class);
    target.bookView = Utils.findRequiredViewAsType(source, R.id.bookView, "field 'bookView'", ImageView.class);
    // Three image slots, iv_news_image, iv_view_heading and iv_description, are MazImageView,
    // while bookView and circleView only need to be ImageView.
    target.iv_news_image = Utils.findRequiredViewAsType(source, R.id.iv_news_image, "field 'iv_news_image'", MazImageView.class);
    target.iv_view_heading = Utils.findRequiredViewAsType(source, R.id.iv_view_heading, "field 'iv_view_heading'", MazImageView.class);
    // tv_heading and tv_description are FlowTextView, not TextView, so the layout must declare
    // that class for both ids, while tv_description_image and tv_by_txt stay plain TextView.
    target.tv_heading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tv_heading'", FlowTextView.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", FlowTextView.class);
    target.linLay_desc_image = Utils.findRequiredViewAsType(source, R.id.linLay_desc_image, "field 'linLay_desc_image'", LinearLayout.class);
    target.iv_description = Utils.findRequiredViewAsType(source, R.id.iv_description, "field 'iv_description'", MazImageView.class);
    target.tv_description_image = Utils.findRequiredViewAsType(source, R.id.tv_description_image, "field 'tv_description_image'", TextView.class);
    target.tv_by_txt = Utils.findRequiredViewAsType(source, R.id.tv_by_txt, "field 'tv_by_txt'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    ModularFragmentAdapter.ModularNewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binder one-shot, and the holder itself is not released,
    // only its view fields.
    this.target = null;

    target.linLay_module_news_item = null;
    target.linLay_news_timeStamp = null;
    target.squareView = null;
    target.tv_timeStamp = null;
    target.linLay_new_issue = null;
    target.tv_inIssue = null;
    target.bookView = null;
    target.iv_news_image = null;
    target.iv_view_heading = null;
    target.tv_heading = null;
    target.circleView = null;
    target.tv_description = null;
    target.linLay_desc_image = null;
    target.iv_description = null;
    target.tv_description_image = null;
    target.tv_by_txt = null;
    target.view_line = null;
  }
}
