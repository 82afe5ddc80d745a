/*
 * Drives the sign-in screen as the view half of a view/presenter pair: clicks go to
 * LoginPresenter, which validates input, calls the servers and answers through the ILoginView
 * methods to show dialogs, switch between sign-in and create-account modes or finish. The screens
 * it starts (Google, Twitter, Facebook, data privacy consent, print subscription) report back
 * through onActivityResult, which routes each result by its request code. Web (PIN) sign-in runs
 * through WebPresenter, which gets a token, shows a WebFragment with the sign-in URL, polls for
 * the user and ends in hideSignInUrlUi. Intent extras such as from_react, allow_skip,
 * isRegistrationWall and isFromPrint decide which buttons show, what the header says and what
 * finish does.
 */
package core2.maz.com.core2.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.torritra.customLayouts.image.MazImageView;
import com.torritra.features.pin.LoginInterface;
import com.torritra.features.pin.TokenResponse;
import com.torritra.features.pin.WebPresenter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.data.api.responsemodel.BBLoginResponse;
import core2.maz.com.core2.data.api.responsemodel.LoginUiMetaData;
import core2.maz.com.core2.data.api.responsemodel.ResetPasswordResponse;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.ValidationError;
import core2.maz.com.core2.features.gdpr.DataPrivacyActivity;
import core2.maz.com.core2.managers.FacebookManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.managers.ValidationManager;
import core2.maz.com.core2.ui.activities.BBAnywhereSub;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.BConnectPreference;
import core2.maz.com.core2.utills.exception.CoreException;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Sign-in and account creation: e-mail, Facebook, Twitter, Google and web (PIN) sign-in, and the way to link a
 * print (BB Anywhere) subscription. Finishes with RESULT_OK once the user is signed in.
 */
public class LoginActivity extends AppCompatActivity implements ILoginView, LoginInterface {
    /**
     * Request codes for the screens started for a result; onActivityResult tells their results
     * apart by these, and every code it does not match, apart from Twitter's, goes to Facebook's
     * callback manager.
     */
    static final int REQUEST_DATA_PRIVACY = 616;
    static final int REQUEST_GOOGLE = 9001;
    static final int REQUEST_PRINT_SUB = 2;
    public LoginPresenter loginPresenter;
    WebPresenter webPresenter;
    TwitterAuthClient twitterAuthClient = new TwitterAuthClient();
    /**
     * LOGIN or SIGNUP, changed only through updateLoginTypeValueInActivity and reported by
     * getViewPagerItem; onCreate sets the starting mode through the presenter.
     */
    private int loginType = LoginPresenter.LOGIN;
    /**
     * Non-null exactly while the web sign-in page is on screen: showSignInUrlUi sets it and
     * closeWebSignIn clears it, and onBackPressed uses it to choose between closing that page and
     * cancelling sign-in.
     */
    private WebFragment webFragment;

    /**
     * These views are used right after ButterKnife.bind in onCreate, so each of them has to be
     * bound there.
     */
    View restoreBorderTop;
    TextView mPrintSubLoginButton;
    TextView cancel;
    TextView otherLoginOptions;
    MazImageView emailHeader;
    RelativeLayout emailBackground;
    LinearLayout loginContainer;
    Toolbar toolbar;
    MazImageView toolBarHeader;
    LinearLayout linearLayout;
    LinearLayout fbContainer;
    LinearLayout emailContainer;
    TextView txt_email_header;
    TextView textViewHaveAccount;
    TextView textViewNotHaveAccount;
    TextView login;
    TextView createAccount;
    TextView textViewEmailForgotPassword;
    LinearLayout linLay_facebook;
    LinearLayout linLayWeb;
    TextView tvWeb;
    LinearLayout linLay_twitter;
    LinearLayout linLay_google;
    EditText loginEmail;
    EditText loginPassword;
    TextView tv_terms_of_use;
    TextView fbPrivacy;
    FrameLayout parentLayout;
    View viewEmailTop;
    View view;
    View viewEmailBottom;
    RelativeLayout emailButton;
    RelativeLayout rlAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this);
        webPresenter = new WebPresenter(this, this);
        // Facebook's callback is set up before any button can start a Facebook login; its results
        // come back through the last branch of onActivityResult.
        FacebookManager.initializeFacebookCallback(this);
        AppUtils.setToolBarAndStatusBarColor(toolbar, this);
        toolbar.setTitle(getHeaderTitle());
        // In the onboarding flow the button reads as skip; anywhere else it reads as cancel.
        cancel.setText(getIntent().getBooleanExtra("from_react", false) ? R.string.login_skip : R.string.login_cancel);
        // The button is hidden only for onboarding without allow_skip, which matches
        // cancelLoginDialog refusing to finish in that same case.
        cancel.setVisibility(!getIntent().getBooleanExtra("from_react", false) || isLoginSkip() ? View.VISIBLE : View.GONE);
        // The print-subscription link is hidden when this screen was itself opened from print, and
        // its top border takes the same visibility.
        mPrintSubLoginButton.setVisibility(checkIfFromPrintSub() ? View.GONE : View.VISIBLE);
        restoreBorderTop.setVisibility(mPrintSubLoginButton.getVisibility());
        // A successful link counts as a sign-in: REQUEST_PRINT_SUB with RESULT_OK finishes this
        // screen with RESULT_OK.
        mPrintSubLoginButton.setOnClickListener(v -> startActivityForResult(new Intent(this, BBAnywhereSub.class), REQUEST_PRINT_SUB));
        showLoginOptions(Arrays.asList(AppConfig.SUBSCRIBER_LOGIN_TYPE_NAMES));
        // a registration wall asks for a new account unless it is also a login wall
        if (getIntent().getBooleanExtra("isRegistrationWall", false) && !getIntent().getBooleanExtra("isRegistrationLoginWall", false))
            loginPresenter.handleClickOnDoNotHaveAccount();
        else
            loginPresenter.handleClickOnHaveAccount();
    }

    // the ways of signing in that the configuration names
    private void showLoginOptions(List<String> types) {
        // Each way shows only if its exact name is in the list; for example ["Email", "Google"]
        // shows the e-mail form, its two companion views and Google, and hides Facebook, Twitter
        // and Web.
        fbContainer.setVisibility(types.contains("Facebook") ? View.VISIBLE : View.GONE);
        linLay_twitter.setVisibility(types.contains("Twitter") ? View.VISIBLE : View.GONE);
        linLay_google.setVisibility(types.contains("Google") ? View.VISIBLE : View.GONE);
        linLayWeb.setVisibility(types.contains("Web") ? View.VISIBLE : View.GONE);
        // The e-mail form, the other-options label and the divider view share one visibility, so
        // they appear or vanish together.
        int email = types.contains("Email") ? View.VISIBLE : View.GONE;
        emailContainer.setVisibility(email);
        otherLoginOptions.setVisibility(email);
        view.setVisibility(email);
    }

    /**
     * Routes a click by view id; most cases hand off to the presenter, while Twitter and Google
     * start their SDK flows here and report back through the callback or onActivityResult.
     */
    void onClick(View clicked) {
        int id = clicked.getId();
        if (id == R.id.tv_cancel)
            loginPresenter.performCancelLoginDialogOperation();
        else if (id == R.id.textViewHaveAccount)
            loginPresenter.handleClickOnHaveAccount();
        else if (id == R.id.textViewDonotHaveAccount)
            loginPresenter.handleClickOnDoNotHaveAccount();
        else if (id == R.id.textViewLogInWithEmail)
            loginPresenter.handleLogInSignupWithEmail(loginEmail.getText().toString(), loginPassword.getText().toString(), LoginPresenter.LOGIN);
        else if (id == R.id.textViewCreateAccount)
            loginPresenter.performClickToShowCreateAnAccountDialog();
        else if (id == R.id.textViewEmailForgotPassword)
            loginPresenter.performClickToShowForgotPasswordDialog();
        else if (id == R.id.linLay_facebook)
            loginPresenter.performClickOnFacebookButton();
        else if (id == R.id.linLay_web)
            loginPresenter.performClickOnWebButton();
        else if (id == R.id.linLay_twitter)
            twitterAuthClient.authorize(this, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    // The Twitter token and secret go to the presenter, which asks for GDPR
                    // consent first when it is needed and then signs in with them.
                    loginPresenter.handleTwitterApiCall(result.data.getAuthToken().token, result.data.getAuthToken().secret, LoginPresenter.TYPE_TWITTER);
                }

                @Override
                public void failure(TwitterException exception) {
                    // A failed or cancelled Twitter authorization only shows its message and
                    // changes no state.
                    showAlertDialog(exception.getMessage());
                }
            });
        else if (id == R.id.linLay_google)
            startActivityForResult(GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().requestIdToken(getString(R.string.kGoogleServerClientId)).build()).getSignInIntent(), REQUEST_GOOGLE);
        else if (id == R.id.tv_terms_of_use)
            loginPresenter.performClickToOpenTermsOfUse();
        else if (id == R.id.textViewFacebookPrivacyPolicy)
            loginPresenter.performClickToOpenFaceBookPrivacyPolicy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The consent result lets the presenter run or drop the action it parked in withConsent.
        if (requestCode == REQUEST_DATA_PRIVACY) {
            loginPresenter.onDataPrivacyResult(resultCode == RESULT_OK);
        } else if (requestCode == REQUEST_PRINT_SUB) {
            // Only success matters here; a cancelled print link leaves this screen open.
            if (resultCode == RESULT_OK)
                loginPresenter.dismissProgressDialog(true);
        } else if (requestCode == REQUEST_GOOGLE) {
            try {
                // getResult throws ApiException when Google sign-in failed or was cancelled, and
                // the catch shows login_google_failed instead.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // The e-mail is stored first because handleGoogleSignInApiCall reads it back from
                // PersistentManager rather than taking it as an argument.
                PersistentManager.setFBEmail(account.getEmail());
                loginPresenter.handleGoogleSignInApiCall(account.getIdToken(), account.getId(), LoginPresenter.TYPE_GOOGLE);
            } catch (ApiException e) {
                showAlertDialog(R.string.login_google_failed);
            }
        } else if (requestCode == TwitterAuthClient.REQUEST_CODE) {
            // Twitter's client needs this result to complete authorize and call success or
            // failure.
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else {
            // Every other request code is handed to Facebook's callback manager.
            FacebookManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With the web sign-in page open, back closes it and stops polling; otherwise back acts as
        // cancel, which in onboarding without allow_skip does nothing.
        if (webFragment != null)
            closeWebSignIn();
        else
            loginPresenter.performCancelLoginDialogOperation();
    }

    // the onboarding's sign-in leads on to the main screen however it ends
    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("from_react", false)) {
            PersistentManager.SetOnBoardingFlowShown();
            // The deep link the onboarding started with is passed on, so the main screen receives
            // actionUrl and deeplinkAction.
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("from_react", true)
                    .putExtra("actionUrl", getIntent().getStringExtra("actionUrl"))
                    .putExtra("deeplinkAction", getIntent().getBooleanExtra("deeplinkAction", false)));
        }
        super.finish();
    }

    @Override
    public boolean checkIfFromPrintSub() {
        return getIntent().getBooleanExtra("isFromPrint", false);
    }

    @Override
    public int getViewPagerItem() {
        // Returns LOGIN (0) or SIGNUP (1), whichever the presenter set last.
        return loginType;
    }

    // keeps the WSS session; the app's session follows from user sync (LoginPresenter.registerAppUser)
    @Override
    public void saveUserData(BBLoginResponse loginResponse) {
        BConnectPreference.get().setUser(loginResponse.getUserId(), loginResponse.getUserKey());
        // A response without an e-mail keeps the address already stored.
        if (loginResponse.getEmail() != null)
            PersistentManager.setFBEmail(loginResponse.getEmail());
    }

    @Override
    public void showToastOnUiThread(String message) {
        // Posted to the UI thread so that callers running on other threads can use it.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    @Override
    public void passCoreExceptionObjectToView(CoreException coreException) {
        showAlertDialog(coreException.getMessage());
    }

    @Override
    public void updateLoginTypeValueInActivity(int isLoginType) {
        loginType = isLoginType;
        // The header follows the mode: LOGIN shows login_with_email, any other value shows the
        // create-account text.
        txt_email_header.setText(isLoginType == LoginPresenter.LOGIN ? R.string.login_with_email : R.string.login_create_account);
    }

    @Override
    public void webButtonCLick() {
        // Reached through the presenter's consent check; it asks WebPresenter for a token, and the
        // token comes back in showSignInUrlUi.
        webPresenter.getToken();
    }

    @Override
    public void showSignInUrlUi(TokenResponse tokenResponse) {
        webFragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("key_sign_in_url", tokenResponse.getSignInUrl());
        webFragment.setArguments(args);
        // commitNow adds the page synchronously, so the fragment exists before polling for the
        // user starts on the next line.
        getSupportFragmentManager().beginTransaction().add(R.id.flLogin, webFragment).commitNow();
        // Polling for the finished web sign-in starts once the page is shown, and its end arrives
        // in hideSignInUrlUi.
        webPresenter.getUserData(tokenResponse);
    }

    @Override
    public void hideSignInUrlUi(boolean isSuccess) {
        // A result that arrives while the activity is finishing is dropped, so no fragment
        // transaction runs on a closing screen.
        if (isFinishing())
            return;
        closeWebSignIn();
        // Success finishes the screen with RESULT_OK; failure shows the timeout message, whose OK
        // runs the cancel path.
        if (isSuccess)
            loginPresenter.dismissProgressDialog(true);
        else
            showAlertDialogWithListener(R.string.login_web_timeout);
    }

    private void closeWebSignIn() {
        // Polling is stopped first, then the page is removed synchronously and the reference
        // cleared, so back means cancel again.
        webPresenter.cancelPolling();
        getSupportFragmentManager().beginTransaction().remove(webFragment).commitNow();
        webFragment = null;
    }

    @Override
    public void showForgotPasswordDialog() {
        ResetPasswordResponse reset = ApplicationCache.getInstance().getResetPasswordResponse();
        // With no cached reset response or no external reset URL, the user is pointed to the
        // feedback e-mail instead of being shown a form.
        if (reset == null || AppUtils.isEmpty(reset.getExtForgotPasswordWebUrl())) {
            showAlertDialog(getString(R.string.login_forgot_unavailable, AppConfig.FEEDBACK_EMAIL));
            return;
        }
        EditText email = new EditText(this);
        email.setHint(R.string.login_email_hint);
        // The dialog starts from whatever was typed in the sign-in e-mail field.
        email.setText(loginEmail.getText());
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_forgot_title)
                .setMessage(R.string.login_forgot_message)
                .setView(email)
                .setNegativeButton(R.string.login_cancel, null)
                .setPositiveButton(R.string.login_forgot_reset, (dialog, which) -> {
                    ValidationError error = ValidationManager.validateEmailId(email.getText().toString());
                    if (error != null)
                        showAlertDialog(error.getValidationMessage());
                    else
                        openUrl(reset.getExtForgotPasswordWebUrl() + "?email=" + Uri.encode(email.getText().toString().trim()));
                })
                .show();
    }

    @Override
    public void cancelLoginDialog() {
        // Closes only outside onboarding or when skipping is allowed; onboarding without
        // allow_skip keeps the user here.
        if (!getIntent().getBooleanExtra("from_react", false) || isLoginSkip())
            finish();
    }

    @Override
    public void showCreateAccountDialog() {
        // Sign-up is confirmed in a dialog that shows the typed address; Create sends SIGNUP
        // through the e-mail handler, which first asks the server whether the account exists.
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_create_account)
                .setMessage(getString(R.string.login_create_message, loginEmail.getText().toString().trim()))
                .setNegativeButton(R.string.login_cancel, null)
                .setNeutralButton(R.string.login_privacy, (dialog, which) -> loginPresenter.performClickToOpenEmailPrivacyPolicy())
                .setPositiveButton(R.string.login_create, (dialog, which) -> loginPresenter.handleLogInSignupWithEmail(
                        loginEmail.getText().toString(), loginPassword.getText().toString(), LoginPresenter.SIGNUP))
                .show();
    }

    // a wall in front of content says why; a sign-in the user chose (settings, onboarding) does not
    @Override
    public String getHeaderTitle() {
        LoginUiMetaData metaData = CachingManager.getLoginUiMetaData();
        // For example, a registration wall with cached barrier text shows that text, but the same
        // wall opened from settings, or with no cached text, shows login_title.
        if (getIntent().getBooleanExtra("isRegistrationWall", false) && !getIntent().getBooleanExtra("is_comimg_from_setting", false) && metaData != null && !AppUtils.isEmpty(metaData.getBarrierHeaderText()))
            return metaData.getBarrierHeaderText();
        return getString(R.string.login_title);
    }

    @Override
    public void callDataPrivacyPolicy(Bundle bundle) {
        // The result comes back as REQUEST_DATA_PRIVACY and reaches the presenter as consent given
        // or not.
        startActivityForResult(new Intent(this, DataPrivacyActivity.class).putExtras(bundle), REQUEST_DATA_PRIVACY);
    }

    @Override
    public void clickOnDoNotHaveAccount() {
        showEmailMode(false);
    }

    @Override
    public void clickOnHaveAccount() {
        showEmailMode(true);
    }

    /**
     * Sign-in mode shows the login button, the forgot-password link and the link to sign up;
     * sign-up mode shows create account and the link back to sign-in.
     */
    private void showEmailMode(boolean haveAccount) {
        login.setVisibility(haveAccount ? View.VISIBLE : View.GONE);
        textViewEmailForgotPassword.setVisibility(haveAccount ? View.VISIBLE : View.GONE);
        textViewNotHaveAccount.setVisibility(haveAccount ? View.VISIBLE : View.GONE);
        createAccount.setVisibility(haveAccount ? View.GONE : View.VISIBLE);
        textViewHaveAccount.setVisibility(haveAccount ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isLoginSkip() {
        return getIntent().getBooleanExtra("allow_skip", false);
    }

    @Override
    public void facebookButtonClick() {
        // Asks Facebook for profile and e-mail; the outcome comes back through FacebookManager's
        // callback, fed by the last branch of onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    public Activity getLoginActivity() {
        // Lets the presenter reach the activity for dialogs, results and finish.
        return this;
    }

    @Override
    public void showAlertDialog(int resId) {
        showAlertDialog(getString(resId));
    }

    @Override
    public void showAlertDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    // a message whose OK closes the sign-in screen
    @Override
    public void showAlertDialogWithListener(int message) {
        // Made non-cancelable, so back or an outside tap cannot dismiss it without running the
        // cancel path.
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> loginPresenter.performCancelLoginDialogOperation()).show();
    }

    @Override
    public void openTermsOfUse() {
        LoginUiMetaData metaData = CachingManager.getLoginUiMetaData();
        // A missing metadata cache or link set becomes null, which openUrl turns into the
        // unavailable message; openEmailPrivacyPolicy works the same way.
        openUrl(metaData == null || metaData.getUnifiedLoginUrls() == null ? null : metaData.getUnifiedLoginUrls().getTermsOfUse());
    }

    @Override
    public void openFacebookPrivacyPolicy() {
        openUrl(getString(R.string.login_facebook_privacy_url));
    }

    @Override
    public void openEmailPrivacyPolicy() {
        LoginUiMetaData metaData = CachingManager.getLoginUiMetaData();
        openUrl(metaData == null || metaData.getUnifiedLoginUrls() == null ? null : metaData.getUnifiedLoginUrls().getPrivacyPolicy());
    }

    private void openUrl(String url) {
        // An empty or null URL shows login_page_unavailable instead of starting a viewer.
        if (AppUtils.isEmpty(url))
            showAlertDialog(R.string.login_page_unavailable);
        else
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
