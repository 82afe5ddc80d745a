/*
 * Attaches a ModularViewHolder to its title TextView and module LinearLayout, found by id under
 * the root given to the constructor, and unbind nulls both fields and can run only once per
 * binder.
 */
package core2.maz.com.core2.ui.themes.modular;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class ModularFragmentAdapter$ModularViewHolder_ViewBinding implements Unbinder {
  private ModularFragmentAdapter.ModularViewHolder target;

  public ModularFragmentAdapter$ModularViewHolder_ViewBinding(ModularFragmentAdapter.ModularViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.linLay_module = Utils.findRequiredViewAsType(source, R.id.linLay_module, "field 'linLay_module'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModularFragmentAdapter.ModularViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeat call fails the null check above with IllegalStateException.
    this.target = null;

    target.tv_title = null;
    target.linLay_module = null;
  }
}
