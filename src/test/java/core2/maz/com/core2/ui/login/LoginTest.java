/*
 * Tests LoginActivity's sign-in paths against TestServer: e-mail accounts with GDPR consent and a
 * wrong password, an account that already exists, Facebook, Twitter, Google and web sign-in,
 * linking a print subscription through BBAnywhereSub, and the data-privacy screen on its own.
 * Before the tests, https requests are sent to the server's host and port as plain http through
 * Unchunked, so the Facebook SDK's calls are answered there. Before each test the feed is reloaded
 * and ButterKnife's static click switch is turned back on. The helpers idle the main looper before
 * each click, read the latest dialog's message, and check a finished sign-in by result code,
 * authenticated flag and stored e-mail.
 */
package core2.maz.com.core2.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.FacebookResults;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.features.gdpr.DataPrivacyActivity;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.activities.BBAnywhereSub;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.SettingsActivity;
import core2.maz.com.core2.utills.BConnectPreference;
import core2.stub.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set once by startServer; tests read its account stores, wss and userSync, to check what
     * sign-in sent.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server's base URL gives the host and port every redirected https request goes to.
        server = TestServer.start();
        URL base = new URL(server.getBaseUrl());
        try { // Facebook's Graph API is called over https: this run sends it to the server stand-in
            // Returning null for any protocol but https leaves those to the default handlers; the
            // factory can be set only once per JVM, and a second call throws the Error the empty
            // catch absorbs, so the handler already in place keeps working.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // The request goes to the same path and query (getFile) over http on the
                    // server's host and port, while the wrapper keeps the original https URL.
                    return new Unchunked(url, (HttpURLConnection) new URL("http", base.getHost(), base.getPort(), url.getFile()).openConnection());
                }
            });
        } catch (Error alreadySet) {
        }
    }

    // the SDK streams every request in chunks, which Android allows for a GET and the JVM's connection does not
    static class Unchunked extends HttpURLConnection {
        /**
         * The real http connection; input, response code and disconnect are passed to it.
         */
        private final HttpURLConnection http;

        /**
         * super(url) keeps the https URL the caller asked for, while traffic goes through the
         * wrapped connection.
         */
        Unchunked(URL url, HttpURLConnection http) {
            super(url);
            this.http = http;
        }

        /**
         * Asking for chunked mode is ignored, so the wrapped connection keeps its default mode.
         */
        @Override
        public void setChunkedStreamingMode(int chunkLength) {
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return http.getInputStream();
        }

        @Override
        public int getResponseCode() throws IOException {
            return http.getResponseCode();
        }

        /**
         * Does nothing; the wrapped connection connects by itself when its input stream or
         * response code is first read.
         */
        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
            http.disconnect();
        }

        @Override
        public boolean usingProxy() {
            // Answers false, as the redirected connection goes straight to the server.
            return false;
        }
    }

    @Before
    public void loadFeed() throws Exception {
        AppFeedManager.refreshFeed(true);
        // ButterKnife ignores clicks until its re-enabling post runs, which a test's end may drop
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null target; true lets the first click in each
        // test register.
        enabled.setBoolean(null, true);
    }

    /**
     * Idling the main looper first runs any posted work, ButterKnife's re-enabling included, so a
     * click right after another one is not dropped.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * An empty Intent opens the screen on its own; the other flows pass the intent the previous
     * screen started.
     */
    private static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Returns null when no dialog has been shown or it has no message view, so the waits that
     * compare it with equals keep waiting instead of throwing.
     */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /**
     * A finished sign-in means the screen finishes with RESULT_OK, the user is marked
     * authenticated and the stored e-mail is the given one.
     */
    private static void signedIn(LoginActivity login, String email) {
        TestServer.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PersistentManager.isUserAuthenticationDone());
        assertEquals(email, PersistentManager.getFBEmail());
    }

    /**
     * Switches the screen to sign-up with the no-account link, fills in the given e-mail and the
     * password "secret1", which later logins reuse, then presses create and the positive button of
     * the dialog it opens.
     */
    private static void createAccount(LoginActivity login, String email) {
        click(login.textViewNotHaveAccount);
        login.loginEmail.setText(email);
        login.loginPassword.setText("secret1");
        click(login.createAccount);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void emailAccountFromSettingsWithGdprConsent() {
        // Settings is opened from the main menu, and login from settings, each built from the
        // intent its caller started for a result.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        click(settings.findViewById(R.id.settingsLogin));
        LoginActivity login = open(shadowOf(settings).getNextStartedActivityForResult().intent);
        click(login.login);
        // Pressing login on an empty form gives the missing e-mail message.
        assertEquals("Please enter your e-mail address", message());

        createAccount(login, "ada@weeklynews.example");
        // No consent is stored in this test, and creating the account starts the data-privacy
        // screen for a result, which is awaited.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult privacy = shadowOf(login).getNextStartedActivityForResult();
        DataPrivacyActivity gdpr = Robolectric.buildActivity(DataPrivacyActivity.class, privacy.intent).setup().get();
        click(gdpr.findViewById(R.id.gdprPartner));
        click(gdpr.findViewById(R.id.gdprSubmit));
        // After partner consent is given and submitted, the privacy screen's result code is handed
        // back; sign-in then finishes, and both server account stores hold the partner choice.
        shadowOf(login).receiveResult(privacy.intent, shadowOf(gdpr).getResultCode(), null);
        signedIn(login, "ada@weeklynews.example");
        assertFalse(BConnectPreference.get().getUserKey().isEmpty());
        assertTrue(server.wss.account("ada@weeklynews.example").gdpr.getAsJsonObject().get("partner").getAsBoolean());
        assertTrue(server.userSync.userForEmail("ada@weeklynews.example").gdpr.getAsJsonObject().has("partner"));

        // A new login screen: the wrong password gives the incorrect-credentials message, then
        // "secret1" signs in; clicking the settings login entry while signed in signs out.
        LoginActivity again = open(new Intent());
        again.loginEmail.setText("ada@weeklynews.example");
        again.loginPassword.setText("wrong-password");
        click(again.login);
        TestServer.waitFor(() -> "The e-mail address or password you entered is incorrect.".equals(message()));
        again.loginPassword.setText("secret1");
        click(again.login);
        signedIn(again, "ada@weeklynews.example");
        click(settings.findViewById(R.id.settingsLogin));
        assertFalse(PersistentManager.isUserAuthenticationDone());
    }

    @Test
    public void creatingAnExistingAccountAsksToLogIn() {
        // Consent is stored first, so this test handles no privacy screen; the first creation
        // signs in, and creating the same address again gets the already-exists message.
        PersistentManager.setGdprConsent(true);
        createAccount(open(new Intent()), "bo@weeklynews.example");
        TestServer.waitFor(PersistentManager::isUserAuthenticationDone);
        createAccount(open(new Intent()), "bo@weeklynews.example");
        TestServer.waitFor(() -> "An account with this e-mail address already exists. Please log in.".equals(message()));
    }

    @Test
    public void facebookTokenFromTheSdkSignsIn() {
        PersistentManager.setGdprConsent(true);
        FacebookSdk.setExecutor(Executors.newCachedThreadPool()); // AsyncTask's pool may be held by other tests' tasks
        LoginActivity login = open(new Intent());
        click(login.linLay_facebook);
        // The Facebook button starts the SDK's login screen for a result; the test answers it with
        // a token wrapped as the SDK's result extra, and the reader's e-mail that signedIn expects
        // comes back through the redirected https calls.
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        AccessToken token = new AccessToken("fb-token-fiona", FacebookSdk.getApplicationId(), "10001",
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", FacebookResults.token(token)));
        signedIn(login, "fiona.reader@weeklynews.example");
    }

    @Test
    public void twitterSessionSignsIn() {
        PersistentManager.setGdprConsent(true);
        LoginActivity login = open(new Intent());
        click(login.linLay_twitter);
        // The Twitter result is passed straight to onActivityResult with
        // TwitterAuthClient.REQUEST_CODE and token and secret extras; success is checked by a
        // stored user id rather than by an e-mail.
        login.onActivityResult(TwitterAuthClient.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("tk", "tw-token").putExtra("ts", "tw-secret"));
        TestServer.waitFor(login::isFinishing);
        assertTrue(PersistentManager.isUserAuthenticationDone());
        assertFalse(BConnectPreference.get().getUserId().isEmpty());
    }

    @Test
    public void googleAccountSignsIn() throws Exception {
        PersistentManager.setGdprConsent(true);
        LoginActivity login = open(new Intent());
        click(login.linLay_google);
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        // An account parsed from JSON, with an id token and an e-mail, is returned as the sign-in
        // screen's result extra.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"tokenId\":\"google-id-token\",\"email\":\"gus@weeklynews.example\","
                + "\"expirationTime\":\"9999999999\",\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"g-1\"}");
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        signedIn(login, "gus@weeklynews.example");
    }

    @Test
    public void webSignInShowsTheUrlAndSignsInOnceVisited() throws Exception {
        PersistentManager.setGdprConsent(true);
        LoginActivity login = open(new Intent());
        click(login.linLayWeb);
        // Web sign-in adds a WebView after the click; it must load the server's sign-in path,
        // never allow mixed content, and keep the screen open until the page is visited.
        TestServer.waitFor(() -> login.findViewById(R.id.webView) != null);
        String url = shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.startsWith(server.getBaseUrl() + "/wssmobile/v1/user/signin/"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) login.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        assertFalse(login.isFinishing());

        // Once the test itself requests that URL with an e-mail query, the screen signs in that
        // address, and its user-sync account holds partner consent set to true.
        new URL(url + "?email=wen@weeklynews.example").openStream().readAllBytes();
        signedIn(login, "wen@weeklynews.example");
        assertTrue(server.userSync.userForEmail("wen@weeklynews.example").gdpr.getAsJsonObject().get("partner").getAsBoolean());
    }

    @Test
    public void bbAnywhereRefusesAnExpiredPrintSubscriptionAndLinksACurrentOneAfterSignIn() {
        PersistentManager.setGdprConsent(true);
        PersistentManager.setThirdPartyGdprConsent(true);
        // Both consents are stored first; the print-subscription screen takes an e-mail and a pin.
        BBAnywhereSub bb = Robolectric.buildActivity(BBAnywhereSub.class).setup().get();
        ((EditText) bb.findViewById(R.id.anywhereEmail)).setText("lapsed.reader@weeklynews.example");
        ((EditText) bb.findViewById(R.id.pin)).setText("APP1190");
        click(bb.findViewById(R.id.nextButton));
        // An expired subscription is refused with a message naming its expiry, and the screen
        // stays open.
        TestServer.waitFor(() -> "This subscription expired on 2025-01-31.".equals(message()));
        ((EditText) bb.findViewById(R.id.anywhereEmail)).setText("print.reader@weeklynews.example");
        ((EditText) bb.findViewById(R.id.pin)).setText("APP4821");
        click(bb.findViewById(R.id.nextButton));
        TestServer.waitFor(() -> shadowOf(bb).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult loginIntent = shadowOf(bb).getNextStartedActivityForResult();
        LoginActivity login = open(loginIntent.intent);
        // A current subscription starts login for a result, and on that login screen the
        // print-subscription button is hidden.
        assertEquals(View.GONE, login.mPrintSubLoginButton.getVisibility());
        createAccount(login, "cy@weeklynews.example");
        signedIn(login, "cy@weeklynews.example");

        // The login result is handed back by hand; the screen then finishes with RESULT_OK once a
        // subscription is held.
        shadowOf(bb).receiveResult(loginIntent.intent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> bb.isFinishing() && PurchaseHelper.getInstance().hasSubscription());
        assertEquals(Activity.RESULT_OK, shadowOf(bb).getResultCode());
    }

    @Test
    public void gdprScreenNeedsThePartnerConsentAndCanAskOnlyThirdParty() {
        // Type 0 shows the full screen, where submit stays disabled until partner consent is
        // ticked.
        DataPrivacyActivity full = Robolectric.buildActivity(DataPrivacyActivity.class, new Intent().putExtra("type", 0)).setup().get();
        assertFalse(full.findViewById(R.id.gdprSubmit).isEnabled());
        click(full.findViewById(R.id.gdprPartner));
        assertTrue(full.findViewById(R.id.gdprSubmit).isEnabled());

        // Type 2 hides the partner option; submitting stores only third-party consent and finishes
        // with RESULT_OK.
        DataPrivacyActivity third = Robolectric.buildActivity(DataPrivacyActivity.class, new Intent().putExtra("type", 2)).setup().get();
        assertEquals(View.GONE, third.findViewById(R.id.gdprPartner).getVisibility());
        click(third.findViewById(R.id.gdprThirdParty));
        click(third.findViewById(R.id.gdprSubmit));
        assertTrue(PersistentManager.isThirdPartyGdprConsent());
        assertFalse(PersistentManager.isGdprConsent());
        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
    }
}
