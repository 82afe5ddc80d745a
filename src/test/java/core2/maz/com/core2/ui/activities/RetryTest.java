/*
 * Points the app's base URL at a server that was started and then stopped. It checks that the
 * splash screen, unable to load the feed, opens RetryActivity, and that the retry button starts
 * the splash screen again.
 */
package core2.maz.com.core2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.constants.AppConstants;
import core2.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetryTest {

    // the app is pointed at a server that has stopped
    @BeforeClass
    public static void stoppedServer() throws Exception {
        // Port 0 lets the server take any free port; stopping it right away keeps a real address
        // where nothing answers, and the system property sends the app's requests there.
        StubServer server = StubServer.start(0);
        server.stop();
        System.setProperty(AppConstants.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @Test
    public void splashWithoutFeedOpensRetryWhoseButtonStartsSplashAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RetryActivity.class.getName(), next[0].getComponent().getClassName());

        RetryActivity retry = Robolectric.buildActivity(RetryActivity.class, next[0]).setup().get();
        // The restart is read right after the click with no wait, so the button must start the
        // splash screen synchronously.
        retry.findViewById(R.id.retryButton).performClick();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }
}
