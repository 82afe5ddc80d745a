/*
 * Drives the real main screen under Robolectric against a local test server. Each test taps an
 * item, a banner or a link and checks where it lands: a detail fragment pushed on a tab's stack,
 * an activity or service intent, or the analytics hits recorded. The server starts once for the
 * class, and its base URL is used to build expected URLs. Before each test the feed is refreshed
 * and a fresh MainActivity is set up. Each interaction goes through tap() and settle(): select a
 * tab, scroll, click, then run the main looper so posted work finishes.
 */
package core2.maz.com.core2.ui.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.features.audioplayer.AudioPlayerService;
import core2.maz.com.core2.features.audioplayer.model.AudioConstants;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.features.deeplink.DeepLinkUtils;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.PdfViewActivity;
import core2.maz.com.core2.ui.activities.WebViewActivity;
import core2.maz.com.core2.ui.themes.detail.DetailViewFragment;
import core2.stub.AnalyticsCollect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

// a tap on an item of each type, from the main screen
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class OpenItemsTest {
    /**
     * Base URL of the test server, kept so assertions can compare full URLs, for example base +
     * "/web/page-104.html".
     */
    private static String base;
    /**
     * A new activity for each test, so tab stacks and started intents never carry over between
     * tests.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test; every test in the class shares this server.
        base = TestServer.start().getBaseUrl();
    }

    @Before
    public void openMainScreen() throws Exception {
        // The refresh comes before the activity is built, so the activity sets up from the
        // refreshed feed.
        AppFeedManager.refreshFeed(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void settle() {
        // Runs due tasks on the paused main looper and advances its clock by two seconds, so
        // delayed posts within that window also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Tab and position are zero-based. Settling after each step matters: the tab's fragment view
     * must exist before the list is looked up, and the row must be laid out before it can be
     * clicked.
     */
    private void tap(int tab, int listId, int position) {
        main.tabLayout.getTabAt(tab).select();
        settle();
        // The top of the tab's fragment stack is the screen currently shown in that tab.
        RecyclerView list = main.mStacks.get(tab).peek().getView().findViewById(listId);
        // findViewHolderForAdapterPosition only returns rows that are laid out, so off-screen
        // positions are scrolled into view first.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * Takes the oldest started intent not yet read and checks its target class. The intent is
     * returned so the test can build that activity itself.
     */
    private Intent started(Class<?> activity) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Matches a recorded hit whose value under key equals value exactly. The label only has to
     * appear somewhere in el and utl joined together, so it may sit in either one; a missing one
     * joins as the text null.
     */
    private static boolean hit(String key, String value, String label) {
        for (Map<String, String> hit : AnalyticsCollect.getHits())
            if (value.equals(hit.get(key)) && String.valueOf(hit.get("el") + hit.get("utl")).contains(label))
                return true;
        return false;
    }

    @Test
    public void articleShowsItsTitleAndServedBodyWhileItsViewIsTimed() {
        tap(0, R.id.recyclerView, 0);
        // The tap pushes the article's detail fragment onto tab 0's stack, so it is now the top.
        DetailViewFragment detail = (DetailViewFragment) main.mStacks.get(0).peek();
        assertEquals("Markets rally as rates hold", ((TextView) detail.getView().findViewById(R.id.detailTitle)).getText());
        WebView page = detail.getView().findViewById(R.id.detailWebView);
        // The body arrives asynchronously, so the test waits for a loadDataWithBaseURL call before
        // reading its data.
        TestServer.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("held rates steady for a third meeting"));
        main.onBackPressed();
        // The detail is left first, then the test waits for both an event hit (ea) and a timing
        // hit (utv) with the same label.
        TestServer.waitFor(() -> hit("ea", "Article View (unlocked)", "Markets rally") && hit("utv", "Article View (unlocked)", "Markets rally"));
    }

    @Test
    public void urlOnlyItemLoadsItsPage() {
        tap(0, R.id.recyclerView, 3);
        // The captured intent is built into a real activity, so its extras reach WebViewActivity
        // as they would in the app.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup().get();
        assertEquals(base + "/web/page-104.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pdfShowsItsPagesAndThumbnailsAndATapMovesToThePage() {
        tap(0, R.id.recyclerView, 4);
        PdfViewActivity pdf = Robolectric.buildActivity(PdfViewActivity.class, started(PdfViewActivity.class)).setup().get();
        TextView page = pdf.findViewById(R.id.pdfPage);
        TestServer.waitFor(() -> page.getText().length() > 0);
        assertEquals("Page 1 of 4", page.getText().toString());
        RecyclerView strip = pdf.findViewById(R.id.thumbnailRecycler);
        // The strip is measured and laid out by hand at 2000 by 400 so the thumbnail holder at
        // position 2 exists to click.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 400);
        assertEquals(4, strip.getAdapter().getItemCount());
        // Thumbnail index 2 is zero-based, so it is page 3 of 4. The saved value for page105.pdf
        // is that same index, 2.
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnailImage).performClick();
        assertEquals("Page 3 of 4", page.getText().toString());
        assertEquals(2, pdf.getSharedPreferences(AppConstants.PDF_SHARED_PREFERENC_KEY, 0).getInt("page105.pdf", 0));
    }

    @Test
    public void audioItemPlaysInThePlayer() {
        tap(5, R.id.recyclerView, 0);
        Intent play;
        // Started services are read in order, and intents with no component are skipped, until the
        // player's own intent is found.
        do {
            play = shadowOf(main).getNextStartedService();
        } while (play.getComponent() == null);
        assertEquals(AudioPlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals("601", play.getStringExtra(AudioConstants.KEY_PLAYER_IDENTIFIER));
    }

    @Test
    public void bannerDeepLinkOpensTheArticleItNames() {
        // Jumps straight to the third banner without a smooth scroll; its page view carries its
        // position, 2, as its tag.
        main.customViewPager.setCurrentItem(2, false);
        settle();
        main.customViewPager.findViewWithTag(2).performClick();
        settle();
        View title = main.mStacks.get(0).peek().getView().findViewById(R.id.detailTitle);
        assertEquals("Cover story: the year ahead", ((TextView) title).getText());
    }

    @Test
    public void deepLinksNameItemsByIdentifierOrContentUrl() {
        assertEquals("101", DeepLinkUtils.getLinkedItem("core2://item/101").getIdentifier());
        assertEquals("101", DeepLinkUtils.getLinkedItem(base + "/web/article-101.html").getIdentifier());
        assertEquals("2", DeepLinkUtils.getLinkedItem(base + "/feeds/2.json").getIdentifier());
        assertNull(DeepLinkUtils.getLinkedItem("core2://item/999"));
        assertNull(DeepLinkUtils.getLinkedItem("https://elsewhere.example/web/article-101.html"));
    }
}
