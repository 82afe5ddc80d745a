package core2.maz.com.core2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.FacebookSdk;

import core2.maz.com.core2.constants.AppConstants;
import core2.stub.StubServer;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The server stand-in for tests: one per test JVM on a free port. Call {@link #start()} from a
 * {@code @BeforeClass}, before the application is created, so that the app is pointed at it.
 */
public class TestServer {
    private static StubServer server;

    public static synchronized StubServer start() {
        try {
            // Only the first call starts a server, on port 0 so the system picks a free one; later
            // calls reuse it.
            if (server == null)
                server = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This is set on every call, so an app created afterwards reads this server's address.
        System.setProperty(AppConstants.BASE_URL_PROPERTY, server.getBaseUrl());
        // at each app start the Facebook SDK waits for the advertising-id service, which never answers here; it is
        // to wait on threads of its own, not on those of AsyncTask that the app's downloads run on
        FacebookSdk.setExecutor(Executors.newCachedThreadPool());
        return server;
    }

    // runs the main looper until the condition holds (work of other threads posts back to it)
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // This runs what other threads posted to the main looper. The sleep gives those
            // threads time between rounds, up to 60 seconds in all.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
