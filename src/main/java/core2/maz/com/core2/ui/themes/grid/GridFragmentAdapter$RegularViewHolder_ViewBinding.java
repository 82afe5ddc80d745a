/*
 * Looks up each view of a regular grid item from a root view, stores it on the regular grid
 * holder, and clears those references when asked. The constructor runs all twenty lookups in order
 * against the given source view. The first id that is absent, or whose view has another type,
 * makes it throw, so the layout inflated for this holder must contain every listed id with the
 * listed widget type. The holder kept in target is the only state shared by the constructor and
 * unbind, and unbind succeeds only once per binding.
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

public class GridFragmentAdapter$RegularViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; the constructor sets it and unbind resets it to null, which is how a
   * second unbind is detected.
   */
  private GridFragmentAdapter.RegularViewHolder target;

  /**
   * Source is expected to be the inflated item view or one of its ancestors; because fields are
   * assigned one at a time, a failing lookup leaves every field above it already set on the
   * holder.
   */
  public GridFragmentAdapter$RegularViewHolder_ViewBinding(GridFragmentAdapter.RegularViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is only used in the exception message when the view is missing
    // or has the wrong type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.gridImage, "field 'imageView'", MazImageView.class);
    target.gridTitle = Utils.findRequiredViewAsType(source, R.id.gridTitle, "field 'gridTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.textViewTimeRemaining = Utils.findRequiredViewAsType(source, R.id.textFreeAccess, "field 'textViewTimeRemaining'", TextView.class);
    target.iapLockText = Utils.findRequiredViewAsType(source, R.id.iapText, "field 'iapLockText'", TextView.class);
    target.subsLockText = Utils.findRequiredViewAsType(source, R.id.subsText, "field 'subsLockText'", TextView.class);
    // A TextView is stored in iapButton, so the holder's field must be a TextView or one of its
    // supertypes for this assignment to compile.
    target.iapButton = Utils.findRequiredViewAsType(source, R.id.textViewIapPrice, "field 'iapButton'", TextView.class);
    target.subsButton = Utils.findRequiredViewAsType(source, R.id.textViewSubsPrice, "field 'subsButton'", TextView.class);
    // Both containers are LinearLayouts in this layout, while the single holder's binding resolves
    // its containers as RelativeLayouts.
    target.iapContainer = Utils.findRequiredViewAsType(source, R.id.iapContainer, "field 'iapContainer'", LinearLayout.class);
    target.subsContainer = Utils.findRequiredViewAsType(source, R.id.subsContainer, "field 'subsContainer'", LinearLayout.class);
    target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.download, "field 'downloadIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.offlineAvailContainer = Utils.findRequiredViewAsType(source, R.id.offlineAvail, "field 'offlineAvailContainer'", LinearLayout.class);
    target.downloading_for_offline = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'downloading_for_offline'", TextView.class);
    target.tv_time_view_left = Utils.findRequiredViewAsType(source, R.id.tv_time_view_left, "field 'tv_time_view_left'", TextView.class);
    target.tv_time_view_price_text = Utils.findRequiredViewAsType(source, R.id.tv_time_view_price_text, "field 'tv_time_view_price_text'", TextView.class);
    target.tv_time_view_right = Utils.findRequiredViewAsType(source, R.id.tv_time_view_right, "field 'tv_time_view_right'", TextView.class);
    target.time_view_layout = Utils.findRequiredViewAsType(source, R.id.time_view_layout, "field 'time_view_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GridFragmentAdapter.RegularViewHolder target = this.target;
    // Checking before clearing makes a second unbind fail loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so this binding no longer holds the holder even
    // though the local copy is still used below.
    this.target = null;

    // Nulling each field lets the views be collected even if the holder object outlives them;
    // holder code that touches these fields after unbind will see null.
    target.linearLayout = null;
    target.imageView = null;
    target.gridTitle = null;
    target.subTitle = null;
    target.description = null;
    target.textViewTimeRemaining = null;
    target.iapLockText = null;
    target.subsLockText = null;
    target.iapButton = null;
    target.subsButton = null;
    target.iapContainer = null;
    target.subsContainer = null;
    target.downloadIcon = null;
    target.progressBar = null;
    target.offlineAvailContainer = null;
    target.downloading_for_offline = null;
    target.tv_time_view_left = null;
    target.tv_time_view_price_text = null;
    target.tv_time_view_right = null;
    target.time_view_layout = null;
  }
}
