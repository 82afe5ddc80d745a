/*
 * Binds a SearchCountryViewHolder's row layout and country-name text view to its fields from a
 * source view, and clears both fields again on unbind.
 */
package core2.maz.com.core2.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class SearchCountryAdapter$SearchCountryViewHolder_ViewBinding implements Unbinder {
  private SearchCountryAdapter.SearchCountryViewHolder target;

  public SearchCountryAdapter$SearchCountryViewHolder_ViewBinding(
      SearchCountryAdapter.SearchCountryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.linLay_country = Utils.findRequiredViewAsType(source, R.id.linLay_country, "field 'linLay_country'", LinearLayout.class);
    target.tv_countryName = Utils.findRequiredViewAsType(source, R.id.tv_countryName, "field 'tv_countryName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCountryAdapter.SearchCountryViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linLay_country = null;
    target.tv_countryName = null;
  }
}
