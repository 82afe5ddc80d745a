/*
 * Attaches a ModularFragment to its RecyclerView and MazSwipeRefreshLayout, found by id under the
 * given root view, and clears both fields on unbind, which may run only once.
 */
package core2.maz.com.core2.ui.themes.modular;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;
import core2.maz.com.core2.features.feedrefresh.MazSwipeRefreshLayout;

public class ModularFragment_ViewBinding implements Unbinder {
  private ModularFragment target;

  public ModularFragment_ViewBinding(ModularFragment target, View source) {
    this.target = target;

    // The field names differ from the ids themeListRecycler and swip, and the quoted field name,
    // not the id, is what appears in the lookup's failure message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.themeListRecycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swipeRefreshLayout'", MazSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ModularFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
