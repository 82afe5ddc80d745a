/*
 * Downloads the saved and saved-filled tab icons named in the cached app feed and writes them to
 * local image files, doing nothing when the device is offline or no feed is cached. Each icon has
 * a stored path in PersistentManager that acts as a marker: the icon is fetched only when that
 * marker is empty or differs, ignoring case, from the feed's URL. The marker is written before the
 * fetch and reset to "" in the catch, so a failed download is retried on the next run. The first
 * block also fetches the subscription header image when the cached metadata provides its URL.
 */
package core2.maz.com.core2.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.mazapiclient.ApiManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.AppUtils;

public class DownloadService extends JobIntentService {

    /**
     * Job id passed to JobIntentService for this class; the other services here use 1000 and 1006.
     */
    static final int JOB_ID = 1001;

    /**
     * The intent is only handed to the queue; onHandleWork never reads it.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DownloadService.class, JOB_ID, work);
    }


    @Override
    protected void onHandleWork(Intent intent) {
        if (!AppUtils.isInternetAvailableOnDevice()) return;
        // Both icon URLs come from the feed, so without it there is nothing to compare against.
        if (CachingManager.getAppFeed() == null)
            return;
        // Example: a stored "" or a stored URL that differs from the feed's URL triggers a
        // download, while a stored URL equal to it, in any letter case, skips this block.
        if (TextUtils.isEmpty(PersistentManager.getSavedImagePath()) || !PersistentManager.getSavedImagePath().equalsIgnoreCase(CachingManager.getAppFeed().getSavedIconUrl())) {
            PersistentManager.setSavedImagePath(CachingManager.getAppFeed().getSavedIconUrl());

            Bitmap savedBitmap;
            // The tab_icon_size string is appended to the URL through appendTextInUrl, so the
            // requested image size follows that resource.
            String tabIconSize = getBaseContext().getResources().getString(R.string.tab_icon_size);
            String imgUrl;
            imgUrl = CachingManager.appendTextInUrl(CachingManager.getAppFeed().getSavedIconUrl(), tabIconSize);
            try {
                savedBitmap = ApiManager.getBitmap(imgUrl);
                // The returned path is not used; the file name and folder are what other code
                // reads.
                FileManager.getImagePath(savedBitmap, "saved.png", "saved_images");
                // Any exception from the header image fetch also resets the saved-icon marker, so
                // the saved icon is downloaded again on the next run as well.
                if (CachingManager.getSubscriptionUiMetaData() != null && CachingManager.getSubscriptionUiMetaData().getHeaderImageUrl() != null) {
                    Bitmap subscriptionBitmap = ApiManager.getBitmap(CachingManager.getSubscriptionUiMetaData().getHeaderImageUrl());
                    FileManager.getImagePath(subscriptionBitmap, "subscriptionLogo.png", "saved_images");
                }
                Log.e(getClass().getSimpleName(), "Saved Images download completely");
            } catch (Exception e) {
                PersistentManager.setSavedImagePath("");
                Log.e(getClass().getSimpleName(), "Exception e : " + e.getStackTrace().toString());
            }

        }
        // Checked on its own, so this icon is still fetched when the first block failed or was
        // skipped.
        if (TextUtils.isEmpty(PersistentManager.getSavedFillImagePath()) || !PersistentManager.getSavedFillImagePath().equalsIgnoreCase(CachingManager.getAppFeed().getSavedFillIconUrl())) {
            PersistentManager.setSavedFillImagePath(CachingManager.getAppFeed().getSavedFillIconUrl());
            Bitmap savedFilledBitmap;
            String tabIconSize = getBaseContext().getResources().getString(R.string.tab_icon_size);
            String imgUrl;
            imgUrl = CachingManager.appendTextInUrl(CachingManager.getAppFeed().getSavedFillIconUrl(), tabIconSize);
            try {
                savedFilledBitmap = ApiManager.getBitmap(imgUrl);
                // Uses its own folder, separate from saved_images.
                FileManager.getImagePath(savedFilledBitmap, "saved_filled.png", "saved_filled_images");
                Log.e(getClass().getSimpleName(), "Saved Fill Images donwload completeley");
            } catch (Exception e) {
                PersistentManager.setSavedFillImagePath("");
                Log.e(getClass().getSimpleName(), "Exception e : " + e.getStackTrace().toString());
            }

        }
    }
}
