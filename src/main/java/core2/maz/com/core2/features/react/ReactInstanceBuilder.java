package core2.maz.com.core2.features.react;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.facebook.react.ReactInstanceManager;

/**
 * The one React Native instance of the app, which serves the JS views (OnboardingView); developer support
 * in debuggable builds.
 */
public class ReactInstanceBuilder {
    private static ReactInstanceManager reactInstanceManager;

    public static synchronized ReactInstanceManager getInstance(Activity activity, Application application) {
        if (reactInstanceManager == null)
            reactInstanceManager = new ReactInstanceManager((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        return reactInstanceManager;
    }
}
