/*
 * Robolectric tests of feed refresh on a grid section while the test server publishes more items.
 * Before each test the feed is reloaded and the main screen is opened on tab 1. A refresh is
 * driven three ways: through the swipe layout's private listener, read by reflection; through
 * PullToRefreshFeed on a section, with a flag set by its callback; and through
 * RefreshFeedService's job after the refresh period. Results are read from the grid's displayed
 * items, AppFeedManager's static maps and cached files. The published level is reset after each
 * test.
 */
package core2.maz.com.core2.features.feedrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.themes.grid.GridFragment;
import core2.stub.Episodes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

// the Magazine section (a grid) refreshed as the server adds an issue: pulled down, and by the refresh timer with the pill
@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {
    /**
     * Built again before each test and left on the grid tab.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void openMagazine() throws Exception {
        // A forced refresh, so each test starts from the server's current feed.
        AppFeedManager.refreshFeed(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 holds the grid; idling lets its fragment be created.
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpublish() {
        // Returns section 2 to nothing extra published, for the next test.
        Episodes.setPublished("2", 0);
    }

    private GridFragment magazine() {
        // The top of tab 1's stack is cast to GridFragment, because only a grid is expected there.
        return (GridFragment) main.mStacks.get(1).peek();
    }

    private String firstShown() {
        // Tells the old first issue (201) from the new one (205) by the grid's first displayed
        // item.
        return magazine().getDisplayedItems().getMenus().get(0).getIdentifier();
    }

    private static void pull(String section) {
        // An array, so the callback lambda can set the value that waitFor polls.
        boolean[] done = {false};
        new PullToRefreshFeed(menu -> done[0] = true).startPullToRefresh(AppFeedManager.getItem(section));
        // Returns only after the refresh's callback has run.
        TestServer.waitFor(() -> done[0]);
    }

    // as the swipe layout does at the end of a pull: its listener, set by the section
    public static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // mListener is private, so it is read by reflection and invoked just as a finished pull
        // would invoke it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullingDownShowsTheNewIssueAndKeepsItsFirstArticlesForOffline() throws Exception {
        // Publishes issue 205 on the test server before the pull.
        Episodes.setPublished("2", 1);
        pullDown(magazine().getView().findViewById(R.id.swipeRefreshLayout));
        TestServer.waitFor(() -> "205".equals(firstShown()));
        // AutoCache holds an HTML page for the new issue's first articles, and 2051 names one of
        // them.
        File page = new File(FileManager.getFolderOnExternalDirectory("AutoCache"), "2051.html");
        TestServer.waitFor(() -> page.length() > 0);
    }

    @Test
    public void afterTheRefreshPeriodThePillOffersTheNewIssue() throws Exception {
        // JobIntentService caches an earlier test's scheduler
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // Clearing the static map makes the next enqueue build a new enqueuer bound to this test's
        // scheduler.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        JobScheduler jobs = main.getSystemService(JobScheduler.class);
        // Clears jobs left by earlier work, so the pending job found later can only come from the
        // timer.
        jobs.cancelAll();
        Episodes.setPublished("2", 1);
        // Idling for the full refresh period lets the refresh timer fire and schedule the job.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyApplication.REFRESH_TIME));
        assertNotNull(jobs.getPendingJob(RefreshFeedService.JOB_ID));
        // The job's work is called directly on a freshly created service rather than waiting for
        // the scheduler.
        Robolectric.buildService(RefreshFeedService.class).create().get().onHandleWork(new Intent());
        TestServer.waitFor(() -> magazine().getView().findViewById(R.id.btn_new_item) != null);
        // The pill signals the new issue, but the grid keeps showing 201 until the pill is tapped.
        assertEquals("201", firstShown());
        magazine().getView().findViewById(R.id.btn_new_item).performClick();
        assertEquals("205", firstShown());
    }

    // each item is compared with the copy kept before: a section newer than its copy is fetched again, an unchanged one not
    @Test
    public void aPullFetchesAgainOnlyTheSectionsModifiedSinceKept() {
        // 71 gets a modified time later than its kept copy, and 72 is left unchanged. Both are
        // dropped from keyHashMap, so an entry there afterwards means the pull fetched that item.
        AppFeedManager.itemMap.put("71", new Menu(new Gson().fromJson("{identifier: '71', modified: '2026-11-01 09:00:00'}", ItemResponseModel.class)));
        AppFeedManager.keyHashMap.remove("71");
        AppFeedManager.keyHashMap.remove("72");
        pull("7");
        assertNotNull(AppFeedManager.keyHashMap.get("71"));
        assertNull(AppFeedManager.keyHashMap.get("72"));
    }

    // a new section that names no layout is not fetched, and the refresh still ends
    @Test
    public void aPullEndsWhenANewSectionNamesNoLayout() {
        // pull returns only when the callback runs, so if the refresh did not end, this test would
        // wait here.
        Episodes.setPublished("2", 3);
        pull("2");
        assertNotNull(AppFeedManager.keyHashMap.get("205"));
    }

    // the pill compares the items of the screen on top: one that shows no section gets none
    @Test
    public void noPillOverAScreenThatShowsNoSection() {
        // Called once on the grid while nothing new exists yet.
        NewItemDisplayUtils.showNewItems(main);
        Episodes.setPublished("2", 1);
        pull("2");
        // A plain Fragment using the grid layout goes on top; it shows no section, so there is
        // nothing to compare.
        main.pushFragment(new Fragment(R.layout.fragment_grid));
        shadowOf(Looper.getMainLooper()).idle();
        NewItemDisplayUtils.showNewItems(main);
        assertNull(main.mStacks.get(1).peek().getView().findViewById(R.id.btn_new_item));
    }

    @Test
    public void aNewModuleSectionGetsItsModulesAndStoriesPairedOnesToo() {
        // Level 2 publishes module section 206, whose modules hold stories 2061 and 2062.
        Episodes.setPublished("2", 2);
        pull("2");
        assertEquals(1, AppFeedManager.modulesResponseModelHashMap.get("206").getModulesResponseModels().size());
        // The paired story is also mapped back to 206 as its parent.
        assertEquals("206", AppFeedManager.parentMap.get("2061"));
        assertEquals("206", AppFeedManager.parentMap.get("2062"));
    }

    @Test
    public void theProductsOfANewSectionsLockedItemsAreCollected() {
        // Cleared first, so any product found can only come from this pull.
        AppFeedManager.lockedItemList.clear();
        Episodes.setPublished("2", 1);
        pull("2");
        assertTrue(AppFeedManager.lockedItemList.contains("com.bw.issue205"));
    }
}
