package core2.maz.com.core2.features.actionitems.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.actionitems.save.SaveDeleteUtils;
import core2.maz.com.core2.features.audioplayer.audioutils.DownloadAudioAsyncTask;
import core2.maz.com.core2.features.offline.DownloadVideoAsyncTask;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.utills.AppUtils;

/**
 * Copies of video and audio items kept for offline use: their download, their state on a list row, their removal.
 * A download in progress is in {@link AppFeedManager#progressMap} (percent; 404 when it failed).
 */
public class DownloadUtils {

    /**
     * Only video and audio items with a content URL can be kept offline.
     */
    private static boolean isDownloadable(Menu menu) {
        return ("vid".equalsIgnoreCase(menu.getType()) || "audio".equalsIgnoreCase(menu.getType())) && !AppUtils.isEmpty(menu.getContentUrl());
    }

    /**
     * Below 100 counts as running; 100 (done) and 404 (failed) don't, so a failed download can be
     * started again.
     */
    private static boolean isDownloading(Menu menu) {
        Integer progress = AppFeedManager.progressMap.get(menu.getIdentifier());
        return progress != null && progress < 100;
    }

    /**
     * Shows the download icon, the "downloading" text or the "available offline" mark of an item.
     *
     * @param showProgress the progress bar shows the download's progress while it runs
     */
    public static void handleDownloadIcon(Menu menu, ProgressBar progressBar, Object ref, ImageView save, ImageView download,
                                          LinearLayout offlineAvail, TextView downloading, MainActivity activity, boolean showProgress) {
        boolean inProgress = isDownloading(menu);
        // Checked only when no download runs, so an unfinished copy isn't marked as offline.
        boolean offline = !inProgress && AppUtils.isItemAvailableOffline(menu);
        download.setVisibility(isDownloadable(menu) && !inProgress && !offline ? View.VISIBLE : View.GONE);
        downloading.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        offlineAvail.setVisibility(offline ? View.VISIBLE : View.GONE);
        if (showProgress) {
            progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
            if (inProgress)
                progressBar.setProgress(AppFeedManager.progressMap.get(menu.getIdentifier()));
        }
    }

    /**
     * Starts keeping a copy of a video or audio item that the user may open.
     *
     * @return whether a download started
     */
    public static boolean handleDownLoadAction(Menu menu, Context context, boolean showMessage) {
        // Unavailable, running or locked items are refused silently; only a missing connection
        // shows a message, and only with showMessage.
        if (!isDownloadable(menu) || isDownloading(menu) || PurchaseHelper.getInstance().isLocked(menu, true))
            return false;
        if (!AppUtils.isInternetAvailableOnDevice()) {
            if (showMessage)
                AppUtils.showToast(context.getString(R.string.no_internet_msg));
            return false;
        }
        if ("audio".equalsIgnoreCase(menu.getType()))
            new DownloadAudioAsyncTask(menu.getIdentifier(), menu.getContentUrl(), true).execute();
        else
            new DownloadVideoAsyncTask(context, menu.getIdentifier(), menu.getContentUrl()).execute();
        return true;
    }

    // a copy of an episode taken in the background (a subscribed podcast's new episode), without progress on the list
    public static void downloadAudioFile(Menu menu) {
        // Unlike handleDownLoadAction, an item already available offline is skipped too.
        if (isDownloadable(menu) && !isDownloading(menu) && !PurchaseHelper.getInstance().isLocked(menu, true) && !AppUtils.isItemAvailableOffline(menu))
            new DownloadAudioAsyncTask(menu.getIdentifier(), menu.getContentUrl(), false).execute();
    }

    public static void deleteDownloadedFile(Menu menu, LinearLayout offlineAvail, ImageView download, Context context) {
        if ("audio".equalsIgnoreCase(menu.getType()))
            SaveDeleteUtils.deleteAudioFile(menu);
        else
            SaveDeleteUtils.deleteVideoFile(menu);
        // Clearing the entry also clears a failed 404, and the row goes straight back to the
        // download icon.
        AppFeedManager.progressMap.remove(menu.getIdentifier());
        offlineAvail.setVisibility(View.GONE);
        download.setVisibility(View.VISIBLE);
    }
}
