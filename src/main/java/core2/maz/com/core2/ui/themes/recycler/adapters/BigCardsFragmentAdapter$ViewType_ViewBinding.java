/*
 * Wires the views of a ViewType card holder from its inflated card row and releases them on
 * unbind. The card container and the progress bar are required in every layout used with this
 * holder. The cover, the play icon and the title are optional.
 */
package core2.maz.com.core2.ui.themes.recycler.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;

public class BigCardsFragmentAdapter$ViewType_ViewBinding implements Unbinder {
  private BigCardsFragmentAdapter.ViewType target;

  public BigCardsFragmentAdapter$ViewType_ViewBinding(BigCardsFragmentAdapter.ViewType target,
      View source) {
    this.target = target;

    target.cvRootContainer = Utils.findRequiredViewAsType(source, R.id.cvRootContainer, "field 'cvRootContainer'", CardView.class);
    // An optional lookup leaves the field null when the id is missing, which is why
    // ViewType.setData null-checks ivCover, ivCoverPlayVideo and tvTitle.
    target.ivCover = Utils.findOptionalViewAsType(source, R.id.ivCover, "field 'ivCover'", MazImageView.class);
    target.ivCoverPlayVideo = Utils.findOptionalViewAsType(source, R.id.ivCoverPlayVideo, "field 'ivCoverPlayVideo'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rememberSpot = Utils.findRequiredViewAsType(source, R.id.rememberSpot, "field 'rememberSpot'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BigCardsFragmentAdapter.ViewType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call throw.
    this.target = null;

    target.cvRootContainer = null;
    target.ivCover = null;
    target.ivCoverPlayVideo = null;
    target.tvTitle = null;
    target.rememberSpot = null;
  }
}
