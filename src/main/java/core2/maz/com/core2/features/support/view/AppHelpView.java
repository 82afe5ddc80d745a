/*
 * Lets a presenter read an app-help form, toggle sending and show errors.
 */
package core2.maz.com.core2.features.support.view;

public interface AppHelpView {


    String getMessage();

    String getWhatTroubleMessage();

    void disableSendEmailButton();

    void enableSendEmailButton();

    void setErrorMessage(boolean showError);

}
