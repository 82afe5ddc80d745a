/*
 * Binds the twelve view fields of a podcast row holder to the views with matching ids in an
 * inflated row, and sets them back to null on unbind. The constructor looks up each field with
 * ButterKnife's required lookup, which fails if the id is absent or the view has another type.
 * unbind() may run only once per binding.
 */
package core2.maz.com.core2.ui.themes.podcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class PodCastAdapter$PodCastViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks this binding as cleared.
   */
  private PodCastAdapter.PodCastViewHolder target;

  public PodCastAdapter$PodCastViewHolder_ViewBinding(PodCastAdapter.PodCastViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts to the field's type; the quoted field name is used only in the error
    // message when the view is missing.
    target.podCastItem = Utils.findRequiredViewAsType(source, R.id.podCastItem, "field 'podCastItem'", ConstraintLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivDetailArrow = Utils.findRequiredViewAsType(source, R.id.ivDetailArrow, "field 'ivDetailArrow'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.ivSave, "field 'ivSave'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    target.downloading = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'downloading'", TextView.class);
    target.offlineAvail = Utils.findRequiredViewAsType(source, R.id.offlineAvail, "field 'offlineAvail'", LinearLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.rememberSpot = Utils.findRequiredViewAsType(source, R.id.rememberSpot, "field 'rememberSpot'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PodCastAdapter.PodCastViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so any later call hits the check above.
    this.target = null;

    target.podCastItem = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.tvTime = null;
    target.ivDetailArrow = null;
    target.ivSave = null;
    target.ivDownload = null;
    target.downloading = null;
    target.offlineAvail = null;
    target.ivPlay = null;
    target.rememberSpot = null;
  }
}
