/*
 * Assigns the row's PublisherAdView to a DfpAdViewHolder, and unbind releases that reference once.
 * Construction fails when the layout has no publisherAdView id or when that view is of another
 * type.
 */
package core2.maz.com.core2.ui.themes.recycler.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import core2.maz.com.core2.R;

public class BigCardsFragmentAdapter$DfpAdViewHolder_ViewBinding implements Unbinder {
  private BigCardsFragmentAdapter.DfpAdViewHolder target;

  public BigCardsFragmentAdapter$DfpAdViewHolder_ViewBinding(BigCardsFragmentAdapter.DfpAdViewHolder target,
      View source) {
    this.target = target;

    target.publisherAdView = Utils.findRequiredViewAsType(source, R.id.publisherAdView, "field 'publisherAdView'", PublisherAdView.class);
  }

  @Override
  public void unbind() {
    BigCardsFragmentAdapter.DfpAdViewHolder target = this.target;
    // A second unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publisherAdView = null;
  }
}
