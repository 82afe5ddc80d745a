/*
 * Runs a full feed refresh in the background through JobIntentService, then downloads subscribed
 * podcast items. The static isIntentServiceRunning flag is set while work is handled and cleared
 * when the service is destroyed; exceptions from either step are printed and dropped.
 */
package core2.maz.com.core2.features.feedrefresh;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.ui.themes.podcast.PodCastUtils;

public class RefreshFeedService extends JobIntentService {
    public static boolean isIntentServiceRunning = false;
    /**
     * JobIntentService needs one fixed job id per service class.
     */
    static final int JOB_ID = 1002;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, RefreshFeedService.class, JOB_ID, work);
    }

    @Override
    public void onDestroy() {
        isIntentServiceRunning = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (!isIntentServiceRunning) {
            isIntentServiceRunning = true;
        }
        try {
            AppFeedManager.refreshFeed(false);
            PodCastUtils.downloadSubscribedPodCastItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
