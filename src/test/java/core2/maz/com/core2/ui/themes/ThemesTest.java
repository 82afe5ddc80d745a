/*
 * Checks how each sample section looks in its theme by opening the real main screen on a tall
 * screen against the test server. Tabs 1 to 6 hold the grid, modular, carousel, chooser, podcast
 * and video grid sections, and the banner pager sits above them. Before each test the feed is
 * refreshed and a new MainActivity is built. Each test selects a tab through tab(), lets the
 * looper settle, and reads text or visibility from laid-out rows. One podcast test instead binds a
 * standalone adapter to check that rows reset when a holder is reused.
 */
package core2.maz.com.core2.ui.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.WebViewActivity;
import core2.maz.com.core2.ui.themes.grid.GridFragment;
import core2.maz.com.core2.ui.themes.modular.flowtextview.FlowTextView;
import core2.maz.com.core2.ui.themes.podcast.PodCastAdapter;
import core2.maz.com.core2.ui.themes.recycler.RecyclerFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

// each sample section in the theme its layout names, as the main screen's tabs show it
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ThemesTest {
    /**
     * A new instance for each test, so pushes onto tab stacks in one test never reach another.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        // Only the server's side effect is needed here; its URL is never read.
        TestServer.start();
    }

    @Before
    public void openMainScreen() throws Exception {
        AppFeedManager.refreshFeed(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Selects the tab, settles so its fragment is created, and returns the view of the fragment on
     * top of that tab's stack.
     */
    private View tab(int index) {
        main.tabLayout.getTabAt(index).select();
        settle();
        return main.mStacks.get(index).peek().getView();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static View row(View list, int position) {
        // Works only for rows already laid out; the tall screen keeps the rows these tests read on
        // screen.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsIssuesAndThePriceOfALockedOne() {
        View grid = tab(1).findViewById(R.id.gridRecycler);
        assertEquals("Cover story: the year ahead", text(row(grid, 0), R.id.gridTitle));
        // Row 0 has no purchase prompt, while row 1 shows its store price and purchase container.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.CtaContainer).getVisibility());
        assertEquals("Inside the deal", text(row(grid, 1), R.id.gridTitle));
        assertEquals("$3.99", text(row(grid, 1), R.id.textViewIapPrice));
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.iapContainer).getVisibility());
    }

    @Test
    public void modularShowsModulesAndStories() {
        View list = tab(2).findViewById(R.id.themeListRecycler);
        assertEquals("LEAD", text(row(list, 0), R.id.tv_title));
        // The heading is a FlowTextView, not a TextView, so its own getText is compared rather
        // than going through text().
        assertEquals("The week in review", ((FlowTextView) row(list, 1).findViewById(R.id.tv_heading)).getText());
        assertEquals("By the editors", text(row(list, 1), R.id.tv_by_txt));
        assertEquals("The last mile", text(row(list, 2), R.id.tv_heading));
    }

    @Test
    public void carouselHasAPagePerItem() {
        View carousel = tab(3);
        assertEquals(3, ((ViewPager) carousel.findViewById(R.id.carouselPager)).getAdapter().getCount());
        // The title read is the one on the page currently shown, the first of the three.
        assertEquals("Featured: cities of tomorrow", text(carousel, R.id.carouselTitle));
    }

    @Test
    public void chooserRowOpensItsSectionWhichOpensItsDefaultOnce() {
        View list = tab(4).findViewById(R.id.recyclerView);
        assertEquals("Economics", text(row(list, 0), R.id.tv_chooser));
        row(list, 0).performClick();
        settle();
        // One tap leaves three screens on the stack: the chooser, the section it opened, and the
        // section's default item opened on top. After one back press there are two, so the default
        // is not pushed again when the section shows once more.
        assertEquals(3, main.mStacks.get(4).size());
        assertEquals("Markets", ((RecyclerFragment) main.mStacks.get(4).peek()).getDisplayedItems().getParent().getTitle());
        main.onBackPressed();
        settle();
        assertEquals(2, main.mStacks.get(4).size());
    }

    @Test
    public void podcastRowShowsDateTitleAndTimeLeft() {
        View episode = row(tab(5).findViewById(R.id.recyclerView), 0);
        assertEquals("Dec 1, 2026", text(episode, R.id.tvDate));
        assertEquals("Episode 1: Money talks", text(episode, R.id.tvTitle));
        assertEquals("32 min", text(episode, R.id.tvTime));
    }

    @Test
    public void podcastRowShowsNoStaleSummaryOrTimeNorAFailedDownloadAsOffline() {
        // Episode 601 comes from the feed, while 603 is built inline with no summary or duration.
        // Binding the same holder to 601 and then 603 shows whether 601's text is left behind.
        PodCastAdapter adapter = new PodCastAdapter(main, new ArrayList<>(Arrays.asList(AppFeedManager.getItem("601"),
                new Menu(new Gson().fromJson("{identifier: '603', type: 'audio', title: 'Episode 3'}", ItemResponseModel.class)))), null);
        PodCastAdapter.PodCastViewHolder row = adapter.createViewHolder(new FrameLayout(main), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.tvSummary));
        assertEquals("", text(row.itemView, R.id.tvTime));
        // With a progress value of 404 recorded for 603, rebinding must leave the offline
        // indicator GONE.
        AppFeedManager.progressMap.put("603", 404);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.offlineAvail).getVisibility());
    }

    @Test
    public void videoGridShowsRowsOfCards() {
        View latest = row(tab(6).findViewById(R.id.recyclerView), 0);
        assertEquals("LATEST", text(latest, R.id.tvHeader));
        // Row 0 is a header row holding its own horizontal list, rvRow, whose first card is read.
        assertEquals("Markets minute", text(row(latest.findViewById(R.id.rvRow), 0), R.id.tvTitle));
    }

    @Test
    public void bannersOfTheUsersSegmentOpenTheirLinks() {
        // The pager holds the three banners for the user's segment. Each page is found by its
        // position tag: tag 0 pushes a grid onto tab 0, and tag 1 starts a web view activity.
        assertEquals(3, main.customViewPager.getAdapter().getCount());
        main.customViewPager.findViewWithTag(0).performClick();
        settle();
        assertTrue(main.mStacks.get(0).peek() instanceof GridFragment);
        main.customViewPager.findViewWithTag(1).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
