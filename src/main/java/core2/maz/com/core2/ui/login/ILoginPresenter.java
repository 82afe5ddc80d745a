package core2.maz.com.core2.ui.login;

/**
 * Interface between <code>LoginView</code> and <code>LoginPresenter</code>
 */

public interface ILoginPresenter {

    /**
     * This and the next method form a pair; each handles one of the two account-state choices on
     * the login screen.
     */
    void handleClickOnHaveAccount();

    void handleClickOnDoNotHaveAccount();

    void performClickToShowForgotPasswordDialog();

    void performClickToShowCreateAnAccountDialog();

    /**
     * auth_type is a plain int rather than AuthType. The values it accepts are not fixed by this
     * interface.
     */
    void handleLogInSignupWithEmail(String email, String pwd, int auth_type);

    /**
     * This method is used for that case if user login with  by using Google+. After call API of Google+,
     * developer will provide accessToken of user.
     * This method generate the request and call API for login or signup using GooglePlus is based on what
     * value isLoginType is containing.
     *
     * @param accessToken : new user Token to call api
     * @param user_id   : Id for each account user makes
     * @param type      : Type for login
     */
    void handleGoogleSignInApiCall(String accessToken, String user_id, int type);

    /**
     * Unlike the Google and Twitter calls, this takes no token, so any credentials must come from
     * state the implementation already holds.
     */
    void handleFaceBookApiCall();

    /**
     * This method is used for that case if user login with  by using twitter. After call API of twitter,
     * developer will provide accessToken and secretToken of user.
     * This method generate the request and call API for login or signup using Twitter is based on what
     * value isLoginType is containing.
     *
     * @param accessToken : new user Token to call api
     * @param tokenSecret : new secret token
     * @param loginType:  Type for login
     */
    void handleTwitterApiCall(String accessToken, String tokenSecret, int loginType);

    /****
     * This method is used to remove Fragmnet from the Backstack
     ****/
    void performCancelLoginDialogOperation();

    /**
     * This method is responsible for handling Facebook click event.
     */
    void performClickOnFacebookButton();

    /**
     * This method is responsible for handling web click event.
     */
    void performClickOnWebButton();


    /**
     * These three open separate documents, each matched by a same-named open method on ILoginView.
     */
    void performClickToOpenTermsOfUse();

    void performClickToOpenFaceBookPrivacyPolicy();

    void performClickToOpenEmailPrivacyPolicy();
}
