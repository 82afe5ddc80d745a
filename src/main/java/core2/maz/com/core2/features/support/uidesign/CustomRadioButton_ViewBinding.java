/*
 * Binds and clears CustomRadioButton's radio button and label fields; it is used by
 * ButterKnife.bind(this) in that view's constructor.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class CustomRadioButton_ViewBinding implements Unbinder {
  private CustomRadioButton target;

  @UiThread
  public CustomRadioButton_ViewBinding(CustomRadioButton target) {
    // The one-argument form searches the view itself, since its inflated children live under it.
    this(target, target);
  }

  @UiThread
  public CustomRadioButton_ViewBinding(CustomRadioButton target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or the view types differ.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.tvHelpOption = Utils.findRequiredViewAsType(source, R.id.tvHelpOption, "field 'tvHelpOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRadioButton target = this.target;
    // Unbinding is allowed once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.tvHelpOption = null;
  }
}
