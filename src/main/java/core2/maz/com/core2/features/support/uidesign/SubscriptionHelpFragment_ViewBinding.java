/*
 * Binds each of the fragment's nine view fields to the layout view with the matching id, and
 * clears them again on unbind.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class SubscriptionHelpFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private SubscriptionHelpFragment target;

  public SubscriptionHelpFragment_ViewBinding(SubscriptionHelpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change fails here at bind time.
    target.crCannotAccessLocked = Utils.findRequiredViewAsType(source, R.id.crCannotAccessLocked, "field 'crCannotAccessLocked'", CustomRadioButton.class);
    target.crForgotCredentials = Utils.findRequiredViewAsType(source, R.id.crForgotCredentials, "field 'crForgotCredentials'", CustomRadioButton.class);
    target.crCancelSubscription = Utils.findRequiredViewAsType(source, R.id.crCancelSubscription, "field 'crCancelSubscription'", CustomRadioButton.class);
    target.crWebsite = Utils.findRequiredViewAsType(source, R.id.crWebsite, "field 'crWebsite'", CustomRadioButton.class);
    target.crApp = Utils.findRequiredViewAsType(source, R.id.crApp, "field 'crApp'", CustomRadioButton.class);
    target.crOther = Utils.findRequiredViewAsType(source, R.id.crOther, "field 'crOther'", CustomRadioButtonEdit.class);
    target.edtHelpOption = Utils.findRequiredViewAsType(source, R.id.edtHelpOption, "field 'edtHelpOption'", EditText.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    target.sendEmailButton = Utils.findRequiredViewAsType(source, R.id.sendEmailButton, "field 'sendEmailButton'", Button.class);
  }

  @Override
  public void unbind() {
    SubscriptionHelpFragment target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; getHowHelpMessage and getWhereBuyMessage then fall
    // through their null checks to an empty string.
    target.crCannotAccessLocked = null;
    target.crForgotCredentials = null;
    target.crCancelSubscription = null;
    target.crWebsite = null;
    target.crApp = null;
    target.crOther = null;
    target.edtHelpOption = null;
    target.edtMessage = null;
    target.sendEmailButton = null;
  }
}
