package core2.maz.com.core2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.localytics.android.Localytics;
import com.spotxchange.v4.SpotXAdRequest;
import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.activities.SplashActivity;
import core2.maz.com.core2.ui.activities.VideoActivity;
import core2.maz.com.core2.ui.themes.modular.flowtextview.FlowTextView;
import core2.stub.AnalyticsCollect;
import core2.stub.LiveChannels;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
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
        System.out.println("Server stand-in on " + TestServer.start().getBaseUrl());
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println("Splash opened " + next[0].getComponent().getShortClassName());
        if (!MainActivity.class.getName().equals(next[0].getComponent().getClassName()))
            return;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int tab = 0; tab < main.tabLayout.getTabCount(); tab++) {
            main.tabLayout.getTabAt(tab).select();
            settle();
            System.out.println("Tab " + main.tabLayout.getTabAt(tab).getText());
            printTexts(main.mStacks.get(tab).peek().getView(), "  ");
            screenshot(main, new File(screens, "tab" + tab + ".png"));
        }
        System.out.println("Banners");
        printTexts(main.customViewPager, "  ");
        System.out.println("Screenshots in " + screens.getAbsolutePath());
        TestServer.waitFor(() -> AnalyticsCollect.getHits().size() >= 3 * main.tabLayout.getTabCount() - 1);
        for (Map<String, String> hit : AnalyticsCollect.getHits())
            System.out.println("Analytics hit " + hit);
        for (Map.Entry<String, Map<String, String>> event : Localytics.getTaggedEvents())
            System.out.println("Localytics event " + event);
        openVideos(main);
    }

    // taps each item of the Video tab's first row: the player's source and ad tag, a live channel's state as the server switches it,
    // then the second video again with the feed's video ads set to SpotX
    private static void openVideos(MainActivity main) throws Exception {
        main.tabLayout.getTabAt(6).select();
        TestServer.waitFor(() -> true);
        settle();
        RecyclerView list = ((RecyclerView) main.mStacks.get(6).peek().getView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.rvRow);
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i <= count; i++) {
            if (i == count)
                CachingManager.getAppFeed().getVideoAds().setVideoAdtype("spotx");
            list.measure(0, 0);
            list.layout(0, 0, 8000, 1080);
            list.getChildAt(i == count ? 1 : i).performClick();
            ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            VideoActivity video = controller.get();
            TestServer.waitFor(() -> true);
            MediaSource source = video.mediaSource;
            System.out.println("Video " + ((Menu) video.getIntent().getSerializableExtra(VideoActivity.KEY_MENU)).getTitle()
                    + ": " + source.getClass().getSimpleName() + " " + source.getUri()
                    + (source instanceof AdsMediaSource ? ", IMA ad tag " + ((ImaAdsLoader) ((AdsMediaSource) source).getAdsLoader()).getAdTagUri() : ""));
            if (video.spotxManager != null) {
                SpotXAdRequest request = video.spotxManager.getSpotxInstance().getLastRequest();
                System.out.println("  SpotX request: channel " + request.getChannel() + ", " + request.getCustomJSON());
            }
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
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return System.currentTimeMillis() > end;
        });
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof FlowTextView && ((FlowTextView) view).getText().length() > 0)
            System.out.println(indent + ((FlowTextView) view).getText());
        if (view instanceof MazImageView && ((MazImageView) view).getDrawable() != null)
            System.out.println(indent + "[image: " + view.getContentDescription() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
