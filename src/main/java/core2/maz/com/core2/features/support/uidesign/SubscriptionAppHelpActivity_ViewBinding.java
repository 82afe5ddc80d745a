/*
 * Binds SubscriptionAppHelpActivity's toolbar views, routes close-icon clicks to its onClick, and
 * undoes all of this on unbind.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;

public class SubscriptionAppHelpActivity_ViewBinding implements Unbinder {
  private SubscriptionAppHelpActivity target;

  private View toolBarCloseView;

  @UiThread
  public SubscriptionAppHelpActivity_ViewBinding(SubscriptionAppHelpActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionAppHelpActivity_ViewBinding(final SubscriptionAppHelpActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'toolbarContainer'", Toolbar.class);
    // The view is fetched untyped first because it serves both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.toolBarClose, "field 'toolBarClose' and method 'onClick'");
    target.toolBarClose = Utils.castView(view, R.id.toolBarClose, "field 'toolBarClose'", MazImageView.class);
    // Kept so that unbind can remove the listener.
    toolBarCloseView = view;
    // The debouncing wrapper drops repeated clicks in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAppHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.toolBarClose = null;
    target.tvToolbarTitle = null;

    // Detaches the listener so the view no longer calls into the released activity.
    toolBarCloseView.setOnClickListener(null);
    toolBarCloseView = null;
  }
}
