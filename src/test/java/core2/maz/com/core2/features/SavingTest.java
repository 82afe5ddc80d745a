/*
 * Drives the app under Robolectric against the test server as a temporary user: saving and
 * unsaving an article, downloading and deleting offline copies, resuming a video's remembered spot
 * and saving an article from a notification's action. Before each test the RememberSpot singleton
 * field is cleared by reflection, the application cache emptied and the feed reloaded, then a
 * temporary user is registered and its id and token stored through PersistentManager. Most checks
 * read results back from the server through MazConnectAPIClient, and wait on the main looper until
 * the UI or cache has caught up.
 */
package core2.maz.com.core2.features;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import core2.maz.com.core2.R;
import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.responsemodel.*;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.*;
import core2.maz.com.core2.features.audioplayer.audioutils.DownloadAudioAsyncTask;
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils;
import core2.maz.com.core2.features.notification.PushReceiver;
import core2.maz.com.core2.features.notification.ShowPushNotificationService;
import core2.maz.com.core2.features.offline.DownloadVideoAsyncTask;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.managers.*;
import core2.maz.com.core2.ui.activities.*;
import core2.maz.com.core2.ui.themes.recycler.RecyclerFragment;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;
import core2.stub.StubServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

// saves, offline copies, remembered spots and a notification's save, as the temporary user
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class SavingTest {
    /**
     * Shared by all tests of the class; its data directory holds the media files that finished
     * downloads are compared with.
     */
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // TestServer.start reuses one server per JVM and sets the app's base URL property, so it
        // runs here, before any test builds an activity.
        server = TestServer.start();
    }

    @Before
    public void loadFeedAsTemporaryUser() throws Exception {
        // The static mInstance is cleared so that spots an earlier test remembered through that
        // instance are not carried into this one.
        Field spot = RememberSpot.class.getDeclaredField("mInstance");
        spot.setAccessible(true);
        spot.set(null, null);
        // The cache is emptied before the feed refresh, so what the test sees comes from this
        // load.
        ApplicationCache.getInstance().removeApplicationCache();
        AppFeedManager.refreshFeed(true);
        signInTemporaryUser();
    }

    // the temporary user, made by the request MeterSynService sends
    public static void signInTemporaryUser() throws Exception {
        // The user is keyed by the device's Android id; execute makes the call synchronous, so the
        // id and token are stored before the test goes on, and a null body would throw
        // NullPointerException at getUser_id.
        RegisterUserModel model = new RegisterUserModel();
        model.setApp_user(new UserModel(Utils.getAndroidId(RuntimeEnvironment.getApplication())));
        LoginResponseModel user = MazConnectAPIClient.getRequest().registerUser(model).execute().body();
        PersistentManager.setTempUserId(String.valueOf(user.getUser_id()));
        PersistentManager.setTempUserAuthToken(user.getAuth_token());
    }

    /**
     * Each poll of TestServer.waitFor also advances the main looper's clock by 50 ms, so posts
     * delayed into the future run too, not only those already due.
     */
    private static void waitFor(BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * Selects the tab by its zero-based index, lets the main looper run one simulated second so
     * the tab's fragment is built, then returns the view of the fragment on top of that tab's
     * stack.
     */
    private static View tab(MainActivity main, int index) {
        main.tabLayout.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.mStacks.get(index).peek().getView();
    }

    /**
     * Asks the server synchronously for the current user's saved articles and returns their
     * identifiers in the order given; a failed call throws, and a null body throws
     * NullPointerException.
     */
    public static List<String> savedOnServer() throws Exception {
        List<String> saved = new ArrayList<>();
        for (SaveArticleResponseModel item : MazConnectAPIClient.getRequest().getSavedArticles(Utils.getUserId(), Utils.getAuthToken())
                .execute().body().getContents())
            saved.add(item.getIdentifier());
        return saved;
    }

    // the titles the "Saved" section of "My List" shows
    private static List<String> savedSection(MainActivity main) {
        ((RecyclerView) tab(main, 7).findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The condition holds at once, so this runs exactly one 50 ms idle of the looper, enough
        // for the clicked Saved entry to open its list.
        waitFor(() -> true);
        List<String> titles = new ArrayList<>();
        // The opened list is now on top of tab 7's stack; every displayed item is cast to Menu, so
        // any other kind of item would throw ClassCastException.
        for (ItemNAd item : ((RecyclerFragment) main.mStacks.get(7).peek()).getDisplayedItems().getItemNAds())
            titles.add(((Menu) item).getTitle());
        // Going back pops that list, so the next call starts again from the first page of tab 7.
        main.onBackPressed();
        return titles;
    }

    @Test
    public void savedArticleIsInTheSavedSectionUntilUnsaved() throws Exception {
        // Article 401 is the one on tab 3. Its save icon turns selected once the save completes,
        // and the server's list and the Saved section must then both show it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View save = tab(main, 3).findViewById(R.id.ivSave);
        save.performClick();
        waitFor(save::isSelected);
        assertTrue(savedOnServer().contains("401"));
        assertTrue(savedSection(main).contains("Featured: cities of tomorrow"));

        // The icon is looked up again after savedSection has moved between tabs, so the state is
        // read from the view tab 3 shows now, which must still be selected.
        View unsave = tab(main, 3).findViewById(R.id.ivSave);
        assertTrue(unsave.isSelected());
        unsave.performClick();
        waitFor(() -> !unsave.isSelected());
        assertFalse(savedOnServer().contains("401"));
        assertFalse(savedSection(main).contains("Featured: cities of tomorrow"));
    }

    @Test
    public void downloadedVideoIsAvailableOfflineUntilDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cell at position 3 of tab 1's grid is video 204; its download button copies the file
        // into the .Videos folder as 204.mp4.
        RecyclerView grid = tab(main, 1).findViewById(R.id.gridRecycler);
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.download).performClick();
        File file = new File(FileManager.getFolderOnExternalDirectory(".Videos"), "204.mp4");
        // The copy is done once the offline mark shows; its length must then equal that of
        // media/video-204.mp4 in the server's data directory.
        waitFor(() -> grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.offlineAvail).isShown());
        assertEquals(new File(server.getDataDir(), "media/video-204.mp4").length(), file.length());

        // Tapping the offline mark deletes the copy at once, with no wait before the check, and
        // brings the download button back.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.offlineAvail).performClick();
        assertFalse(file.exists());
        assertTrue(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.download).isShown());
    }

    /**
     * Opens VideoActivity fully on the item passed as the KEY_MENU extra, and returns the
     * controller so a test can pause, stop and destroy it.
     */
    private ActivityController<VideoActivity> play(Menu video) {
        return Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class).putExtra(VideoActivity.KEY_MENU, video)).setup();
    }

    /**
     * Reads the spot the server holds for one identifier among the current user's android_mobile
     * progress, or null when there is none. An IO failure becomes an AssertionError, so the method
     * can be called inside waitFor lambdas, which cannot throw checked exceptions.
     */
    public static ArticleProgressItem spotOnServer(String identifier) {
        try {
            return MazConnectAPIClient.getRequest().getArticlesProgressApi(Utils.getUserId(), "android_mobile", Utils.getAuthToken())
                    .execute().body().getProgress().get(identifier);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void spotIsResumedAfterARestartAndFromTheServerOnAFreshInstall() throws Exception {
        // Video 703 is moved to 90000 ms and the activity torn down. A new player must start
        // there, 703 must head the progress feed, and the server must come to report the spot as
        // 90.0 seconds, in text.
        Menu video = AppFeedManager.getItem("703");
        ActivityController<VideoActivity> played = play(video);
        played.get().player.seekTo(90000);
        played.pause().stop().destroy();
        assertEquals(90000, play(video).get().player.getCurrentPosition());
        assertEquals("703", MazIdUtils.getMazIdFeed(MazIdUtils.TYPE_PROGRESS).get(0).getIdentifier());
        waitFor(() -> spotOnServer("703") != null);
        assertEquals("90.0", spotOnServer("703").getP());

        // Clearing the local spot makes playback start at 0. Fetching the feeds with
        // callMazIdFeedApis brings back the server's 90 seconds, so playback resumes at 90000 ms.
        RememberSpot.getInstance(app).clearRememeberedData(video);
        assertEquals(0, play(video).get().player.getCurrentPosition());
        MazIdUtils.callMazIdFeedApis();
        waitFor(() -> RememberSpot.getInstance(app).getCurrentTimeInSeconds(video) == 90);
        assertEquals(90000, play(video).get().player.getCurrentPosition());
    }

    @Test
    public void notificationsSaveActionSavesItsArticle() throws Exception {
        // The broadcast carries the fields of a push message for article 402; PushReceiver then
        // posts a notification whose first action is Save.
        new PushReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("articleId", "402")
                .putExtra("title", "Featured").putExtra("notification_msg", "The electric road"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Save", notification.actions[0].title.toString());
        // Sending the action's PendingIntent and idling the looper leaves job 1004 pending rather
        // than saving at once.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1004, app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getId());
        // the job scheduler starts nothing here: the service's work is run as it would run it
        Method handleWork = ShowPushNotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        // onHandleWork is not public, so it is called by reflection on a created service, with the
        // very intent that the action's PendingIntent wraps.
        handleWork.setAccessible(true);
        handleWork.invoke(Robolectric.buildService(ShowPushNotificationService.class).create().get(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        // The save list may still be null at first, so null is checked before contents. Once 402
        // is saved, the server lists it and the notification is gone.
        waitFor(() -> ApplicationCache.getInstance().getSaveList() != null && ApplicationCache.getInstance().getSaveList().contains("402"));
        assertTrue(savedOnServer().contains("402"));
        assertEquals(0, shadowOf(notifications).size());
    }

    // an article keeps the part read (at most all), a video the seconds reached of its length, a fake item the item it was at;
    // the history (newest first) and the items in progress (a fake item in neither) outlive a restart
    @Test
    public void rememberedSpotsAsPercentagesAndOfFakeItems() {
        RememberSpot spot = RememberSpot.getInstance(app);
        Menu article = AppFeedManager.getItem("401");
        Menu video = AppFeedManager.getItem("703");
        Menu fake = new Menu(new Gson().fromJson("{\"identifier\":\"79\",\"type\":\"fake\"}", ItemResponseModel.class));
        // The article reports 1.5 of a length of 1 and its percentage comes out 1, not 1.5. The
        // video reaches 75 of 300 seconds, so 75/300 = 0.25. The fake item records 702, found at
        // position 1 in the list getMenus("71") returns.
        spot.setRememberSpotForItem(article, 1.5f, 1, null);
        spot.setRememberSpotForItem(video, 75, 300, null);
        spot.setRememberSpotForItem(fake, 5, 10, "702");
        assertEquals(1, spot.getPercentage(article), 0);
        assertEquals(0.25, spot.getPercentage(video), 0.001);
        assertEquals(1, spot.getCurrentItemPosition(AppFeedManager.getMenus("71"), fake));
        // With the cache cleared, MazIdUtils must rebuild both feeds from what was stored. History
        // reads 703 then 401, the last recorded first, and progress holds only 703.
        ApplicationCache.getInstance().removeApplicationCache();
        assertArrayEquals(new Object[]{"703", "401"}, MazIdUtils.getMazIdFeed(MazIdUtils.TYPE_HISTORY).stream().map(Menu::getIdentifier).toArray());
        assertArrayEquals(new Object[]{"703"}, MazIdUtils.getMazIdFeed(MazIdUtils.TYPE_PROGRESS).stream().map(Menu::getIdentifier).toArray());
    }


    // "<identifier>.<the extension of the URL's path>"
    @Test
    public void downloadsAreNamedByIdentifierAndExtension() {
        // The query ?v=1 must not reach the file name: the path's .mp4 gives 204.mp4 in .Videos
        // and 601.mp4 in Audios.
        String url = server.getBaseUrl() + "/media/video-204.mp4?v=1";
        new DownloadVideoAsyncTask(app, "204", url).execute();
        new DownloadAudioAsyncTask("601", url, false).execute();
        waitFor(() -> new File(FileManager.getFolderOnExternalDirectory(".Videos"), "204.mp4").exists()
                && new File(FileManager.getFolderOnExternalDirectory("Audios"), "601.mp4").exists());
    }

    // a URL whose answer stops halfway: its connection drops after 1 KB of a 2 KB chunk
    private static String dropping(String name) throws IOException {
        // Port 0 lets the system pick a free port. The one-shot thread reads the request,
        // announces a chunk of hex 800 (2048 bytes), sends 1024 zero bytes and closes both
        // sockets, so the client sees the body end early.
        ServerSocket socket = new ServerSocket(0);
        new Thread(() -> {
            try (ServerSocket s = socket; Socket client = s.accept()) {
                client.getInputStream().read(new byte[8192]);
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2048\r\nTransfer-Encoding: chunked\r\n\r\n800\r\n".getBytes());
                client.getOutputStream().write(new byte[1024]);
            } catch (IOException ignored) {
            }
        }).start();
        // Only one connection is served; the name's extension is what the task uses for its file
        // name.
        return "http://127.0.0.1:" + socket.getLocalPort() + "/media/" + name;
    }

    // the downloads run one after the other; a failed one is no longer shown in progress (404, or gone once a list showed it)
    @Test
    public void aDroppedDownloadKeepsNoPartAndIsShownFailedNotAsFullStorage() throws Exception {
        // The video task is given an Activity rather than the application, so an alert dialog it
        // raised would be seen by ShadowAlertDialog; the last assertion checks that none was.
        new DownloadVideoAsyncTask(Robolectric.buildActivity(Activity.class).setup().get(), "204", dropping("video-204.mp4")).execute();
        DownloadAudioAsyncTask audio = new DownloadAudioAsyncTask("601", dropping("episode-601.mp3"), true);
        audio.execute();
        // Only the audio task, started second, is waited on; execute runs the tasks one after the
        // other, so its finishing means the video task has ended too.
        waitFor(() -> audio.getStatus() == AsyncTask.Status.FINISHED);
        for (String id : new String[]{"204", "601"}) {
            // A missing entry defaults to 404, so the check passes whether a failed download was
            // marked 404 or removed; in both cases no partial file may count as available offline.
            assertEquals(id, 404, (int) AppFeedManager.progressMap.getOrDefault(id, 404));
            assertFalse(AppUtils.isItemAvailableOffline(AppFeedManager.getItem(id)));
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // deleting the copy while it downloads removes its entry: the download stops and is no longer shown in progress
    @Test
    public void aDownloadWhoseEntryIsRemovedIsNoLongerShownInProgress() {
        // The entry is removed right after execute, while the task is queued or running; after it
        // finishes, it must not have put 204 back.
        DownloadVideoAsyncTask task = new DownloadVideoAsyncTask(app, "204", server.getBaseUrl() + "/media/video-204.mp4");
        task.execute();
        AppFeedManager.progressMap.remove("204");
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(AppFeedManager.progressMap.containsKey("204"));
    }
}
