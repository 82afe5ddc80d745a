/*
 * Fills AppHelpFragment's @BindView fields from its inflated layout and clears them again on
 * unbind; ButterKnife.bind(fragment, view) constructs it. It sets no listeners, because the
 * fragment wires its own clicks in initializeView.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class AppHelpFragment_ViewBinding implements Unbinder {
  private AppHelpFragment target;

  @UiThread
  public AppHelpFragment_ViewBinding(AppHelpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type; the quoted text names the field in that error.
    target.crInAppPurchases = Utils.findRequiredViewAsType(source, R.id.crInAppPurchases, "field 'crInAppPurchases'", CustomRadioButton.class);
    target.crkAppStore = Utils.findRequiredViewAsType(source, R.id.crkAppStore, "field 'crkAppStore'", CustomRadioButton.class);
    target.crSaveDownload = Utils.findRequiredViewAsType(source, R.id.crSaveDownload, "field 'crSaveDownload'", CustomRadioButton.class);
    target.crSharingContent = Utils.findRequiredViewAsType(source, R.id.crSharingContent, "field 'crSharingContent'", CustomRadioButton.class);
    target.crGeneralFeedback = Utils.findRequiredViewAsType(source, R.id.crGeneralFeedback, "field 'crGeneralFeedback'", CustomRadioButton.class);
    // Typed as CustomRadioButtonEdit, unlike the five rows above, because its layout holds an edit
    // field.
    target.crOther = Utils.findRequiredViewAsType(source, R.id.crOther, "field 'crOther'", CustomRadioButtonEdit.class);
    target.edtHelpOption = Utils.findRequiredViewAsType(source, R.id.edtHelpOption, "field 'edtHelpOption'", EditText.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    target.sendEmailButton = Utils.findRequiredViewAsType(source, R.id.sendEmailButton, "field 'sendEmailButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppHelpFragment target = this.target;
    // A second unbind fails fast. target is nulled first, so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment drop its view references; afterwards the null checks
    // in getWhatTroubleMessage take effect.
    target.crInAppPurchases = null;
    target.crkAppStore = null;
    target.crSaveDownload = null;
    target.crSharingContent = null;
    target.crGeneralFeedback = null;
    target.crOther = null;
    target.edtHelpOption = null;
    target.edtMessage = null;
    target.sendEmailButton = null;
  }
}
