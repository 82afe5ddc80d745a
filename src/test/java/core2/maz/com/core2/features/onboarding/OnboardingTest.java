/*
 * Robolectric tests of the routes the app takes at start-up: from the splash screen to onboarding,
 * the offers, the update tour or the main screen, and deep links opened on a first start and on a
 * later one. Each step is checked through the next activity the application was asked to start.
 * next() waits for that start because the splash decides only after it has loaded. The onboarding
 * screen's buttons are driven by the local broadcasts its view sends. OnBoardingManager is also
 * called directly, with a feed set through CachingManager, to check how the metadata's action and
 * allowSkip choose the screen.
 */
package core2.maz.com.core2.features.onboarding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.features.onboarding.controller.OnBoardingManager;
import core2.maz.com.core2.features.onboarding.view.OnBoardingReactActivity;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.activities.*;
import core2.maz.com.core2.ui.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Its shadow records every activity started by any component of the app.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private Intent next() {
        // A one-element array lets the waiting lambda keep the intent it took.
        Intent[] next = new Intent[1];
        // Each call removes one intent from the queue, so consecutive calls see consecutive
        // starts.
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private Intent start(Class<?> expected) {
        // Runs the full splash lifecycle, after which the splash starts whichever screen fits the
        // app's state.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = next();
        // The route is judged by the component class of the started intent.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstStartShowsOnboardingWhoseNextOpensOffersAndSecondSkipsIt() {
        // On the first start the splash leads to onboarding, which is then built with that same
        // intent.
        Robolectric.buildActivity(OnBoardingReactActivity.class, start(OnBoardingReactActivity.class)).setup();
        // what the JS view's button sends; the feed's action is "subs"
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("launch_next"));
        Intent subs = next();
        assertEquals(SubscriptionActivity.class.getName(), subs.getComponent().getClassName());
        // The offers are started with the new-task bit set in their flags.
        assertTrue((subs.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity offers = Robolectric.buildActivity(SubscriptionActivity.class, subs).setup().get();
        // The offers screen lists two subscriptions.
        assertEquals(2, ((ListView) offers.findViewById(R.id.subscriptionList)).getCount());
        // "Not now" leads on to the main screen.
        offers.findViewById(R.id.subscriptionNotNow).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // A second splash start goes straight to main, so onboarding is not shown again.
        start(MainActivity.class);
    }

    // a link given to the launcher opens its article after the splash, through onboarding's launch_main, then on a later start
    @Test
    public void linkOpensItsArticleOnAFirstStartAndALaterOne() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("core2://item/102"));
        // The link resolves to the splash screen, so the launcher's link enters through it.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The first pass is a first start and the second is a later one, within the same test.
        for (int start = 0; start < 2; start++) {
            Robolectric.buildActivity(SplashActivity.class, link).setup();
            Intent next = next();
            // Only the first start passes through onboarding, whose launch_main broadcast leads on
            // to main with the link.
            if (start == 0) {
                Robolectric.buildActivity(OnBoardingReactActivity.class, next).setup();
                LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("launch_main"));
                next = next();
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment on top of tab 0 is the article the link names.
            TextView title = main.mStacks.get(0).peek().getView().findViewById(R.id.detailTitle);
            assertEquals("The new shape of work", title.getText().toString());
        }
    }

    @Test
    public void signInActionOpensLoginWallAndOnboardingStaysUnseen() {
        // A feed holding only onboarding metadata: action signin, with skipping not allowed.
        CachingManager.setAppFeed(new Gson().fromJson("{onboardingMetadata: {action: 'signin', allowSkip: false}}", Feed.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The route here depends only on the metadata just set.
        new OnBoardingManager().launchBasedOnMetadata(activity, false, null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Sending the user to login does not mark onboarding as shown.
        assertFalse(PersistentManager.isOnBoardingFlowShown());
    }

    @Test
    public void startAfterAnUpdateShowsFourPageTourInsteadOfOnboarding() {
        // An older stored version makes this start count as the first after an update.
        PersistentManager.setAppVersion("0.9");
        Activity tour = Robolectric.buildActivity(HelpActivity.class, start(HelpActivity.class)).setup().get();
        // Showing the tour counts as the onboarding flow having been shown.
        assertTrue(PersistentManager.isOnBoardingFlowShown());
        ViewPager pager = tour.findViewById(R.id.helpPager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] pageTexts = {R.id.mainText, R.id.mainText2, R.id.mainText3, R.id.startText};
        for (int page = 0; page < 4; page++) {
            // The page is set without smooth scrolling, and idling lets its views exist before the
            // lookup.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((TextView) pager.findViewById(pageTexts[page])).length() > 0);
        }
        tour.findViewById(R.id.helpDone).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Finishing the tour clears the update flag.
        assertFalse(PersistentManager.isAppUpdated());
    }

    @Test
    public void linkOpensOnceThoughTheMainScreenIsRecreated() throws Exception {
        AppFeedManager.refreshFeed(true);
        // Main is started the way a deep link starts it: the link in actionUrl, together with the
        // deeplinkAction flag.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("actionUrl", "core2://item/102").putExtra("deeplinkAction", true)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 holds its root plus the linked article.
        assertEquals(2, main.get().mStacks.get(0).size());
        // Recreation rebuilds main from the same intent, and afterwards tab 0 holds only its root,
        // so the link is not opened again.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.get().mStacks.get(0).size());
    }

    @Test
    public void subsActionWithoutAllowSkipOpensOffersWithoutSkip() {
        CachingManager.setAppFeed(new Gson().fromJson("{onboardingMetadata: {action: 'subs'}}", Feed.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OnBoardingManager().launchBasedOnMetadata(activity, false, null);
        // The default of true means a false result shows the extra was set to false when the
        // metadata gives no allowSkip.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("allow_skip", true));
    }
}
