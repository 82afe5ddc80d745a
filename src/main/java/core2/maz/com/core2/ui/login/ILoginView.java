package core2.maz.com.core2.ui.login;

import android.app.Activity;
import android.os.Bundle;

import core2.maz.com.core2.data.api.responsemodel.BBLoginResponse;
import core2.maz.com.core2.utills.exception.CoreException;

/**
 * This is the presenter's only route back to the screen. Everything user-visible and every stored
 * credential goes through these methods.
 */
public interface ILoginView {

    /**
     * check if the user wants to login as a print subscriber or not
     */
    boolean checkIfFromPrintSub();

    /**
     * show sign in label according to login type.
     */
    int getViewPagerItem();

    /*****
     * API response, will save user credentials in Preference
     * @param : loginResponse : response for user-login
     */
    void saveUserData(BBLoginResponse loginResponse);

    /*****
     * Will show the toast when exceptional case happen during login
     * @param : message : toast message to show.
     */
    void showToastOnUiThread(String message);

    /**
     * The view receives the exception object itself rather than a message, so it decides what to
     * show.
     */
    void passCoreExceptionObjectToView(CoreException coreException);

    /**
     * Despite the name isLoginType, the value is an int, not a boolean.
     */
    void updateLoginTypeValueInActivity(int isLoginType);

    void webButtonCLick();

    /**
     * This method is responsible for showing a dailog for forgot password.
     */
    void showForgotPasswordDialog();

    void cancelLoginDialog();

    /**
     * This method is responsible for showing a dailog for Create account.
     */
    void showCreateAccountDialog();

    String getHeaderTitle();

    void callDataPrivacyPolicy(Bundle bundle);

    void clickOnDoNotHaveAccount();

    void clickOnHaveAccount();

    boolean isLoginSkip();

    void facebookButtonClick();

    /**
     * This exposes the hosting Activity, so the presenter can reach a Context without holding one
     * itself.
     */
    Activity getLoginActivity();

    /**
     * For resId, pass a resource id. For the String overload, pass literal text shown as-is.
     */
    void showAlertDialog(int resId);

    void showAlertDialog(String message);

    void showAlertDialogWithListener(int message);

    void openTermsOfUse();

    void openFacebookPrivacyPolicy();

    void openEmailPrivacyPolicy();
}
