/*
 * Looks up a CustomViewHolder's top divider and header text view in its row and assigns them to
 * its fields, and unbind nulls them again. findRequiredView throws when an id is absent from the
 * layout.
 */
package core2.maz.com.core2.ui.themes.recycler.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class BigCardsFragmentAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private BigCardsFragmentAdapter.CustomViewHolder target;

  public BigCardsFragmentAdapter$CustomViewHolder_ViewBinding(BigCardsFragmentAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    BigCardsFragmentAdapter.CustomViewHolder target = this.target;
    // Clearing this.target first makes a second unbind call fail here rather than null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.tvHeader = null;
  }
}
