/*
 * Attaches a Modular2UpViewHolder to five views of its item layout: three LinearLayouts and two
 * views bound with no type check. The constructor fills the holder's fields from the root it is
 * given, and unbind clears them all once, throwing if called again.
 */
package core2.maz.com.core2.ui.themes.modular;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class ModularFragmentAdapter$Modular2UpViewHolder_ViewBinding implements Unbinder {
  private ModularFragmentAdapter.Modular2UpViewHolder target;

  public ModularFragmentAdapter$Modular2UpViewHolder_ViewBinding(ModularFragmentAdapter.Modular2UpViewHolder target,
      View source) {
    this.target = target;

    target.linLay_module_2up_item = Utils.findRequiredViewAsType(source, R.id.linLay_module_2up_item, "field 'linLay_module_2up_item'", LinearLayout.class);
    target.linLay_2up_item = Utils.findRequiredViewAsType(source, R.id.linLay_2up_item, "field 'linLay_2up_item'", LinearLayout.class);
    // Both view and view_line are bound as plain Views, so the layout may use any widget type for
    // them, and only a missing id causes a failure.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.linLay_2up_pair_item = Utils.findRequiredViewAsType(source, R.id.linLay_2up_pair_item, "field 'linLay_2up_pair_item'", LinearLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    ModularFragmentAdapter.Modular2UpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linLay_module_2up_item = null;
    target.linLay_2up_item = null;
    target.view = null;
    target.linLay_2up_pair_item = null;
    target.view_line = null;
  }
}
