/*
 * Attaches a Modular2UpPairViewHolder to the eight views of its item layout, finding each by id
 * under the root handed to the constructor and storing it in the holder's matching field. unbind
 * reverses this by nulling every field, so the holder no longer holds those views, and calling it
 * a second time throws.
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

public class ModularFragmentAdapter$Modular2UpPairViewHolder_ViewBinding implements Unbinder {
  private ModularFragmentAdapter.Modular2UpPairViewHolder target;

  public ModularFragmentAdapter$Modular2UpPairViewHolder_ViewBinding(ModularFragmentAdapter.Modular2UpPairViewHolder target,
      View source) {
    this.target = target;

    target.linLay_module_2up_item_pair = Utils.findRequiredViewAsType(source, R.id.linLay_module_2up_item_pair, "field 'linLay_module_2up_item_pair'", LinearLayout.class);
    target.linLay_2up_timeStamp = Utils.findRequiredViewAsType(source, R.id.linLay_2up_timeStamp, "field 'linLay_2up_timeStamp'", LinearLayout.class);
    // squareView is looked up without a type, so any View subclass under this id is accepted and
    // only its presence is checked.
    target.squareView = Utils.findRequiredView(source, R.id.squareView, "field 'squareView'");
    target.tv_timeStamp = Utils.findRequiredViewAsType(source, R.id.tv_timeStamp, "field 'tv_timeStamp'", TextView.class);
    target.linLay_issue = Utils.findRequiredViewAsType(source, R.id.linLay_issue, "field 'linLay_issue'", LinearLayout.class);
    target.bookView = Utils.findRequiredViewAsType(source, R.id.bookView, "field 'bookView'", ImageView.class);
    // iv_2up_pair must be a MazImageView, not just any ImageView, or the typed lookup fails when
    // the holder is built.
    target.iv_2up_pair = Utils.findRequiredViewAsType(source, R.id.iv_2up_pair, "field 'iv_2up_pair'", MazImageView.class);
    target.tv_2up_pair_text = Utils.findRequiredViewAsType(source, R.id.tv_2up_pair_text, "field 'tv_2up_pair_text'", TextView.class);
  }

  @Override
  public void unbind() {
    ModularFragmentAdapter.Modular2UpPairViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call hits the null check above.
    this.target = null;

    target.linLay_module_2up_item_pair = null;
    target.linLay_2up_timeStamp = null;
    target.squareView = null;
    target.tv_timeStamp = null;
    target.linLay_issue = null;
    target.bookView = null;
    target.iv_2up_pair = null;
    target.tv_2up_pair_text = null;
  }
}
