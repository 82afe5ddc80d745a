package core2.maz.com.core2.utills;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Messages shown to the user in a dialog.
 */
public class UiUtil {

    /**
     * @param finishActivity the activity closes when the dialog is dismissed
     */
    public static void showAlertDialog(Activity activity, String message, boolean finishActivity) {
        if (activity == null || activity.isFinishing())
            return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (finishActivity)
                        activity.finish();
                })
                .show();
    }
}
