/*
 * Checks how ParamBuilder turns the key-value fields of feed item 702 into ad request parameters,
 * one format per ad type, and how ExoPlayerManager picks a media source class for a stream. Each
 * parameter check reloads the feed from the test server first. The device-id test sets the static
 * AppConstants.isAmazon flag and resets it in a finally block, so later tests see it false.
 */
package core2.maz.com.core2.features.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class VideoAdRulesTest {

    @BeforeClass
    public static void startServer() {
        // Sets the app's base URL to the test server before any test reads the feed.
        TestServer.start();
    }

    private static Menu loadItem() throws Exception {
        // Each call reloads the feed from the server; item 702 carries the key-value pairs the
        // checks below expect.
        AppFeedManager.refreshFeed(true);
        return AppFeedManager.getItem("702");
    }

    /**
     * Splits on &, keeping empty pieces (limit -1), into a set so order does not matter; a stray
     * leading or trailing & would show up as an empty member and fail the equality.
     */
    private static HashSet<String> parts(String params) {
        return new HashSet<>(Arrays.asList(params.split("&", -1)));
    }

    @Test
    public void googleAdParamsCarryTimesPageAndCustomParamsOfTheFeedsKeys() throws Exception {
        Menu menu = loadItem();
        // The builder returns only the query part, so a placeholder host is prefixed to let Uri
        // parse it. correlator must be digits and equal scor. cust_params, once decoded, holds the
        // item's keys as key=value pairs joined by &, with list values joined by commas, as
        // topic=rates,bonds.
        Uri params = Uri.parse("http://h/?" + new ParamBuilder().getAuxiliaryParam(menu, "googleAd"));
        assertTrue(params.getQueryParameter("correlator").matches("\\d+"));
        assertEquals(params.getQueryParameter("correlator"), params.getQueryParameter("scor"));
        assertEquals(menu.getContentUrl(), params.getQueryParameter("description_url"));
        assertEquals(new HashSet<>(Arrays.asList("section=markets", "topic=rates,bonds")), parts(params.getQueryParameter("cust_params")));
    }

    @Test
    public void springServeParamsTakeTheFirstValueWithUnderscores() throws Exception {
        // Here the string starts with & and the keys stand directly in it, not inside cust_params;
        // a list value contributes only its first element, written with underscores, as
        // topic=interest_rates.
        String params = new ParamBuilder().getAuxiliaryParam(loadItem(), "springServeAd");
        assertTrue(params.startsWith("&"));
        assertEquals(new HashSet<>(Arrays.asList("section=markets", "topic=interest_rates")), parts(params.substring(1)));
    }

    // an Amazon device with ad tracking allowed but no advertising id keeps the zero id
    @Test
    public void amazonParamWithoutAdvertisingIdKeepsTheZeroId() {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "limit_ad_tracking", 0);
        // The flag is static and shared by every test in the JVM, hence the finally block that
        // clears it even when the assertion fails.
        AppConstants.isAmazon = true;
        try {
            assertTrue(new ParamBuilder().buildGoogleAdParam(RuntimeEnvironment.getApplication()).contains("00000000-0000-0000-0000-000000000000"));
        } finally {
            AppConstants.isAmazon = false;
        }
    }

    @Test
    public void mediaSourceFollowsTheStreamType() {
        // In these cases the URL's ending selects the type: .m3u8 gives HLS, .mpd gives DASH and a
        // plain .mp4 gives an extractor source. For the Smooth Streaming manifest, the extension
        // "ism" is passed explicitly.
        ExoPlayerManager manager = new ExoPlayerManager(RuntimeEnvironment.getApplication());
        DataSource.Factory factory = manager.buildDataSourceFactory(true);
        Handler handler = new Handler(Looper.getMainLooper());
        assertTrue(manager.buildMediaSource(Uri.parse("http://h/a.m3u8"), null, factory, handler) instanceof HlsMediaSource);
        assertTrue(manager.buildMediaSource(Uri.parse("http://h/a.mpd"), null, factory, handler) instanceof DashMediaSource);
        assertTrue(manager.buildMediaSource(Uri.parse("http://h/a.ism/Manifest"), "ism", factory, handler) instanceof SsMediaSource);
        assertTrue(manager.buildMediaSource(Uri.parse("http://h/a.mp4"), null, factory, handler) instanceof ExtractorMediaSource);
    }
}
