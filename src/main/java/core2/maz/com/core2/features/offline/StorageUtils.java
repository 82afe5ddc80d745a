package core2.maz.com.core2.features.offline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageManager;

import core2.maz.com.core2.R;
import core2.maz.com.core2.application.MyApplication;

import java.io.IOException;
import java.util.UUID;

/**
 * Storage checks, and the dialog shown when a download runs out of space.
 */
public class StorageUtils {
    // Minimum storage requirement of the App in bytes.
    private static final long NUM_BYTES_NEEDED_FOR_MY_APP = 1024L * 1024L * 1000L;

    /**
     * Check if the device's storage has enough space for the App. If not, open the
     * system screen for managing storage so the user can free up some space.
     * <p class="note">Note: This check only runs on Android 8.0 (API level 26) and higher.</p>
     */

    public static void checkIfStorageIsAvailable(Activity context) {
        // The ACTION_MANAGE_STORAGE intent does not work prior to Android 8.0 (API level 26)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Get the 'storage' system service using the StorageManager class
                StorageManager storageManager =
                        MyApplication.getAppContext().getSystemService(StorageManager.class);

                UUID appSpecificInternalDirUuid = storageManager.getUuidForPath(MyApplication.getAppContext().getFilesDir());
                // Counts space on the volume holding the app's internal files, including what the
                // system could free from caches.
                long availableBytes = storageManager.getAllocatableBytes(appSpecificInternalDirUuid);
                // The threshold is 1024 * 1024 * 1000 = 1,048,576,000 bytes. Below it, the system
                // storage screen opens.
                if(availableBytes < NUM_BYTES_NEEDED_FOR_MY_APP) {
                    Intent intent = new Intent();
                    intent.setAction(StorageManager.ACTION_MANAGE_STORAGE);
                    context.startActivityForResult(intent, 0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a live Activity and the main thread. OK reruns the storage check, which opens the
     * system screen only on Android 8.0 and higher and only when space is short. Cancel just
     * closes the dialog.
     */
    public static void handleFullStorage(Activity context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.txt_clear_storage)
                .setMessage(R.string.txt_clear_storage_message)
                .setPositiveButton(context.getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        StorageUtils.checkIfStorageIsAvailable(context);
                    }
                })
                .setNegativeButton(context.getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                         // do nothing
                    }
                })
                .show();
    }
}
