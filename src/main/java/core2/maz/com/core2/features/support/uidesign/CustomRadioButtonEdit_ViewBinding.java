/*
 * Binds and clears CustomRadioButtonEdit's two fields; it is used by ButterKnife.bind(this) in
 * that view's constructor.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class CustomRadioButtonEdit_ViewBinding implements Unbinder {
  private CustomRadioButtonEdit target;

  @UiThread
  public CustomRadioButtonEdit_ViewBinding(CustomRadioButtonEdit target) {
    // The one-argument form searches the view itself, since its inflated children live under it.
    this(target, target);
  }

  @UiThread
  public CustomRadioButtonEdit_ViewBinding(CustomRadioButtonEdit target, View source) {
    this.target = target;

    // Throws if either id is missing after inflation or has a mismatched type.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.edtHelpOption = Utils.findRequiredViewAsType(source, R.id.edtHelpOption, "field 'edtHelpOption'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRadioButtonEdit target = this.target;
    // Unbinding is allowed once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.edtHelpOption = null;
  }
}
