/*
 * Robolectric tests of the paywall as the main screen meets it: the meter's free view, the offers
 * for a locked item, a purchase that opens it, timed free access running down to a lock, and
 * PurchaseHelper's lock rules. Each test reloads the feed, builds the main screen and clears the
 * events Localytics recorded, so metered() sees only that test's events. A tap is judged by the
 * next thing started: SubscriptionActivity means the item is locked, while a video screen or the
 * audio service means it opened. The main looper is advanced by hand so timed access runs out.
 */
package core2.maz.com.core2.features.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.localytics.android.Localytics;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.database.SqlLiteDataBaseFile;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.audioplayer.AudioPlayerService;
import core2.maz.com.core2.features.deeplink.DeepLinkUtils;
import core2.maz.com.core2.managers.MeteringManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.SubscriptionActivity;
import core2.maz.com.core2.ui.activities.VideoActivity;
import core2.maz.com.core2.utills.BConnectPreference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

// the paywall on the main screen: the meter's free view, the offers of a locked item, a purchase, timed access
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class PaywallTest {
    /**
     * Built before each test; the tabs are selected on it.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void openMainScreen() throws Exception {
        AppFeedManager.refreshFeed(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Events left from earlier tests would otherwise let metered() match.
        Localytics.getTaggedEvents().clear();
    }

    // the metering event of this action and label, as Localytics was given it
    private static boolean metered(String action, String label) {
        // Matches both the event name and its Label attribute. label comes first in equals, so an
        // event without a Label gives false.
        return Localytics.getTaggedEvents().stream().anyMatch(event -> event.getKey().equals(action) && label.equals(event.getValue().get("Label")));
    }

    private RecyclerView list(int tab, int id) {
        // Selects the tab and lets its fragment settle for 2 s before the list lookup.
        main.tabLayout.getTabAt(tab).select();
        idle(2);
        return main.mStacks.get(tab).peek().getView().findViewById(id);
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private Activity offers() {
        // Consumes the next started activity and requires it to be the offers screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
    }

    @Test
    public void lockedItemOpensTheOffersOnceTheFreeViewIsUsedAndOpensWhenPaid() {
        // Grid row 1 is a locked article, and opening it uses the meter's free view, leaving 0.
        list(1, R.id.gridRecycler).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(0, MeteringManager.getRemaningFreeAccessCount());
        assertTrue(metered("Meter - Start", "Magazine | Inside the deal"));
        // Row 1 of tab 6 holds a horizontal row of shows. It is measured and laid out 8000 px wide
        // so that its third child exists to be clicked.
        RecyclerView shows = list(6, R.id.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rvRow);
        shows.measure(0, 0);
        shows.layout(0, 0, 8000, 1080);
        shows.getChildAt(2).performClick();
        Activity offers = offers();
        assertEquals("Your free access is over", text(offers, R.id.subscriptionCta));
        // With no free view left, the premium video is metered as expired.
        assertTrue(metered("Meter - Expired", "Video | Shows | Premium: the boardroom"));
        ListView list = offers.findViewById(R.id.subscriptionList);
        assertEquals(3, list.getCount());
        // The first offer is the single-item purchase with its price.
        assertEquals("Buy this issue  $1.99", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        // Without a purchase, choosing the offer leaves the screen open.
        assertFalse(offers.isFinishing());

        // Marks com.bw.video723 as purchased for the billing client, so the same choice now closes
        // the offers.
        BillingClient.setPurchasedForTest("com.bw.video723");
        list.performItemClick(null, 0, 0);
        assertTrue(offers.isFinishing());
        // The same show now opens the video player instead of the offers.
        shows.getChildAt(2).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timedItemCountsDownOnceOpenedThenLocks() {
        RecyclerView grid = list(1, R.id.gridRecycler);
        View timed = grid.findViewHolderForAdapterPosition(2).itemView;
        // Grid row 2 is timed and offers ten minutes of free access before it is opened.
        assertEquals("Free for 10 minutes", text(timed, R.id.textFreeAccess));
        timed.performClick();
        assertTrue(metered("Meter - Start", "Magazine | The chip race"));
        // Back, then 30 s idle: the countdown goes on while the item is closed.
        main.onBackPressed();
        idle(30);
        grid = list(1, R.id.gridRecycler);
        // Rebinding the rows makes the label show the current time left.
        grid.getAdapter().notifyDataSetChanged();
        idle(1);
        timed = grid.findViewHolderForAdapterPosition(2).itemView;
        // 30 s into ten minutes leaves 09:30, and the pattern accepts 09:20 to 09:39 to allow for
        // idle timing.
        assertTrue(text(timed, R.id.textFreeAccess).matches("09:[23]\\d remaining"));
        // 600 more seconds pass the ten minutes, so the item locks.
        idle(600);
        grid.getAdapter().notifyDataSetChanged();
        idle(1);
        timed = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("LOCKED", text(timed, R.id.textFreeAccess));
        assertTrue(metered("Meter - Expired", "Magazine | The chip race"));
        timed.performClick();
        assertEquals("Your free access is over", text(offers(), R.id.subscriptionCta));
    }

    // an item of a locked section reached by a link, and a timed episode's play icon, go the row's way
    @Test
    public void linkedItemOfALockedSectionAndTimedEpisodeGoTheRowsWay() {
        String section = AppFeedManager.getParent("131").getIdentifier();
        // 131's parent section is replaced by a locked menu, so the link to 131 must open the
        // offers, carrying 131's identifier.
        AppFeedManager.itemMap.put(section, menu("{\"identifier\": \"" + section + "\", \"type\": \"menu\", \"locked\": true}"));
        DeepLinkUtils.handleDeeplink(main, "core2://item/131");
        assertEquals("131", offers().getIntent().getStringExtra(SubscriptionActivity.KEY_IDENTIFIER));

        // Episode 601 is locked but timed for 60 s, so the first tap starts the player service.
        AppFeedManager.itemMap.put("601", menu("{\"identifier\": \"601\", \"type\": \"audio\", \"locked\": true, \"access\": {\"timed\": 60}}"));
        View play = list(5, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPlay);
        // Earlier starts are cleared, so the next started service is the one this tap started.
        shadowOf(main).clearStartedServices();
        play.performClick();
        assertEquals(AudioPlayerService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // 61 s pass the 60 s of timed access, so the second tap has to open the offers.
        idle(61);
        play.performClick();
        offers();
    }

    private static Menu menu(String json) {
        return new Menu(new Gson().fromJson(json, ItemResponseModel.class));
    }

    @Test
    public void lockRulesAndTheMeter() {
        PurchaseHelper purchases = PurchaseHelper.getInstance();
        // Four locked items: one behind the register wall, one with its own Android product, one
        // plain, and one timed for 60 s.
        Menu wall = menu("{\"identifier\": \"901\", \"locked\": true, \"registerWall\": true}");
        Menu first = menu("{\"identifier\": \"902\", \"locked\": true, \"access\": {\"androidIap\": {\"identifier\": \"x.902\"}}}");
        Menu second = menu("{\"identifier\": \"903\", \"locked\": true}");
        Menu timed = menu("{\"identifier\": \"904\", \"locked\": true, \"access\": {\"timed\": 60}}");
        MeteringManager.countView(wall);
        MeteringManager.countView(timed);
        MeteringManager.countView(first);
        MeteringManager.countView(second);
        // Of the four views, only one counts toward the meter.
        assertEquals(1, MeteringManager.getViewedCount());
        // The item with an androidIap product opens while the plain one stays locked; the timed
        // one stays open until its unlock time is marked Expired.
        assertFalse(purchases.isLocked(first));
        assertTrue(purchases.isLocked(second));
        assertTrue(purchases.isLocked(wall));
        assertFalse(purchases.isLocked(timed));
        PersistentManager.setFeedUnLockedTime("904", "Expired", false);
        assertTrue(purchases.isLocked(timed));
        // A logged-in user gets past the register wall.
        PersistentManager.setLoginUser("1", "token", "email");
        assertFalse(purchases.isLocked(wall));

        // a linked print subscription opens everything until it is to be checked again
        BConnectPreference.get().setUser("wss-1", "key");
        ContentValues print = new ContentValues();
        print.put(SqlLiteDataBaseFile.USER_INFO, "wss-1");
        print.put(SqlLiteDataBaseFile.START_DATE, "0");
        // The first pass checks the lock before any record exists. The second pass follows a
        // record that ended at 1000 ms, long past, which leaves the item locked. The record ending
        // a minute from now is checked after the loop.
        for (long end : new long[]{1000, System.currentTimeMillis() + 60000}) {
            assertTrue(purchases.isLocked(second));
            print.put(SqlLiteDataBaseFile.END_DATE, String.valueOf(end));
            // Each pass adds another row for the same user; the lock is checked before each
            // insert.
            new SqlLiteDataBaseFile(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(SqlLiteDataBaseFile.TABLE_PRINT_SUB, null, print);
        }
        // With a current print subscription, the plain item and the expired timed item both open.
        assertFalse(purchases.isLocked(second) || purchases.isLocked(timed));
    }
}
