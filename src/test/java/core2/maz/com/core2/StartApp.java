package core2.maz.com.core2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.localytics.android.Localytics;

import core2.maz.com.core2.R;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.login.LoginActivity;
import core2.maz.com.core2.ui.activities.SplashActivity;
import core2.stub.AnalyticsCollect;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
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
            TestServer.waitFor(() -> true);
            System.out.println("Tab " + main.tabLayout.getTabAt(tab).getText());
            printTexts(main.mStacks.get(tab).peek().getView(), "  ");
            screenshot(main, new File(screens, "tab" + tab + ".png"));
        }
        shadowOf(main).clickMenuItem(R.id.menu_account);
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        System.out.println("Account entry opened " + login.getLocalClassName());
        printTexts(login.getWindow().getDecorView(), "  ");
        screenshot(login, new File(screens, "login.png"));
        System.out.println("Screenshots in " + screens.getAbsolutePath());
        TestServer.waitFor(() -> AnalyticsCollect.getHits().size() >= 3 * main.tabLayout.getTabCount() - 1);
        for (Map<String, String> hit : AnalyticsCollect.getHits())
            System.out.println("Analytics hit " + hit);
        for (Map.Entry<String, Map<String, String>> event : Localytics.getTaggedEvents())
            System.out.println("Localytics event " + event);
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
