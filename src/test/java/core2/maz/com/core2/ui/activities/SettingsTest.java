/*
 * Opens SettingsActivity from the main screen's menu, with a mail app registered, before each
 * test. The tests check when the help forms let mail be sent and what the mail holds, where the
 * privacy entry sends mail, and how the country picker's search, confirm and result set the
 * country label. The helpers share the settings controller and the form field: openForm must run
 * before type, sendEnabled or send, and email takes the most recently started activity, so each
 * send must be read before anything else is started.
 */
package core2.maz.com.core2.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.features.support.uidesign.SubscriptionAppHelpActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before each test and kept as a controller so a test can pause and resume the screen.
     */
    private ActivityController<SettingsActivity> settings;
    /**
     * Set by openForm; the help-form helpers act on it.
     */
    private Activity form;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    // a mail app, and the settings from the main screen's menu
    @Before
    public void openSettings() throws Exception {
        AppFeedManager.refreshFeed(true);
        // Registers an activity that answers SENDTO intents with mailto data, so the package
        // manager reports a mail app to the settings and help screens.
        ComponentName mail = new ComponentName("mail", "mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The settings screen is built from the exact intent the menu click started, so it gets
        // whatever extras the main screen put there.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private void openForm(int entry) {
        settings.get().findViewById(entry).performClick();
        // Both help entries open the same activity class; the intent the clicked entry started
        // decides which questions the form shows, as the different mail bodies below show.
        form = Robolectric.buildActivity(SubscriptionAppHelpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private boolean sendEnabled() {
        return form.findViewById(R.id.sendEmailButton).isEnabled();
    }

    /**
     * Takes the next started activity and asserts that its EXTRA_EMAIL holds exactly one
     * recipient, the given one, before returning it.
     */
    private Intent email(String to) {
        Intent email = shadowOf(app).getNextStartedActivity();
        assertArrayEquals(new String[]{to}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        return email;
    }

    /**
     * Clicks send and returns the mail body, which must be addressed to the support address.
     */
    private String send() {
        form.findViewById(R.id.sendEmailButton).performClick();
        return email("support@weeklynews.example").getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void appHelpNeedsAMessageAndOtherNeedsItsText() {
        openForm(R.id.settingsAppHelp);
        // Send starts disabled with no message, turns on once a message is typed, turns off again
        // when Other is chosen and its field shows an error, and stays off when the message is a
        // single space.
        assertFalse(sendEnabled());
        type(R.id.edtMessage, "The app closes");
        assertTrue(sendEnabled());
        form.findViewById(R.id.crOther).performClick();
        assertFalse(sendEnabled());
        assertNotNull(((EditText) form.findViewById(R.id.edtHelpOption)).getError());
        type(R.id.edtHelpOption, "Widgets");
        type(R.id.edtMessage, " ");
        assertFalse(sendEnabled());
        type(R.id.edtMessage, "The app closes");
        // The body lists each question with its answer on the next line, then a blank line, then
        // the message.
        assertEquals("What are you having trouble with?\nWidgets\n\nThe app closes", send());
    }

    @Test
    public void subscriptionHelpSendsBothAnswers() {
        openForm(R.id.settingsSubscriptionHelp);
        type(R.id.edtMessage, "Please help");
        form.findViewById(R.id.crForgotCredentials).performClick();
        form.findViewById(R.id.crApp).performClick();
        // Both questions are sent in form order, each followed by its answer, before the message;
        // choosing Other afterwards disables send again, since its text field is empty.
        assertEquals("How can we help?\nI forgot my login\n\nWhere did you buy your subscription?\nIn the app\n\nPlease help", send());
        form.findViewById(R.id.crOther).performClick();
        assertFalse(sendEnabled());
    }

    @Test
    public void ccpaEntryEmailsTheFeedsPrivacyAddress() {
        settings.get().findViewById(R.id.settingsCcpa).performClick();
        // The click alone starts the mail; email asserts its single recipient, the privacy address
        // the feed gives.
        email("privacy@weeklynews.example");
    }

    @Test
    public void countrySearchedByPrefixIsStoredAndShown() {
        settings.get().findViewById(R.id.settingsCountry).performClick();
        // The country screen is started for a result, so its intent is taken from the pending
        // results and used again to hand the result back.
        Intent searchIntent = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        // The search screen is built only once the country list is cached.
        TestServer.waitFor(() -> ApplicationCache.getInstance().getCountryList() != null);
        Activity search = Robolectric.buildActivity(SearchCountryActivity.class, searchIntent).setup().get();
        RecyclerView list = search.findViewById(R.id.countryList);
        ((EditText) search.findViewById(R.id.searchCountry)).setText("ca");
        // Typing "ca" must leave exactly one match; measuring and laying out the list creates its
        // row views, without which getChildAt(0) would return null.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.linLay_country).performClick();
        // Picking the country opens a confirmation dialog; its positive button confirms, and the
        // search screen is awaited until it finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(search::isFinishing);

        // Robolectric does not route a result back by itself, so the search screen's result intent
        // is handed to settings with receiveResult; pausing and resuming then lets the label show
        // the stored country.
        shadowOf(settings.get()).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        settings.pause().resume();
        assertEquals("Country: Canada", ((TextView) settings.get().findViewById(R.id.settingsCountry)).getText().toString());
    }
}
