/*
 * Checks the analytics the app sends: hits received by the test server and listed by
 * AnalyticsCollect, and events tagged to the Localytics library, whose tagged list is read and
 * cleared directly. Before each test the feed is reloaded and the tagged list emptied, so event
 * counts start at zero. Hits are never cleared here, so the hit helper filters by this install's
 * client id and tests poll with TestServer.waitFor until the wanted hits arrive. Some tests drive
 * MainActivity or SubscriptionActivity; the rest call GoogleAnalyaticHandler directly.
 */
package core2.maz.com.core2.features.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.localytics.android.Localytics;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.SubscriptionInfo;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.SubscriptionActivity;
import core2.stub.AnalyticsCollect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void loadFeed() throws Exception {
        // The tagged list is cleared after the feed load, so events the load itself tags are not
        // counted.
        AppFeedManager.refreshFeed(true);
        Localytics.getTaggedEvents().clear();
    }

    // a hit of this run (its client id) received by the server stand-in
    private static Map<String, String> hit(String type, String key, String value) {
        // Returns the first hit matching the client id, the hit type t and one key's value, or
        // null. Hits from earlier tests with the same client id stay in the list and can match as
        // well.
        for (Map<String, String> hit : AnalyticsCollect.getHits())
            if (PersistentManager.getGAClientId().equals(hit.get("cid")) && type.equals(hit.get("t")) && value.equals(hit.get(key)))
                return hit;
        return null;
    }

    /**
     * Collects, in tagging order, the attribute maps of every event tagged with this name, or an
     * empty list when there is none.
     */
    private static List<Map<String, String>> tagged(String event) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : Localytics.getTaggedEvents())
            if (e.getKey().equals(event))
                found.add(e.getValue());
        return found;
    }

    @Test
    public void sectionsShownSendHitsToCollect() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting tab 1 must produce a timing hit for Top Stories, screen views for Top Stories
        // and Magazine, and a Time In Feed event for Magazine.
        main.tabLayout.getTabAt(1).select();
        TestServer.waitFor(() -> hit("timing", "utv", "Top Stories") != null && hit("screenview", "cd", "Magazine") != null
                && hit("screenview", "cd", "Top Stories") != null && hit("event", "ea", "Magazine") != null);
        assertEquals("UA-000000-1", hit("screenview", "cd", "Top Stories").get("tid"));
        assertEquals("Time In Feed", hit("timing", "utv", "Top Stories").get("utc"));
        assertEquals("Time In Feed", hit("event", "ea", "Magazine").get("ec"));
    }

    @Test
    public void openedSectionTagsLocalyticsEvents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 1080 by 4000 so its children exist.
        // Clicking the third child opens Technology, expected as the second ScreenName event
        // (index 1), with the path Top Stories | Technology.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Top Stories | Technology", tagged("ScreenName").get(1).get("ScreenName"));
        assertEquals("Time In Feed", tagged("Top Stories").get(0).get("Category"));
    }

    // bought from a locked item's offers, its own product and then a subscription: each a transaction with its price
    @Test
    public void purchasesSendTheirTransactionWithThePrice() {
        // Each row holds a product id, the price its transaction must carry and the event action;
        // offer 0 is clicked at list position 2*0 = 0, offer 1 at 2*1 = 2.
        String[][] bought = {{"com.bw.issue202", "3.99", "Single Purchase - CTA (Inactive)"}, {"core2.annual", "99.99", "Sub Purchase - CTA (Inactive)"}};
        for (int offer = 0; offer < 2; offer++) {
            String[] product = bought[offer];
            Activity offers = Robolectric.buildActivity(SubscriptionActivity.class, new Intent().putExtra(SubscriptionActivity.KEY_IDENTIFIER, "202")).setup().get();
            BillingClient.setPurchasedForTest(product[0]);
            ((ListView) offers.findViewById(R.id.subscriptionList)).performItemClick(null, 2 * offer, 0);
            // The screen view carries the product as pr1id and its price as tr, 3.99 then 99.99,
            // and the event falls under the Subscriptions category.
            TestServer.waitFor(() -> hit("screenview", "pr1id", product[0]) != null && hit("event", "ea", product[2]) != null);
            assertEquals(product[1], hit("screenview", "pr1id", product[0]).get("tr"));
            assertEquals("Subscriptions", hit("event", "ea", product[2]).get("ec"));
        }
    }

    // offers opened from an item that the feed no longer has: the purchase and the subscription still log their transaction
    @Test
    public void purchasesOfAnItemMissingFromTheFeedSendTheirTransaction() {
        // Item 999 is not in the feed. The subscription info is set before each call with that
        // purchase's price, and both calls must still tag Purchased, two events in all.
        PersistentManager.setSubscriptionInfo(new SubscriptionInfo("999", "Subscriptions", "Sub Window", 3.99f));
        GoogleAnalyaticHandler.purchaseLogEvent("com.bw.issue202");
        PersistentManager.setSubscriptionInfo(new SubscriptionInfo("999", "Subscriptions", "Sub Window", 99.99f));
        GoogleAnalyaticHandler.subscriptionLogEvent("core2.annual", false);
        assertEquals(2, tagged("Purchased").size());
    }

    @Test
    public void percentageBandsLogEveryBandReached() {
        Menu article = AppFeedManager.getItem("101");
        // Each pair gives a percentage and the number of events one call must tag: 24 tags none,
        // 25 one, 74 two, 75 to 99 three, 100 four. So a call tags every band up to the one
        // reached, not just the highest.
        int[][] bands = {{24, 0}, {25, 1}, {74, 2}, {75, 3}, {99, 3}, {100, 4}};
        for (int[] band : bands) {
            // Cleared per row, so each count covers that one call only.
            Localytics.getTaggedEvents().clear();
            GoogleAnalyaticHandler.sendArticleViewInPercentageEvent(article, band[0], true, false);
            assertEquals("at " + band[0] + "%", band[1], Localytics.getTaggedEvents().size());
        }
        // The completion event left by the 100% row labels the article with Saved before its
        // title, not with its section path.
        assertEquals("Saved | Markets rally as rates hold", tagged("Article Read to Completion").get(0).get("Label"));
        GoogleAnalyaticHandler.sendAudioPlayedInPercentageEvent("Episode", 75);
        GoogleAnalyaticHandler.sendVideoPlayedInPercentageEvent("Clip", 75);
        assertEquals("Audio", tagged("Audio Played > 75%").get(0).get("Category"));
        assertEquals("Clip", tagged("Video Played > 75%").get(0).get("Label"));
    }

    @Test
    public void labelsArePathsFromTheTopSection() {
        // getItemPath joins the top section and the title with " | ", and getCompletePath also
        // appends the stored item title, Page 2. A label's & is written as "and", so Q&A becomes
        // QandA.
        assertEquals("Top Stories | Markets rally as rates hold", GoogleAnalyaticHandler.getItemPath(AppFeedManager.getItem("101")));
        PersistentManager.setItemTitle("Page 2");
        assertEquals("Top Stories | Technology | Page 2", GoogleAnalyaticHandler.getCompletePath(AppFeedManager.getItem("103")));
        GoogleAnalyaticHandler.logEventToGA("Share", "Share from Feed", "Q&A");
        assertEquals("QandA", tagged("Share from Feed").get(0).get("Label"));
    }

    @Test
    public void timedEventEndsOnceWithItsDuration() throws Exception {
        // The 60 ms sleep sets a lower bound on the length. The second end call must tag nothing,
        // and the timing hit sent to the server must carry in utt the same length as the tagged
        // EventLength.
        GoogleAnalyaticHandler.startTimedEvent("Time In Feed", "Markets", "Top Stories");
        Thread.sleep(60);
        GoogleAnalyaticHandler.endTimedEvent("Markets");
        GoogleAnalyaticHandler.endTimedEvent("Markets");
        assertEquals(1, tagged("Markets").size());
        long length = Long.parseLong(tagged("Markets").get(0).get("EventLength"));
        assertTrue(length >= 60 && length < 5000);
        TestServer.waitFor(() -> hit("timing", "utv", "Markets") != null);
        assertEquals(String.valueOf(length), hit("timing", "utv", "Markets").get("utt"));
    }
}
