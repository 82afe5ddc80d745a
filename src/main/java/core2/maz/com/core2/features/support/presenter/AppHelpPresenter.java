/*
 * Checks the app-help form as the user picks a trouble option or edits text, and enables or
 * disables Send through the view. The radio handler remembers whether "other" is the chosen
 * option, so validateFields knows whether to show its error.
 */
package core2.maz.com.core2.features.support.presenter;

import android.view.View;

import core2.maz.com.core2.features.support.supportutils.HelpUtils;
import core2.maz.com.core2.features.support.uidesign.CustomRadioButton;
import core2.maz.com.core2.features.support.uidesign.CustomRadioButtonEdit;
import core2.maz.com.core2.features.support.view.AppHelpView;

public class AppHelpPresenter {
    private final AppHelpView appHelpView;
    private boolean isOtherChecked;

    public AppHelpPresenter(AppHelpView appHelpView) {
        this.appHelpView = appHelpView;
    }

    public void handleWhatTroubleRadioGroup(CustomRadioButton crInAppPurchases, CustomRadioButton crkAppStore,
                                            CustomRadioButton crSaveDownload, CustomRadioButton crSharingContent,
                                            CustomRadioButton crGeneralFeedback, CustomRadioButtonEdit crOther, View view) {
        HelpUtils.checkOption(view, crInAppPurchases, crkAppStore, crSaveDownload, crSharingContent, crGeneralFeedback, crOther);
        // This stays true only while the tapped option is "other"; choosing any other option
        // clears it.
        isOtherChecked = view == crOther;
        validateFields();
    }

    // Send needs a choice ("other" needs its text) and a message
    public void validateFields() {
        // A blank trouble text disables Send with any option, but the error shows only while
        // "other" is checked.
        boolean noTrouble = appHelpView.getWhatTroubleMessage().trim().isEmpty();
        appHelpView.setErrorMessage(isOtherChecked && noTrouble);
        if (noTrouble || appHelpView.getMessage().trim().isEmpty())
            appHelpView.disableSendEmailButton();
        else
            appHelpView.enableSendEmailButton();
    }
}
