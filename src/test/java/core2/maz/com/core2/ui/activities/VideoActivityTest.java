/*
 * Opens VideoActivity from cards in the main screen's Video tab, with the feed served by
 * TestServer and reloaded before each test. It checks the media source, the IMA ad tag, the resume
 * position and play state, picture-in-picture when the user leaves, the SpotX ad request and how
 * an ad in progress holds back playback, and how a live item follows its channel's status. Tests
 * that switch the ad type change the cached feed in place before calling open. The live test
 * changes server-side channel state and restores it in a finally block.
 */
package core2.maz.com.core2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.gson.Gson;
import com.spotxchange.v4.SpotXAdRequest;
import com.spotxchange.v4.SpotXInterstitialAdPlayer;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.ads.GoogleAdParam;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.stub.LiveChannels;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Set once by startServer; tests build the expected media URLs from it.
     */
    private static String base;

    @BeforeClass
    public static void startServer() {
        base = TestServer.start().getBaseUrl();
    }

    @Before
    public void loadFeed() throws Exception {
        AppFeedManager.refreshFeed(true);
    }

    // taps the item's card in the Video tab's rows and opens the screen the tap started
    private static ActivityController<VideoActivity> open(String title) {
        // Tab index 6 is the Video tab; idling the main looper after selecting it runs the pending
        // work, so that tab's fragment stack has a top fragment with a view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(6).select();
        shadowOf(Looper.getMainLooper()).idle();
        // mStacks.get(6).peek() is the fragment on top of the Video tab's stack, and its
        // recyclerView holds the rows.
        RecyclerView list = main.mStacks.get(6).peek().getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // The outer list is laid out tall and each row wide, so every row and every card in a row
        // gets a view; cards left without a view could not be found or clicked.
        list.layout(0, 0, 1080, 8000);
        for (int r = 0; r < list.getChildCount(); r++) {
            RecyclerView row = list.getChildAt(r).findViewById(R.id.rvRow);
            row.measure(0, 0);
            row.layout(0, 0, 8000, 1080);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView text = row.getChildAt(i).findViewById(R.id.tvTitle);
                // Every card whose title matches is clicked; if none matches, nothing is started
                // and the intent below is null.
                if (title.contentEquals(text.getText()))
                    row.getChildAt(i).performClick();
            }
        }
        // The screen is built from the intent the tap started, so it gets the extras the card put
        // there.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    @Test
    public void videoOpensWithItsSourceAndAdTagAtTheRememberedSpot() {
        // Stores a remembered spot of 42 for item 702 before opening; the player's position check
        // below expects 42 × 1000 = 42000 ms.
        RememberSpot.getInstance(RuntimeEnvironment.getApplication()).setRememberSpotForItem(AppFeedManager.getItem("702"), 42, 120, null);
        // The ad tag is checked below for parameters, so the test first waits until GoogleAdParam
        // has some.
        TestServer.waitFor(() -> !GoogleAdParam.INSTANCE.getNeededParam().isEmpty());
        ActivityController<VideoActivity> controller = open("Rates explained");
        VideoActivity video = controller.get();

        // With an IMA ad tag, the content's ExtractorMediaSource is wrapped in an AdsMediaSource
        // whose URI is the base URL plus the media path.
        AdsMediaSource source = (AdsMediaSource) video.mediaSource;
        assertTrue(source.getContentMediaSource() instanceof ExtractorMediaSource);
        assertEquals(base + "/media/rates-explained.mp4", source.getUri().toString());
        String adTag = ((ImaAdsLoader) source.getAdsLoader()).getAdTagUri().toString();
        // The tag starts with the feed's Android video-ad URL followed by this item's vid and an
        // rdid, and carries the content URL, URL-encoded as UTF-8, as description_url before the
        // custom parameters.
        assertTrue(adTag, adTag.startsWith(CachingManager.getAppFeed().getVideoAds().getAndroid() + "&vid=rates-702&rdid="));
        assertTrue(adTag, adTag.contains("&description_url=" + URLEncoder.encode(base + "/media/rates-explained.mp4", StandardCharsets.UTF_8) + "&cust_params="));
        // Playback starts at the remembered spot and is set to play.
        assertEquals(42000, video.player.getCurrentPosition());
        assertTrue(video.player.getPlayWhenReady());

        // userLeaving is the hook for the user leaving the app; an unlocked video goes into
        // picture-in-picture.
        controller.userLeaving();
        assertTrue(video.isInPictureInPictureMode());
    }

    @Test
    public void lockedVideoStaysOutOfPictureInPicture() {
        // A locked item is built directly from JSON and passed as KEY_MENU, without going through
        // the feed; leaving this screen must not enter picture-in-picture.
        Menu locked = new Menu(new Gson().fromJson("{\"identifier\": \"799\", \"type\": \"vid\", \"locked\": true, "
                + "\"contentUrl\": \"" + base + "/media/locked.mp4\"}", ItemResponseModel.class));
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra(VideoActivity.KEY_MENU, locked)).setup();
        controller.userLeaving();
        assertFalse(controller.get().isInPictureInPictureMode());
    }

    @Test
    public void spotxFeedRequestsSpotxWithChannelAndKeys() throws Exception {
        // Switching the cached feed's ad type to spotx before opening makes the screen ask SpotX
        // for an ad; the request is awaited because it is made after setup returns.
        CachingManager.getAppFeed().getVideoAds().setVideoAdtype("spotx");
        VideoActivity video = open("Rates explained").get();
        TestServer.waitFor(() -> video.spotxManager.getSpotxInstance() != null && video.spotxManager.getSpotxInstance().getLastRequest() != null);

        SpotXAdRequest request = video.spotxManager.getSpotxInstance().getLastRequest();
        // The request carries the channel, a pod size of 1 and the item's section and topic as
        // custom arrays, with no author key.
        assertEquals("85394", request.getChannel());
        JSONObject custom = request.getCustomJSON();
        assertEquals(1, custom.getLong("pod[size]"));
        assertEquals("[\"markets\"]", custom.getJSONArray("custom[section][]").toString());
        assertEquals("[\"rates\",\"bonds\"]", custom.getJSONArray("custom[topic][]").toString());
        assertFalse(custom.has("custom[author][]"));
        // With SpotX the content source is the bare ExtractorMediaSource, with no IMA wrapper, and
        // playback is still set to play.
        assertTrue(video.mediaSource instanceof ExtractorMediaSource);
        assertTrue(video.player.getPlayWhenReady());
    }

    @Test
    public void closingTheScreenDuringASpotxAdLetsTheNextVideoPlay() {
        CachingManager.getAppFeed().getVideoAds().setVideoAdtype("spotx");
        ActivityController<VideoActivity> controller = open("Rates explained");
        VideoActivity video = controller.get();
        TestServer.waitFor(() -> video.spotxManager.getSpotxInstance() != null && video.spotxManager.getSpotxInstance().getLastRequest() != null);
        // While the loaded ad runs, the content player is held paused.
        video.onLoadedAds(new SpotXInterstitialAdPlayer(), null); // an ad that is still playing
        assertFalse(video.player.getPlayWhenReady());
        // Destroying the screen mid-ad must not hold back the next screen: a fresh screen for the
        // same item is set to play.
        controller.pause().stop().destroy();
        assertTrue(open("Rates explained").get().player.getPlayWhenReady());
    }

    @Test
    public void liveItemFollowsItsChannelState() {
        // A live item plays HLS inside an AdsMediaSource, and its status label shows "LIVE · "
        // followed by the channel name once the status has been fetched.
        ActivityController<VideoActivity> controller = open("Markets TV");
        VideoActivity live = controller.get();
        assertTrue(((AdsMediaSource) live.mediaSource).getContentMediaSource() instanceof HlsMediaSource);
        TestServer.waitFor(() -> "LIVE · Markets Live".contentEquals(live.tvLiveStatus.getText()));
        assertTrue(live.player.getPlayWhenReady());

        // The channel status is shared server state, so the finally block sets it back to active
        // and destroys the screen, keeping later tests from seeing an inactive channel.
        LiveChannels.setStatus("markets-tv", "inactive");
        try {
            // Going through stop, restart and resume makes the screen look at the channel again;
            // once inactive, it shows the offline text and stops playing.
            controller.pause().stop().restart().start().resume();
            TestServer.waitFor(() -> live.getString(R.string.video_offline).contentEquals(live.tvLiveStatus.getText()));
            assertFalse(live.player.getPlayWhenReady());
        } finally {
            LiveChannels.setStatus("markets-tv", "active");
            controller.pause().stop().destroy();
        }
    }
}
