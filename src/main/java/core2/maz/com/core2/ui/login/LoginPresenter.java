/*
 * Holds the sign-in logic behind ILoginView: it validates e-mail input, asks for GDPR consent when
 * the feed requires it, signs in at the WSS through BConnectAPIClient and then registers the user
 * at user sync through MazConnectAPIClient. Each e-mail, Facebook, Twitter and Google sign-in ends
 * in registerAppUser, whose success finishes the activity with RESULT_OK; Google goes there
 * directly, the others go through login. All calls share one progress dialog, and an action
 * waiting for consent is parked in afterConsent until the activity reports the privacy screen's
 * result.
 */
package core2.maz.com.core2.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.apiclient.BConnectAPICallback;
import core2.maz.com.core2.data.api.apiclient.BConnectAPIClient;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.requestmodel.LoginUser;
import core2.maz.com.core2.data.api.responsemodel.BBLoginResponse;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.GdprModel;
import core2.maz.com.core2.data.model.LoginResponseModel;
import core2.maz.com.core2.data.model.RegisterUserModel;
import core2.maz.com.core2.data.model.UserModel;
import core2.maz.com.core2.data.model.ValidationError;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.managers.ValidationManager;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;
import core2.maz.com.core2.utills.exception.CoreException;

import java.util.Map;

import retrofit2.Call;

public class LoginPresenter implements ILoginPresenter {
    /**
     * Modes of the e-mail form; SIGNUP makes the e-mail handler check that the address is free and
     * create an account, and is passed as validatePassword's flag.
     */
    public static final int LOGIN = 0;
    public static final int SIGNUP = 1;
    // login types of user sync (7 is the web sign-in of WebPresenter)
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_FACEBOOK = 2;
    public static final int TYPE_TWITTER = 3;
    public static final int TYPE_GOOGLE = 4;
    /**
     * Indexed by the TYPE_ values to name the login in analytics, e.g. TYPE_TWITTER (3) reports
     * "twitter"; index 0 is not used.
     */
    private static final String[] TYPE_NAMES = {"", "email", "facebook", "twitter", "google"};
    private final ILoginView view;
    private final Activity activity;
    /**
     * Shared by all requests; showProgressDialog reuses it while it is showing, so chained calls
     * such as login followed by registerAppUser keep a single dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * The one action waiting for GDPR consent; a newer request replaces it, and the privacy result
     * clears it.
     */
    private Runnable afterConsent;

    public LoginPresenter(ILoginView view) {
        this.view = view;
        this.activity = view.getLoginActivity();
    }

    public void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing())
            progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.login_progress), true);
    }

    public void dismissProgressDialog(boolean isSuccess) {
        // isSuccess true ends the flow with RESULT_OK and finish, the same ending LoginActivity
        // uses for print and web sign-in.
        if (progressDialog != null)
            progressDialog.dismiss();
        if (isSuccess) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void handleClickOnHaveAccount() {
        view.updateLoginTypeValueInActivity(LOGIN);
        view.clickOnHaveAccount();
    }

    @Override
    public void handleClickOnDoNotHaveAccount() {
        view.updateLoginTypeValueInActivity(SIGNUP);
        view.clickOnDoNotHaveAccount();
    }

    @Override
    public void performClickToShowForgotPasswordDialog() {
        view.showForgotPasswordDialog();
    }

    @Override
    public void performClickToShowCreateAnAccountDialog() {
        view.showCreateAccountDialog();
    }

    @Override
    public void handleLogInSignupWithEmail(String email, String pwd, int auth_type) {
        // The e-mail is checked first and the password only if the e-mail passed, so just the
        // first error is shown.
        ValidationError error = ValidationManager.validateEmailId(email);
        if (error == null)
            error = ValidationManager.validatePassword(pwd, auth_type == SIGNUP);
        if (error != null) {
            view.passCoreExceptionObjectToView(new CoreException(error.getValidationMessage()));
            return;
        }
        String address = email.trim();
        // Signing in to an existing account goes straight to login, with no consent step.
        if (auth_type == LOGIN) {
            login(BConnectAPIClient.getRequest().userLoginEmail(loginUser(address, pwd, null, null)), TYPE_EMAIL, false);
            return;
        }
        showProgressDialog();
        // Before an account is created the server is asked whether the address is taken; the
        // response is read as a map with an "exists" entry.
        BConnectAPIClient.getRequest().userExists(address).enqueue(new BConnectAPICallback<Object>(activity) {
            @Override
            public void onSuccess(Object response) {
                // The dialog is dismissed without finishing, since login shows its own again.
                dismissProgressDialog(false);
                // Only a Boolean true blocks creation; a missing or non-boolean "exists" value
                // leads on to account creation behind consent.
                if (Boolean.TRUE.equals(((Map<?, ?>) response).get("exists")))
                    view.showAlertDialog(R.string.login_account_exists);
                else
                    withConsent(() -> login(BConnectAPIClient.getRequest().userCreate(loginUser(address, pwd, null, null)), TYPE_EMAIL, true));
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog(false);
                view.showAlertDialog(error);
            }
        });
    }

    // Google signs in at user sync directly; the view has stored the account's e-mail
    @Override
    public void handleGoogleSignInApiCall(String accessToken, String user_id, int type) {
        // Consent may defer this action; the stored e-mail is read when it runs, not when it is
        // parked.
        withConsent(() -> registerAppUser(type, PersistentManager.getFBEmail(), accessToken, user_id));
    }

    @Override
    public void handleFaceBookApiCall() {
        // Reads the Facebook e-mail and token from PersistentManager, so they have to be stored
        // before this runs; the consent check already happened when the Facebook button was
        // clicked.
        login(BConnectAPIClient.getRequest().userFacebookLogin(loginUser(PersistentManager.getFBEmail(), null, PersistentManager.getFBToken(), null)), TYPE_FACEBOOK, false);
    }

    @Override
    public void handleTwitterApiCall(String accessToken, String tokenSecret, int loginType) {
        withConsent(() -> login(BConnectAPIClient.getRequest().userTwitterLogin(loginUser(null, null, accessToken, tokenSecret)), loginType, false));
    }

    @Override
    public void performCancelLoginDialogOperation() {
        view.cancelLoginDialog();
    }

    @Override
    public void performClickOnFacebookButton() {
        withConsent(view::facebookButtonClick);
    }

    @Override
    public void performClickOnWebButton() {
        withConsent(view::webButtonCLick);
    }

    @Override
    public void performClickToOpenTermsOfUse() {
        view.openTermsOfUse();
    }

    @Override
    public void performClickToOpenFaceBookPrivacyPolicy() {
        view.openFacebookPrivacyPolicy();
    }

    @Override
    public void performClickToOpenEmailPrivacyPolicy() {
        view.openEmailPrivacyPolicy();
    }

    // a new account or a social sign-in needs the GDPR consent first, when the feed asks for one
    private void withConsent(Runnable action) {
        // No consent is needed when the feed has no GDPR data or consent was already given;
        // otherwise the action waits and the privacy screen opens with type 0.
        if (AppUtils.isEmpty(CachingManager.getGdprData()) || PersistentManager.isGdprConsent()) {
            action.run();
            return;
        }
        afterConsent = action;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        view.callDataPrivacyPolicy(bundle);
    }

    public void onDataPrivacyResult(boolean isConsentGiven) {
        // A refusal drops the action; either way it is cleared, so a later result cannot run it a
        // second time.
        if (isConsentGiven && afterConsent != null)
            afterConsent.run();
        afterConsent = null;
    }

    private static LoginUser loginUser(String email, String password, String token, String tokenSecret) {
        LoginUser user = new LoginUser(email, password, token, tokenSecret);
        // Each WSS request carries the user's current GDPR choices.
        user.setGdpr(gdprModel());
        return user;
    }

    private static GdprModel gdprModel() {
        return new GdprModel(PersistentManager.isGdprConsent(), PersistentManager.isThirdPartyGdprConsent());
    }

    private void login(Call<BBLoginResponse> call, int loginType, boolean isNewAccount) {
        showProgressDialog();
        call.enqueue(new BConnectAPICallback<BBLoginResponse>(activity) {
            @Override
            public void onSuccess(BBLoginResponse response) {
                // The WSS session is stored, the event is tagged as onboarding or regular and as
                // new or returning, and then the user is registered at user sync with the WSS user
                // key as access token; the progress dialog stays up across both calls.
                view.saveUserData(response);
                if (activity.getIntent().getBooleanExtra("from_react", false))
                    GoogleAnalyaticHandler.sendOnBoardingRegistrationEventToGA(TYPE_NAMES[loginType], !isNewAccount);
                else
                    GoogleAnalyaticHandler.sendRegistrationEventToGA(TYPE_NAMES[loginType], !isNewAccount);
                registerAppUser(loginType, response.getEmail(), response.getUserKey(), response.getUserId());
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog(false);
                view.showAlertDialog(error);
            }
        });
    }

    // the signed-in user becomes the app's user at user sync, with the GDPR choices
    void registerAppUser(int loginType, String email, String accessToken, String uid) {
        // The access token is the WSS user key for e-mail, Facebook and Twitter, and the Google id
        // token for Google; uid is the matching user id.
        UserModel user = new UserModel(loginType, email, "", "", "", accessToken, Utils.getAndroidId(activity));
        user.setUid(uid);
        user.setGdpr(gdprModel());
        RegisterUserModel model = new RegisterUserModel();
        model.setApp_user(user);
        showProgressDialog();
        MazConnectAPIClient.getRequest().registerUser(model).enqueue(new MazConnectAPICallback<LoginResponseModel>() {
            @Override
            public void onSuccess(LoginResponseModel response) {
                // Stores the user under the login type's number, then starts the user's feed
                // requests before finishing with RESULT_OK.
                AppUtils.storeDataInSharedPreference(response, String.valueOf(loginType), response.getEmail(), PersistentManager.EMAIL);
                MazIdUtils.callMazIdFeedApis();
                dismissProgressDialog(true);
            }

            @Override
            public void onError(String error) {
                // On failure the screen stays open and shows the error.
                dismissProgressDialog(false);
                view.showAlertDialog(error);
            }
        });
    }
}
