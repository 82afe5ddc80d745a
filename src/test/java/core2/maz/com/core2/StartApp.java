/*
 * Drives the app through a scripted session under Robolectric and prints what each screen shows.
 * start runs the splash, and if it leads to onboarding it goes through the subscription screen's
 * Not now and starts again; it then builds MainActivity, walks every tab and calls a fixed chain
 * of scenario methods. Those scenarios share the one MainActivity and the app's stored state, so
 * they run in the order given. The helpers opened, settle and printTexts serve every scenario:
 * opened takes the next activity the application started, settle lets the main looper run for a
 * while, and printTexts walks a view tree.
 */
package core2.maz.com.core2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.localytics.android.Localytics;
import com.google.gson.Gson;
import com.spotxchange.v4.SpotXAdRequest;
import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.BaseModel;
import core2.maz.com.core2.data.model.ConfigurationObject;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.audioplayer.AudioPlayerService;
import core2.maz.com.core2.features.gdpr.DataPrivacyActivity;
import core2.maz.com.core2.features.SavingTest;
import core2.maz.com.core2.features.feedrefresh.FeedRefreshTest;
import core2.maz.com.core2.features.feedrefresh.RefreshFeedService;
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils;
import core2.maz.com.core2.features.notification.*;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.features.onboarding.view.OnBoardingReactActivity;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.managers.MeteringManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.service.DownloadService;
import core2.maz.com.core2.service.MeterSynService;
import core2.maz.com.core2.ui.activities.*;
import core2.maz.com.core2.ui.login.LoginActivity;
import core2.maz.com.core2.ui.themes.modular.flowtextview.FlowTextView;
import core2.maz.com.core2.utills.Utils;
import core2.stub.AnalyticsCollect;
import core2.stub.Episodes;
import core2.stub.LiveChannels;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

/**
 * The app's start, as a phone starts it: the launcher activity in Robolectric (the host here) against the
 * server stand-in. Prints what the main screen shows, tab by tab, and saves a screenshot of each tab in
 * target/screens/. Run with the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() {
        // Runs once before the test, so the server is listening before any activity makes a
        // request; its base URL is printed.
        System.out.println("Server stand-in on " + TestServer.start().getBaseUrl());
    }

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, which lets the splash choose and start its next
        // screen; opened then waits for that intent.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = opened("Splash");
        // On a first start the splash leads to onboarding. The launch_next broadcast moves
        // onboarding on to the subscription screen, and since Not now leaves that flow, a second
        // splash start is needed to reach the main screen.
        if (OnBoardingReactActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(OnBoardingReactActivity.class, next).setup();
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("launch_next"));
            Activity subs = Robolectric.buildActivity(SubscriptionActivity.class, opened("Onboarding's next")).setup().get();
            printTexts(subs.getWindow().getDecorView(), "  ");
            subs.findViewById(R.id.subscriptionNotNow).performClick();
            opened("Not now");
            Robolectric.buildActivity(SplashActivity.class).setup();
            next = opened("Second start: splash");
        }
        // If the start ends anywhere other than MainActivity, the run stops here with no tab
        // output or screenshots.
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName()))
            return;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        File screens = new File("target/screens");
        screens.mkdirs();
        // mStacks is indexed by tab, and peek gives the top entry of that tab's stack, whose view
        // is printed.
        for (int tab = 0; tab < main.tabLayout.getTabCount(); tab++) {
            main.tabLayout.getTabAt(tab).select();
            // Selecting a tab only starts its load; settle lets the fragment inflate and its
            // images arrive before the texts are read.
            settle();
            System.out.println("Tab " + main.tabLayout.getTabAt(tab).getText());
            printTexts(main.mStacks.get(tab).peek().getView(), "  ");
            screenshot(main, new File(screens, "tab" + tab + ".png"));
        }
        System.out.println("Banners");
        printTexts(main.customViewPager, "  ");
        System.out.println("Screenshots in " + screens.getAbsolutePath());
        // Waits for three hits per tab minus one (23 with 8 tabs) before listing everything
        // AnalyticsCollect and Localytics received.
        TestServer.waitFor(() -> AnalyticsCollect.getHits().size() >= 3 * main.tabLayout.getTabCount() - 1);
        for (Map<String, String> hit : AnalyticsCollect.getHits())
            System.out.println("Analytics hit " + hit);
        for (Map.Entry<String, Map<String, String>> event : Localytics.getTaggedEvents())
            System.out.println("Localytics event " + event);
        // Each scenario below that works on a tab selects that tab itself, so none depends on
        // which tab the previous one left open.
        openItems(main, screens);
        openVideos(main);
        playPodcast(main);
        saveDownloadAndResume(main);
        openSettingsAndTour(main, screens);
        openPaywall(main, screens);
        refreshFeed(main, screens);
        openLink();
    }

    // a link given to the launcher opens its article after the splash: on a later start, then on a first start (the app's
    // settings cleared, as by a new install) through the onboarding's launch_main
    private static void openLink() {
        // The same link intent is handed to both starts.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("core2://item/102"));
        for (String start : new String[]{"Later start", "First start"}) {
            Robolectric.buildActivity(SplashActivity.class, link).setup();
            Intent next = opened(start + " with the link " + link.getData() + ": splash");
            // Only the pass that follows the cleared preferences goes through onboarding; its
            // launch_main broadcast leads straight to the main screen instead of the subscription
            // screen.
            if (OnBoardingReactActivity.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildActivity(OnBoardingReactActivity.class, next).setup();
                LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("launch_main"));
                next = opened("  Onboarding's launch_main");
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle();
            // The class at the top of the first tab's stack shows which screen the link opened.
            System.out.println("  Main screen shows " + main.mStacks.get(0).peek().getClass().getSimpleName());
            printDetail(main.mStacks.get(0).peek().getView());
            // Clearing core2_preferences after the first pass makes the second pass behave like a
            // new install. commit writes synchronously, so the change is in place before the next
            // splash reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("core2_preferences", 0).edit().clear().commit();
        }
    }

    // the Magazine tab pulled down after the server added an issue; the refresh period passes, the server adds another,
    // the app's refresh (RefreshFeedService, which the timer starts) brings the pill; a tap on it shows the new issue
    private static void refreshFeed(MainActivity main, File screens) throws Exception {
        // The server publishes one added issue before the pull-down, and a second one only after
        // it, so the timed refresh has something new to find.
        Episodes.setPublished("2", 1);
        main.tabLayout.getTabAt(1).select();
        settle();
        FeedRefreshTest.pullDown(main.mStacks.get(1).peek().getView().findViewById(R.id.swipeRefreshLayout));
        settle();
        System.out.println("Magazine pulled down after the server added an issue:");
        printTexts(main.mStacks.get(1).peek().getView(), "  ");
        Episodes.setPublished("2", 2);
        // Advancing the looper by REFRESH_TIME runs whatever the refresh timer posted. The
        // service's onHandleWork is then invoked through reflection, so the refresh runs
        // synchronously on this thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyApplication.REFRESH_TIME));
        Method refresh = RefreshFeedService.class.getDeclaredMethod("onHandleWork", Intent.class);
        refresh.setAccessible(true);
        refresh.invoke(Robolectric.buildService(RefreshFeedService.class).create().get(), new Intent());
        settle();
        // btn_new_item is the pill, read from the Magazine tab's current top fragment after the
        // refresh.
        TextView pill = main.mStacks.get(1).peek().getView().findViewById(R.id.btn_new_item);
        System.out.println("15 minutes later the feed refreshed, the server had added another: pill \"" + pill.getText() + "\"");
        screenshot(main, new File(screens, "new-items.png"));
        pill.performClick();
        settle();
        System.out.println("Pill tapped:");
        printTexts(main.mStacks.get(1).peek().getView(), "  ");
    }

    // the paywall: a free view of the meter (synced as the app syncs it when not Bloomberg's), a locked item's offers,
    // a purchase the store answers unpaid, then paid by this run's own call; a timed item's free time running out
    private static void openPaywall(MainActivity main, File screens) throws Exception {
        // The bundled configuration is re-read with one flag switched to false, which puts the app
        // on the branch that syncs the meter. replace needs that exact text, with one space after
        // the colon; otherwise the configuration stays as it was.
        String config = new String(main.getAssets().open("configuration.json").readAllBytes());
        MyApplication.configurationObject = new Gson().fromJson(config.replace("\"bloomberg\": true", "\"bloomberg\": false"), ConfigurationObject.class);
        Method sync = MeterSynService.class.getDeclaredMethod("onHandleWork", Intent.class);
        sync.setAccessible(true);
        sync.invoke(Robolectric.buildService(MeterSynService.class).create().get(), new Intent());
        // The meter sync creates the temporary user, and waiting for isTempUserExist keeps the
        // free-view count from being read before it exists.
        TestServer.waitFor(Utils::isTempUserExist);
        System.out.println("Paywall: free views " + MeteringManager.getFreeViewsCount());
        // Grid position 1 opens on a free view, and back returns to the grid, so the local
        // remaining count can be compared with the server's.
        tabList(main, 1, R.id.gridRecycler).findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        main.onBackPressed();
        BaseModel base = new BaseModel();
        // execute makes the meter-status call synchronously on this thread; a new BaseModel
        // supplies the auth token, token and platform it sends.
        System.out.println("  Inside the deal opened on a free view; left " + MeteringManager.getRemaningFreeAccessCount() + ", server counted "
                + MazConnectAPIClient.getRequest().getMeterStatus(Utils.getUserId(), base.getAuth_token(), base.getToken(), base.getPlatform()).execute().body().getMeters().getViews());
        RecyclerView shows = tabList(main, 6, R.id.recyclerView).getChildAt(1).findViewById(R.id.rvRow);
        // The horizontal row is laid out 8000 px wide so that its later items exist as child views
        // and getChildAt(2) finds the third one.
        shows.measure(0, 0);
        shows.layout(0, 0, 8000, 1080);
        shows.getChildAt(2).performClick();
        // The locked premium show opens the subscription screen instead of playing.
        Activity offers = Robolectric.buildActivity(SubscriptionActivity.class, opened("Locked Premium: the boardroom")).setup().get();
        printTexts(offers.getWindow().getDecorView(), "  ");
        screenshot(offers, new File(screens, "subscription.png"));
        ListView list = offers.findViewById(R.id.subscriptionList);
        // Position 0 is the first offer. The first tap gets the store's unpaid answer as a toast.
        // setPurchasedForTest then marks com.bw.video723 as bought, so the second tap's outcome
        // shows in isFinishing.
        list.performItemClick(null, 0, 0);
        System.out.println("  Buy, the store unpaid: " + ShadowToast.getTextOfLatestToast());
        BillingClient.setPurchasedForTest("com.bw.video723");
        list.performItemClick(null, 0, 0);
        System.out.println("  Buy, the store paid by this run: offers closed " + offers.isFinishing());
        // After the purchase, the same show is tapped again, and opened waits for the activity it
        // now starts.
        shows.getChildAt(2).performClick();
        opened("Premium: the boardroom");
        // The timed item at grid position 2 is opened and left once before its chip is read over
        // time.
        tabList(main, 1, R.id.gridRecycler).findViewHolderForAdapterPosition(2).itemView.performClick();
        main.onBackPressed();
        // idleFor advances the main looper's clock by 0, then 30, then 600 seconds, 630 s in all.
        // notifyDataSetChanged rebinds the grid so the textFreeAccess chip is redrawn against the
        // new time.
        for (int seconds : new int[]{0, 30, 600}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            RecyclerView grid = tabList(main, 1, R.id.gridRecycler);
            grid.getAdapter().notifyDataSetChanged();
            settle();
            System.out.println("  The chip race after " + seconds + " s: " + ((TextView) grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textFreeAccess)).getText());
        }
        // Once the free time has run, the timed item is expected to open the subscription screen,
        // whose call to action is printed.
        tabList(main, 1, R.id.gridRecycler).findViewHolderForAdapterPosition(2).itemView.performClick();
        offers = Robolectric.buildActivity(SubscriptionActivity.class, opened("The chip race")).setup().get();
        System.out.println("  " + ((TextView) offers.findViewById(R.id.subscriptionCta)).getText());
        // Waits for a Meter - Expired hit, then prints only the Metering, Subscriptions and
        // purchase hits from the whole list.
        TestServer.waitFor(() -> AnalyticsCollect.getHits().stream().anyMatch(hit -> "Meter - Expired".equals(hit.get("ea"))));
        for (Map<String, String> hit : AnalyticsCollect.getHits())
            if ("Metering".equals(hit.get("ec")) || "Subscriptions".equals(hit.get("ec")) || "purchase".equals(hit.get("pa")))
                System.out.println("  Analytics hit " + hit);

        // BBAnywhereSub is filled in and submitted like a form; next starts DataPrivacyActivity,
        // whose partner choice and submit set a result code.
        BBAnywhereSub bb = Robolectric.buildActivity(BBAnywhereSub.class).setup().get();
        ((EditText) bb.findViewById(R.id.anywhereEmail)).setText("lapsed.reader@weeklynews.example");
        ((EditText) bb.findViewById(R.id.pin)).setText("APP1190");
        bb.findViewById(R.id.nextButton).performClick();
        Intent privacy = shadowOf(bb).getNextStartedActivity();
        Activity gdpr = Robolectric.buildActivity(DataPrivacyActivity.class, privacy).setup().get();
        gdpr.findViewById(R.id.gdprPartner).performClick();
        gdpr.findViewById(R.id.gdprSubmit).performClick();
        // receiveResult hands that result code back to BBAnywhereSub, as onActivityResult would,
        // so its flow continues to a dialog.
        shadowOf(bb).receiveResult(privacy, shadowOf(gdpr).getResultCode(), null);
        // The outcome appears in a dialog, whose text is read from android.R.id.message.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        System.out.println("  BB Anywhere, a print subscription that expired on 2025-01-31: "
                + ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    /**
     * Selects the tab, lets it settle, and returns the view with the given id from that tab's top
     * fragment.
     */
    private static RecyclerView tabList(MainActivity main, int tab, int id) {
        main.tabLayout.getTabAt(tab).select();
        settle();
        return main.mStacks.get(tab).peek().getView().findViewById(id);
    }

    // taps the first tab's article, section, web page and PDF (and a PDF thumbnail), then the banner that links to an article
    private static void openItems(MainActivity main, File screens) throws Exception {
        main.tabLayout.getTabAt(0).select();
        // Positions 0, 2, 3 and 4 are tapped, and position 1 is skipped. A tap either pushes a
        // screen inside the tab (no activity started) or starts WebViewActivity; any other started
        // activity is built as PdfViewActivity.
        for (int position : new int[]{0, 2, 3, 4}) {
            settle();
            RecyclerView list = main.mStacks.get(0).peek().getView().findViewById(R.id.recyclerView);
            // The row is scrolled into view and laid out first, because
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            list.scrollToPosition(position);
            settle();
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            settle();
            // A null intent means the tap replaced the tab's top screen, which onBackPressed then
            // pops so the next position taps the list again.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next == null) {
                System.out.println("Tapped item " + position + ": " + main.mStacks.get(0).peek().getClass().getSimpleName());
                printDetail(main.mStacks.get(0).peek().getView());
                screenshot(main, new File(screens, "item" + position + ".png"));
                main.onBackPressed();
            } else if (next.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                Activity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
                System.out.println("Tapped item " + position + ": web page " + shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            } else {
                Activity pdf = Robolectric.buildActivity(PdfViewActivity.class, next).setup().get();
                TextView page = pdf.findViewById(R.id.pdfPage);
                // The pdfPage text appears once the PDF is rendered; the thumbnails are listed
                // from the Pdfs/thumbnail105 folder on external storage.
                TestServer.waitFor(() -> page.getText().length() > 0);
                RecyclerView strip = pdf.findViewById(R.id.thumbnailRecycler);
                settle();
                System.out.println("Tapped item " + position + ": PDF, " + page.getText() + ", " + strip.getChildCount() + " thumbnails: "
                        + String.join(" ", FileManager.getFolderOnExternalDirectory("Pdfs/thumbnail105").list()));
                // Tapping the third thumbnail changes the page text printed next.
                strip.getChildAt(2).findViewById(R.id.thumbnailImage).performClick();
                System.out.println("  thumbnail 3 tapped: " + page.getText());
                screenshot(pdf, new File(screens, "pdf.png"));
            }
        }
        // Without a smooth scroll, page 2 is shown at once; the view tagged 2 is then the banner
        // that gets tapped.
        main.customViewPager.setCurrentItem(2, false);
        settle();
        main.customViewPager.findViewWithTag(2).performClick();
        settle();
        System.out.println("Banner " + main.customViewPager.getCurrentItem() + " tapped: " + main.mStacks.get(0).peek().getClass().getSimpleName());
        printDetail(main.mStacks.get(0).peek().getView());
        main.onBackPressed();
        settle();
    }

    // the texts of a screen, and the page its web view shows
    private static void printDetail(View view) {
        printTexts(view, "  ");
        // detailWebView exists only on screens that show a page. Its content is loaded through
        // loadDataWithBaseURL, so the shadow's last call holds the HTML, and the regex turns each
        // tag into a space to print just the words.
        WebView page = view.findViewById(R.id.detailWebView);
        if (page != null) {
            TestServer.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            System.out.println("  " + shadowOf(page).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]+>", " ").trim());
        }
    }

    // plays the Podcasts tab's first episode (MediaPlayer plays nothing here; its media are given 100 s), pauses and closes
    // the player; then subscribes to the podcast, the server publishes an episode, and the next start keeps it offline
    private static void playPodcast(MainActivity main) throws Exception {
        // Each media source reports a 100000 ms duration starting at 0, so elapsed time, remember
        // spot and time left can move while the looper is advanced.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        main.tabLayout.getTabAt(5).select();
        settle();
        View podcast = main.mStacks.get(5).peek().getView();
        RecyclerView list = podcast.findViewById(R.id.recyclerView);
        // The play tap only records a started service; runPlayer takes that intent and delivers
        // it, because Robolectric does not create started services by itself.
        list.getChildAt(0).findViewById(R.id.ivPlay).performClick();
        ServiceController<AudioPlayerService> player = runPlayer(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        printEpisode(main, list, "Play tapped, 30 s later");
        screenshot(main, new File("target/screens/podcast-playing.png"));
        // The same button now pauses. Passing the existing controller delivers the pause to the
        // service instance that is already playing.
        list.getChildAt(0).findViewById(R.id.ivPlay).performClick();
        runPlayer(player);
        printEpisode(main, list, "Pause tapped");
        main.findViewById(R.id.ivPlayerClose).performClick();
        settle();
        System.out.println("Player closed: bar shown " + main.findViewById(R.id.miniPlayer).isShown() + ", service stopped "
                + shadowOf(player.get()).isStoppedBySelf() + ", audio flag " + MyApplication.isAudioPlaying());
        TextView subscribe = podcast.findViewById(R.id.btnSubscribe);
        subscribe.performClick();
        System.out.println("Subscribe tapped: " + subscribe.getText());
        // The server publishes an episode for the subscribed podcast. The next start is expected
        // to download it to Audios/603.mp3, and matching its length with the file in
        // stubs/data/media shows that the download finished.
        Episodes.setPublished("6", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        opened("Start after the server published an episode: splash");
        File episode = new File(FileManager.getFolderOnExternalDirectory("Audios"), "603.mp3");
        TestServer.waitFor(() -> episode.length() == new File("stubs/data/media/episode-603.mp3").length());
        System.out.println("Kept offline: " + episode.getName() + ", " + episode.length() + " bytes");
    }

    /**
     * Pulls started-service intents in order and drops any not aimed at AudioPlayerService;
     * String.valueOf keeps a null component from throwing.
     */
    private static ServiceController<AudioPlayerService> runPlayer(ServiceController<AudioPlayerService> player) {
        Intent command;
        do
            command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!String.valueOf(command.getComponent()).contains(AudioPlayerService.class.getName()));
        // A null player means first use, so the service is created; later calls deliver the
        // command to the same instance.
        player = player == null ? Robolectric.buildService(AudioPlayerService.class, command).create() : player;
        player.withIntent(command).startCommand(0, 0);
        settle();
        return player;
    }

    private static void printEpisode(MainActivity main, RecyclerView list, String when) {
        View row = list.getChildAt(0);
        // The play button's drawable tells its state: podcast_pause means the episode is playing
        // and the button offers pause.
        boolean pause = shadowOf(((ImageView) row.findViewById(R.id.ivPlay)).getDrawable()).getCreatedFromResId() == R.drawable.podcast_pause;
        System.out.println(when + ": " + ((TextView) row.findViewById(R.id.tvTitle)).getText() + " shows " + (pause ? "pause" : "play")
                + ", remember spot " + ((ProgressBar) row.findViewById(R.id.rememberSpot)).getProgress() + " %, "
                + ((TextView) row.findViewById(R.id.tvTime)).getText() + " left; playing " + MainActivity.audioIdentifier + "; player bar:");
        printTexts(main.findViewById(R.id.miniPlayer), "  ");
    }

    // as the temporary user (made by the request MeterSynService sends): the carousel's article saved and unsaved, the
    // grid's video downloaded and deleted, a video played to 1:30 and reopened, an article saved from a notification
    private static void saveDownloadAndResume(MainActivity main) throws Exception {
        SavingTest.signInTemporaryUser();
        // Runs twice: the first ivSave tap saves the carousel's article and the second unsaves it,
        // each followed by a look at the Saved section on tab 7.
        for (int i = 0; i < 2; i++) {
            main.tabLayout.getTabAt(3).select();
            settle();
            main.mStacks.get(3).peek().getView().findViewById(R.id.ivSave).performClick();
            settle();
            System.out.println((i == 0 ? "Saved" : "Unsaved") + " the carousel's article; the server's saves: " + SavingTest.savedOnServer());
            main.tabLayout.getTabAt(7).select();
            settle();
            ((RecyclerView) main.mStacks.get(7).peek().getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
            settle();
            System.out.println("Saved section");
            printTexts(main.mStacks.get(7).peek().getView(), "  ");
            main.onBackPressed();
        }
        main.tabLayout.getTabAt(1).select();
        settle();
        View row = ((RecyclerView) main.mStacks.get(1).peek().getView().findViewById(R.id.gridRecycler)).findViewHolderForAdapterPosition(3).itemView;
        row.findViewById(R.id.download).performClick();
        // progressMap holds download progress by item id, and 100 for 204 marks the download as
        // complete.
        TestServer.waitFor(() -> Integer.valueOf(100).equals(AppFeedManager.progressMap.get("204")));
        settle();
        File copy = new File(FileManager.getFolderOnExternalDirectory(".Videos"), "204.mp4");
        System.out.println("Downloaded " + copy.getName() + ", " + copy.length() + " bytes");
        printTexts(row, "  ");
        // The offlineAvail tap deletes the copy, as the exists check below shows.
        row.findViewById(R.id.offlineAvail).performClick();
        System.out.println("Deleted: the copy exists " + copy.exists());

        Intent video = new Intent(main, VideoActivity.class).putExtra(VideoActivity.KEY_MENU, AppFeedManager.getItem("703"));
        ActivityController<VideoActivity> played = Robolectric.buildActivity(VideoActivity.class, video).setup();
        // 90000 ms is 90 s. Pausing, stopping and destroying the activity let it store the spot,
        // which a fresh VideoActivity and spotOnServer (in seconds) then read.
        played.get().player.seekTo(90000);
        played.pause().stop().destroy();
        settle();
        System.out.println("Played to 90 s, reopened at " + Robolectric.buildActivity(VideoActivity.class, video).setup().get().player.getCurrentPosition()
                + " ms; the server has " + SavingTest.spotOnServer("703").getP() + " s");
        // The local spot is cleared and the feed APIs are called again, so the third opening's
        // position can only come from the server's copy.
        RememberSpot.getInstance(main).clearRememeberedData(AppFeedManager.getItem("703"));
        MazIdUtils.callMazIdFeedApis();
        settle();
        System.out.println("Spot dropped and read from the server: reopened at " + Robolectric.buildActivity(VideoActivity.class, video).setup().get().player.getCurrentPosition());

        // PushReceiver gets a push intent for article 402. The notification's first action intent
        // is then passed to ShowPushNotificationService's onHandleWork through reflection, and the
        // server's saves are printed afterwards.
        new PushReceiver().onReceive(main, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("articleId", "402")
                .putExtra("title", "Featured").putExtra("notification_msg", "The electric road"));
        Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        System.out.println("Notification " + notification.extras.getString(Notification.EXTRA_TITLE) + ", tapped " + notification.actions[0].title);
        Method handleWork = ShowPushNotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handleWork.setAccessible(true);
        handleWork.invoke(Robolectric.buildService(ShowPushNotificationService.class).create().get(), shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        settle();
        System.out.println("The server's saves: " + SavingTest.savedOnServer());
    }

    // the settings, the tab icons' download, the tour after an update
    private static void openSettingsAndTour(MainActivity main, File screens) throws Exception {
        // clickMenuItem fires the activity's options-item handling for settings, as a tap on the
        // menu entry would.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, opened("Menu")).setup().get();
        printTexts(settings.getWindow().getDecorView(), "  ");
        settings.findViewById(R.id.settingsLogin).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, opened("Settings' login")).setup().get();
        printTexts(login.getWindow().getDecorView(), "  ");
        screenshot(login, new File(screens, "login.png"));
        // DownloadService's work is invoked through reflection so it runs synchronously; the
        // icons' file sizes are read right after.
        Method download = DownloadService.class.getDeclaredMethod("onHandleWork", Intent.class);
        download.setAccessible(true);
        download.invoke(Robolectric.buildService(DownloadService.class).create().get(), new Intent());
        for (String icon : new String[]{"saved_images/saved.png", "saved_images/subscriptionLogo.png", "saved_filled_images/saved_filled.png"})
            System.out.println("Downloaded " + icon + ": " + new File(FileManager.getFolderOnExternalDirectory(""), icon).length() + " bytes");

        // A stored app version of 0.9 before a start makes the splash open HelpActivity, the tour
        // shown after an update.
        PersistentManager.setAppVersion("0.9");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity tour = Robolectric.buildActivity(HelpActivity.class, opened("Start after an update: splash")).setup().get();
        ViewPager pager = tour.findViewById(R.id.helpPager);
        // ViewPager keeps neighbouring pages as children, and only the child whose left edge
        // equals the scroll position is on screen, so only that page's texts are printed.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("Tour page " + page);
            for (int i = 0; i < pager.getChildCount(); i++)
                if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                    printTexts(pager.getChildAt(i), "  ");
            screenshot(tour, new File(screens, "tour" + page + ".png"));
        }
        tour.findViewById(R.id.helpDone).performClick();
        opened("Tour done");
    }

    // taps each item of the Video tab's first row: the player's source and ad tag, a live channel's state as the server switches it,
    // then the second video again with the feed's video ads set to SpotX
    private static void openVideos(MainActivity main) throws Exception {
        main.tabLayout.getTabAt(6).select();
        TestServer.waitFor(() -> true);
        settle();
        RecyclerView list = ((RecyclerView) main.mStacks.get(6).peek().getView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.rvRow);
        int count = list.getAdapter().getItemCount();
        // The loop runs count + 1 times: the extra pass switches the feed's video ad type to spotx
        // and taps item 1, the second video, again.
        for (int i = 0; i <= count; i++) {
            if (i == count)
                CachingManager.getAppFeed().getVideoAds().setVideoAdtype("spotx");
            // The row is laid out 8000 px wide so every item in it is a child view that can be
            // tapped.
            list.measure(0, 0);
            list.layout(0, 0, 8000, 1080);
            list.getChildAt(i == count ? 1 : i).performClick();
            ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            VideoActivity video = controller.get();
            TestServer.waitFor(() -> true);
            // An AdsMediaSource wraps the content with IMA ads, so for it the ads loader's tag URI
            // is printed as well.
            MediaSource source = video.mediaSource;
            System.out.println("Video " + ((Menu) video.getIntent().getSerializableExtra(VideoActivity.KEY_MENU)).getTitle()
                    + ": " + source.getClass().getSimpleName() + " " + source.getUri()
                    + (source instanceof AdsMediaSource ? ", IMA ad tag " + ((ImaAdsLoader) ((AdsMediaSource) source).getAdsLoader()).getAdTagUri() : ""));
            if (video.spotxManager != null) {
                SpotXAdRequest request = video.spotxManager.getSpotxInstance().getLastRequest();
                System.out.println("  SpotX request: channel " + request.getChannel() + ", " + request.getCustomJSON());
            }
            // Only live channels show tvLiveStatus. Setting markets-tv inactive and cycling the
            // activity through restart makes it read the status again, and the channel is set
            // active afterwards so later passes find it as before.
            if (video.tvLiveStatus.isShown()) {
                TestServer.waitFor(() -> video.tvLiveStatus.getText().length() > 0);
                System.out.println("  " + video.tvLiveStatus.getText() + ", playing " + video.player.getPlayWhenReady());
                LiveChannels.setStatus("markets-tv", "inactive");
                controller.pause().stop().restart().start().resume();
                TestServer.waitFor(() -> !video.tvLiveStatus.getText().toString().startsWith("LIVE"));
                System.out.println("  server switched: " + video.tvLiveStatus.getText() + ", playing " + video.player.getPlayWhenReady());
                LiveChannels.setStatus("markets-tv", "active");
            }
            controller.pause().stop().destroy();
        }
    }

    // lets layouts, pages and images (loaded on other threads) come in
    private static void settle() {
        // The deadline is wall-clock time, so each call waits about 1.5 s of real time while
        // stepping the main looper 50 ms per poll, letting both background work and posted work go
        // on.
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return System.currentTimeMillis() > end;
        });
    }

    private static Intent opened(String by) {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals; each poll takes one started activity off the queue.
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println(by + " opened " + next[0].getComponent().getShortClassName());
        return next[0];
    }

    private static void printTexts(View view, String indent) {
        // Hidden views are skipped along with all their children; isShown also requires every
        // ancestor to be visible and attached.
        if (view.getVisibility() != View.VISIBLE || !view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof FlowTextView && ((FlowTextView) view).getText().length() > 0)
            System.out.println(indent + ((FlowTextView) view).getText());
        // A loaded MazImageView prints its content description in place of the picture.
        if (view instanceof MazImageView && ((MazImageView) view).getDrawable() != null)
            System.out.println(indent + "[image: " + view.getContentDescription() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Draws twice: the first draw can start image loads, 500 ms of looper time lets them land,
        // and the second draw paints over the same bitmap with them in place.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
