/*
 * Implemented by SubscriptionHelpFragment so its presenter can read the form, toggle sending and
 * flag errors.
 */
package core2.maz.com.core2.features.support.view;

public interface SubscriptionHelpView {

    String getMessage();

    String getHowHelpMessage();

    String getWhereBuyMessage();

    void disableSendEmailButton();

    void enableSendEmailButton();

    void setErrorMessage(boolean showError);

}
