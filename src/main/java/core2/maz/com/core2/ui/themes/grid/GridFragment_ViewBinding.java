/*
 * Binds the grid fragment's RecyclerView and its swipe refresh layout from the fragment's root
 * view, and nulls both on unbind, which throws if run twice.
 */
package core2.maz.com.core2.ui.themes.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;
import core2.maz.com.core2.features.feedrefresh.MazSwipeRefreshLayout;

public class GridFragment_ViewBinding implements Unbinder {
  private GridFragment target;

  public GridFragment_ViewBinding(GridFragment target, View source) {
    this.target = target;

    // Throws if the root has no gridRecycler view or that view is not a RecyclerView, so the
    // fragment's layout must supply both ids with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridRecycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MazSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
