package core2.maz.com.core2.utills;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class UiUtil {

    // a message with an OK button; a finishing dialog closes its activity when dismissed
    public static void showAlertDialog(Activity activity, String message, boolean finishActivity) {
        if (activity.isFinishing())
            return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (finishActivity)
                        activity.finish();
                })
                .show();
    }
}
