/*
 * Starts the app from the splash screen until a download job is pending, then runs
 * DownloadService's work directly. It checks that the saved-tab and subscription-logo images are
 * written to external storage and that the main screen then gives its eighth tab an icon.
 */
package core2.maz.com.core2.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void savedTabIconsAndSubscriptionLogoAreDownloadedOnceTheFeedIsLoadedAndTheSavedTabShowsThem() throws Exception {
        // JobIntentService caches an earlier test's scheduler
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is static, so it is read with a null target; clearing its map makes the next
        // enqueue build a fresh enqueuer for this run's JobScheduler, which the pending-job check
        // reads.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting for the splash screen to start its next activity lets the feed load before the
        // job is looked up.
        TestServer.waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(DownloadService.JOB_ID));

        // Calling onHandleWork on the created service runs the download on this thread, so the
        // files can be checked as soon as it returns instead of waiting for the scheduled job.
        Robolectric.buildService(DownloadService.class).create().get().onHandleWork(new Intent());
        for (String icon : new String[]{"saved_images/saved.png", "saved_images/subscriptionLogo.png", "saved_filled_images/saved_filled.png"})
            assertTrue(new File(FileManager.getFolderOnExternalDirectory(""), icon).length() > 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 7 is the eighth tab: it must have both the list title and an icon, while the first
        // tab has no icon.
        assertEquals("My List", main.tabLayout.getTabAt(7).getText().toString());
        assertNotNull(main.tabLayout.getTabAt(7).getIcon());
        assertNull(main.tabLayout.getTabAt(0).getIcon());
    }
}
