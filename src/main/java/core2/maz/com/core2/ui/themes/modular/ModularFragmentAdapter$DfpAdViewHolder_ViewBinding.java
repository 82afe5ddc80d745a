/*
 * Attaches a DfpAdViewHolder to the views of its item layout. The constructor finds the ad view
 * and two line views by id under the given root and stores them on the holder, and unbind later
 * clears them.
 */
package core2.maz.com.core2.ui.themes.modular;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import core2.maz.com.core2.R;

public class ModularFragmentAdapter$DfpAdViewHolder_ViewBinding implements Unbinder {
  private ModularFragmentAdapter.DfpAdViewHolder target;

  public ModularFragmentAdapter$DfpAdViewHolder_ViewBinding(ModularFragmentAdapter.DfpAdViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent from source or the view is not a
    // PublisherAdView, and the quoted field name appears in that message.
    target.publisherAdView = Utils.findRequiredViewAsType(source, R.id.publisherAdView, "field 'publisherAdView'", PublisherAdView.class);
    target.view_line_top = Utils.findRequiredView(source, R.id.view_line_top, "field 'view_line_top'");
    target.view_line_bottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'view_line_bottom'");
  }

  @Override
  public void unbind() {
    ModularFragmentAdapter.DfpAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publisherAdView = null;
    target.view_line_top = null;
    target.view_line_bottom = null;
  }
}
