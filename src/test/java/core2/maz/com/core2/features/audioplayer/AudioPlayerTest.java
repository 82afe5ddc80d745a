/*
 * Robolectric tests that drive the audio player end to end: the podcast list's play button, the
 * service's local broadcasts, episode downloads for a subscribed podcast, the time-left helpers,
 * and a cache download shared by repeated opens. Robolectric does not run started services by
 * itself, so runPlayer takes each command the app sent and delivers it to one ServiceController,
 * then advances the main looper. Every MediaPlayer source reports a 100 s duration, which maps
 * seconds of looper time onto percent of progress. The feed is reloaded before each test, and the
 * controller is destroyed after it.
 */
package core2.maz.com.core2.features.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.audioplayer.audioutils.AudioUtil;
import core2.maz.com.core2.features.audioplayer.model.AudioConstants;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.SplashActivity;
import core2.stub.Episodes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// the podcast list's play button, the player's broadcasts, and subscriptions (MediaPlayer's media: 100 s each)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class AudioPlayerTest {
    /**
     * Its shadow records every service the app starts; runPlayer reads the commands from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created by runPlayer from the first command, so later commands reach the same service
     * instance. It stays null in tests that never start the player, and closePlayer checks for
     * that.
     */
    private ServiceController<AudioPlayerService> player;

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any feed refresh in loadFeed.
        TestServer.start();
    }

    @After
    public void closePlayer() {
        // Only tests that ran a command have a controller; destroying it ends that service before
        // the next test builds its own.
        if (player != null)
            player.destroy();
    }

    @Before
    public void loadFeed() throws Exception {
        // Every source lasts 100000 ms with no preparation delay, so 30 s of looper time is 30
        // percent and 25 s leaves 75000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        // The refresh is forced so that items 601 and 602 can be looked up in AppFeedManager.
        AppFeedManager.refreshFeed(true);
    }

    // the commands the app sent to the player, run as the system runs them
    private void runPlayer(Duration time) {
        // Each pass takes the oldest pending command, and the loop stops when none is left, so
        // commands sent in one step run in order before any time passes. create() runs only for
        // the first command; every command, the first included, then goes through onStartCommand
        // with flags and startId 0.
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; )
            (player == null ? player = Robolectric.buildService(AudioPlayerService.class, command).create() : player).withIntent(command).startCommand(0, 0);
        // Advancing the looper lets the simulated playback and the progress callbacks the service
        // posts run for the given time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private View podcastTab(MainActivity main) {
        // Tab index 5 holds the podcast list. The two seconds of idle let its fragment be pushed
        // and laid out.
        main.tabLayout.getTabAt(5).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The fragment on top of the tab's stack is the one showing, and its view holds both the
        // list and the subscribe button.
        return main.mStacks.get(5).peek().getView();
    }

    private static int icon(View row) {
        // The shadow records which resource the drawable came from, so the play and pause icons
        // can be compared as resource ids.
        return shadowOf(((ImageView) row.findViewById(R.id.ivPlay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void episodePlaysPausesAndClosesFromThePodcastList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = podcastTab(main).findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPlay).performClick();
        runPlayer(Duration.ofSeconds(30));
        // The holder is looked up again after the run, so the assertions see the row as it is
        // bound now.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.drawable.podcast_pause, icon(row));
        // 30 s of a 100 s episode is 30 percent; the delta of 1 absorbs timing.
        assertEquals(30, ((ProgressBar) row.findViewById(R.id.rememberSpot)).getProgress(), 1);
        // About 70 s are left, and the row shows that as "1 min".
        assertEquals("1 min", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("Episode 1: Money talks", ((TextView) main.findViewById(R.id.tvPlayerTitle)).getText().toString());
        assertEquals("601", MainActivity.audioIdentifier);
        assertTrue(MyApplication.isIsAudioPlaying());

        // A second tap on the same row pauses playback, which clears both the playing flag and the
        // current identifier.
        row.findViewById(R.id.ivPlay).performClick();
        runPlayer(Duration.ofSeconds(1));
        assertEquals(R.drawable.podcast_play, icon(list.findViewHolderForAdapterPosition(0).itemView));
        assertFalse(MyApplication.isIsAudioPlaying());
        assertNull(MainActivity.audioIdentifier);

        // Closing the mini player makes the service stop itself and hides the mini player.
        main.findViewById(R.id.ivPlayerClose).performClick();
        runPlayer(Duration.ofSeconds(1));
        assertTrue(shadowOf(player.get()).isStoppedBySelf());
        assertEquals(View.GONE, main.findViewById(R.id.miniPlayer).getVisibility());
        assertFalse(MyApplication.isAudioPlaying());
    }

    @Test
    public void broadcastsNameTheEpisodeWithItsProgressAndTimeLeft() {
        List<Intent> sent = new ArrayList<>();
        // Registered before play, so the first broadcast, the play action, lands at index 0.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, AudioPlayerService.getPlayerFilter());
        // This only queues a start command; runPlayer has to deliver it.
        AudioPlayerService.play(app, "602");
        runPlayer(Duration.ofSeconds(25));
        assertEquals(AudioConstants.ACTION_PLAYER_PLAY, sent.get(0).getAction());
        assertEquals("602", sent.get(0).getStringExtra("keyIdentifier"));
        Intent progress = sent.get(sent.size() - 1);
        assertEquals(AudioConstants.ACTION_PLAYER_PROGRESS, progress.getAction());
        assertEquals("602", progress.getStringExtra("keyIdentifier"));
        // After 25 s of a 100 s episode, 75000 ms remain, within half a second.
        assertEquals(75000, progress.getIntExtra("keyRemaining", 0), 500);
        // Percent done plus seconds left add up to the whole: 25 + 75000 / 1000 = 100.
        assertEquals(100, progress.getIntExtra("keyProgress", 0) + progress.getIntExtra("keyRemaining", 0) / 1000, 1);

        // 80 more seconds carry playback past the 100 s end, so the last broadcast is the
        // completion.
        runPlayer(Duration.ofSeconds(80));
        Intent complete = sent.get(sent.size() - 1);
        assertEquals(AudioConstants.ACTION_PLAYER_COMPLETE, complete.getAction());
        assertEquals("602", complete.getStringExtra("keyIdentifier"));
        assertFalse(MyApplication.isIsAudioPlaying());
    }

    @Test
    public void subscribedPodcastKeepsItsNewEpisodeAfterARefresh() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView subscribe = podcastTab(main).findViewById(R.id.btnSubscribe);
        subscribe.performClick();
        assertEquals("Unsubscribe", subscribe.getText().toString());
        // Publishes one more episode in section 6 on the test server. The finally block resets it
        // so other tests see the first feed.
        Episodes.setPublished("6", 1);
        try {
            // A new splash start makes the app notice the newly published episode and download it
            // for the subscription.
            Robolectric.buildActivity(SplashActivity.class).setup();
            File episode = new File(FileManager.getFolderOnExternalDirectory("Audios"), "603.mp3");
            // The download counts as finished only when the saved file is as long as the served
            // one.
            TestServer.waitFor(() -> episode.length() == new File("stubs/data/media/episode-603.mp3").length());
            // Only the new episode is downloaded; 601 gets no file.
            assertFalse(new File(FileManager.getFolderOnExternalDirectory("Audios"), "601.mp3").exists());
        } finally {
            Episodes.setPublished("6", 0);
        }
    }

    @Test
    public void timeLeftIsNeverNegativeAndUnreadableDurationsCountAsNone() {
        // A duration in seconds comes back in milliseconds: 1935 × 1000 = 1935000.
        assertEquals(1935000, AudioUtil.getTimeRemaining("1935"));
        // Text that is not a number gives 0 rather than an exception.
        assertEquals(0, AudioUtil.getTimeRemaining("soon"));
        // A negative millisecond value is shown as zero seconds.
        assertEquals("0 sec", AudioUtil.getTimeInHourMin("-4000"));
    }

    // an episode opened again while its copy for the cache is still being fetched is fetched by that one download
    @Test
    public void anEpisodeOpenedAgainWhileItsCopyIsFetchedIsFetchedOnce() throws Exception {
        // Bound to a free port, this socket accepts only when the test calls accept, so a download
        // from it stays pending.
        try (ServerSocket slow = new ServerSocket(0)) {
            // Item 68 reuses 602's media URL, so its download completes normally.
            AppFeedManager.itemMap.put("68", new Menu(new Gson().fromJson("{identifier: '68', type: 'audio', contentUrl: '"
                    + AppFeedManager.getItem("602").getContentUrl() + "'}", ItemResponseModel.class)));
            // Item 69 points at the slow socket.
            AppFeedManager.itemMap.put("69", new Menu(new Gson().fromJson("{identifier: '69', type: 'audio', contentUrl: 'http://127.0.0.1:"
                    + slow.getLocalPort() + "/episode-69.mp3'}", ItemResponseModel.class)));
            // The second open of 69 arrives while the first download of 69 is still waiting on the
            // socket.
            for (String episode : new String[]{"69", "68", "69"}) {
                AudioPlayerService.play(app, episode);
                runPlayer(Duration.ofSeconds(1));
            }
            // accept waits at most 2 s, so any second connection must arrive within that time.
            slow.setSoTimeout(2000);
            try (Socket first = slow.accept()) {
                // The first connection is taken and held open; a second accept has to time out,
                // which shows that only one request was made for 69.
                assertThrows(SocketTimeoutException.class, slow::accept);
            }
        }
    }
}
