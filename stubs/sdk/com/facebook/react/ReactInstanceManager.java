// Stand-in for React Native's instance manager: follows the host activity's lifecycle. With no JS to
// take the back press, it hands it back to the host; the dev menu (developer support only) offers a reload.
package com.facebook.react;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {
    private final boolean useDeveloperSupport;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private boolean resumed;

    public ReactInstanceManager(boolean useDeveloperSupport) {
        this.useDeveloperSupport = useDeveloperSupport;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backBtnHandler = handler;
        resumed = true;
    }

    public void onHostPause(Activity activity) {
        resumed = false;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
        }
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
        if (useDeveloperSupport && resumed) {
            final Activity activity = currentActivity;
            new AlertDialog.Builder(activity)
                    .setItems(new String[]{"Reload"}, (dialog, which) -> activity.recreate())
                    .show();
        }
    }
}
