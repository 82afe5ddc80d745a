/*
 * Binds the video cell holder's card, title and clickable container for
 * VideoGridChildAdapter.VideoGridChildViewHolder. unbind releases all three views, so after it the
 * holder's fields are null and the binding cannot be reused.
 */
package core2.maz.com.core2.ui.themes.videogrid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class VideoGridChildAdapter$VideoGridChildViewHolder_ViewBinding implements Unbinder {
  private VideoGridChildAdapter.VideoGridChildViewHolder target;

  public VideoGridChildAdapter$VideoGridChildViewHolder_ViewBinding(VideoGridChildAdapter.VideoGridChildViewHolder target,
      View source) {
    this.target = target;

    // The card is looked up under id mcvVideoGrid but stored in the holder field mazCardView. A
    // view of another class would fail the type check in findRequiredViewAsType.
    target.mazCardView = Utils.findRequiredViewAsType(source, R.id.mcvVideoGrid, "field 'mazCardView'", MazCardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.cvVideoItemParent = Utils.findRequiredViewAsType(source, R.id.cvVideoItemParent, "field 'cvVideoItemParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGridChildAdapter.VideoGridChildViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mazCardView = null;
    target.tvTitle = null;
    target.cvVideoItemParent = null;
  }
}
