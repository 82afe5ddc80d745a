/*
 * Checks the subscription-help form. Each radio group handler marks the tapped option, then
 * validateFields reads the answers and message from the view and enables or disables Send. Only
 * the where-bought group can set isOtherChecked, which decides whether its error shows.
 */
package core2.maz.com.core2.features.support.presenter;

import android.view.View;

import core2.maz.com.core2.features.support.supportutils.HelpUtils;
import core2.maz.com.core2.features.support.uidesign.CustomRadioButton;
import core2.maz.com.core2.features.support.uidesign.CustomRadioButtonEdit;
import core2.maz.com.core2.features.support.view.SubscriptionHelpView;

public class SubscriptionHelpPresenter {
    private final SubscriptionHelpView subscriptionHelpView;
    private boolean isOtherChecked;

    public SubscriptionHelpPresenter(SubscriptionHelpView subscriptionHelpView) {
        this.subscriptionHelpView = subscriptionHelpView;
    }

    public void handleHowHelpRadioGroup(CustomRadioButton crCannotAccessLocked, CustomRadioButton crForgotCredentials,
                                        CustomRadioButton crCancelSubscription, View view) {
        // This group's choice leaves isOtherChecked alone, so the where-bought error state stays
        // as it was.
        HelpUtils.checkOption(view, crCannotAccessLocked, crForgotCredentials, crCancelSubscription);
        validateFields();
    }

    public void handleWhereBuyRadioGroup(CustomRadioButton crWebsite, CustomRadioButton crApp, CustomRadioButtonEdit crOther, View view) {
        HelpUtils.checkOption(view, crWebsite, crApp, crOther);
        isOtherChecked = view == crOther;
        validateFields();
    }

    // Send needs an answer to both questions ("other" needs its text) and a message
    public void validateFields() {
        // An empty where-bought answer blocks Send whatever option is chosen; the error appears
        // only when "other" is chosen.
        boolean noWhereBuy = subscriptionHelpView.getWhereBuyMessage().trim().isEmpty();
        subscriptionHelpView.setErrorMessage(isOtherChecked && noWhereBuy);
        // The how-help answer is compared without trimming, while the where-bought answer and the
        // message must hold text other than spaces.
        if (noWhereBuy || subscriptionHelpView.getHowHelpMessage().isEmpty() || subscriptionHelpView.getMessage().trim().isEmpty())
            subscriptionHelpView.disableSendEmailButton();
        else
            subscriptionHelpView.enableSendEmailButton();
    }
}
