/*
 * Tests the reading meter and purchase restoring against TestServer, using the bundled
 * configuration with one flag turned off before each test so that both are synced. The first test
 * counts a free view and sees it reach the server, then wipes the local meter and sees the view
 * come back with the next sync. The second test saves a purchase on the server for a logged-in
 * reader and sees ValidPurchaseService unlock an item. Both tests rely on the feed being reloaded
 * in the setup.
 */
package core2.maz.com.core2.service;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.Gson;

import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.model.BaseModel;
import core2.maz.com.core2.data.model.ConfigurationObject;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.MeteringManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.Utils;
import core2.stub.UserSync;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

// the meter and the purchases kept by user sync (the sample config is Bloomberg's, which syncs neither)
@RunWith(RobolectricTestRunner.class)
public class PaywallSyncTest {
    /**
     * Shared by the setup and both tests for assets, settings and the cache wipe.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void notBloomberg() throws IOException {
        // The flag is switched by replacing its exact text in the raw JSON before parsing, and the
        // feed is then reloaded under the new configuration.
        String json = new String(app.getAssets().open("configuration.json").readAllBytes());
        MyApplication.configurationObject = new Gson().fromJson(json.replace("\"bloomberg\": true", "\"bloomberg\": false"), ConfigurationObject.class);
        AppFeedManager.refreshFeed(true);
    }

    /**
     * Asks the meter-status endpoint with the same user id and BaseModel tokens the app sends, and
     * reports whether the server's list of viewed identifiers holds the given one; a failed
     * request throws IOException.
     */
    private boolean serverCounted(String identifier) throws IOException {
        BaseModel base = new BaseModel();
        return MazConnectAPIClient.getRequest().getMeterStatus(Utils.getUserId(), base.getAuth_token(), base.getToken(), base.getPlatform())
                .execute().body().getMeters().getViews().contains(identifier);
    }

    @Test
    public void freeViewReachesTheServerAndComesBackWithTheNextSync() {
        // Gives the device a fixed ANDROID_ID before the first sync runs.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "paywall-sync-device");
        MeterSynService service = Robolectric.buildService(MeterSynService.class).create().get();
        service.onHandleWork(new Intent());
        // The view is counted only after the sync has produced a temporary user, so it is counted
        // for that user.
        TestServer.waitFor(Utils::isTempUserExist);
        MeteringManager.countView(AppFeedManager.getItem("202"));
        TestServer.waitFor(() -> {
            // The predicate cannot throw a checked exception, so a failed request fails the test
            // as an AssertionError.
            try {
                return serverCounted("202");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        // With the local meter cache wiped, "202" can reappear in the viewed list only through the
        // next run of the same service.
        MeteringManager.clearCtaCahceLocally(app);
        service.onHandleWork(new Intent());
        TestServer.waitFor(() -> MeteringManager.getViewedIdentifierList().contains("202"));
    }

    @Test
    public void revalidationBringsThePurchasesUserSyncKeeps() throws IOException {
        // start() is called again here to reach the running server's user-sync accounts; the login
        // stores that reader's id and token, so the purchase below is saved under that user.
        UserSync.User reader = TestServer.start().userSync.userForEmail("paywall@example.com");
        PersistentManager.setLoginUser(String.valueOf(reader.id), reader.authToken, "email");
        MazConnectAPIClient.getRequest().savePurchase(Utils.getUserId(), reader.authToken, "core2.annual").execute();
        Menu issue = AppFeedManager.getItem("202");
        // The item has to be locked before revalidation, so the unlock awaited afterwards comes
        // from ValidPurchaseService.
        assertTrue(PurchaseHelper.getInstance().isLocked(issue));
        Robolectric.buildService(ValidPurchaseService.class).create().get().onHandleWork(new Intent());
        TestServer.waitFor(() -> !PurchaseHelper.getInstance().isLocked(issue));
    }
}
