/*
 * Handles actions from a push notification on a background worker. Work queued through enqueueWork
 * arrives in onHandleWork, which first clears the notification by its id. Unless the intent only
 * asks for dismissal, it then tries to save the article named in the intent. A toast posted to the
 * main looper refuses the save if the article is locked, or if the user is not authenticated and
 * skipping login is not allowed. Otherwise the save API is called and the saved list is fetched
 * again. Any exception is caught and printed, so the job ends quietly.
 */
package core2.maz.com.core2.features.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.mazapiclient.ApiManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.PersistentManager;

public class ShowPushNotificationService extends JobIntentService {

    /**
     * JobIntentService expects the same job id for every piece of work queued for this class, so
     * this constant is passed on each enqueue.
     */
    static final int JOB_ID = 1004;

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, ShowPushNotificationService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            // If the extra is missing, the id falls back to 0, and that 0 is passed to
            // clearNotification as it is.
            int id = intent.getIntExtra("KEY_NOTIFICATION_ID", 0);
            boolean isDismissNotification = intent.getBooleanExtra("KEY_IS_DISMISS_NOTIFICATION", false);
            if (isDismissNotification) {
                NotificationManager.clearNotification(id, this);
            } else {
                String articleID = intent.getStringExtra("articleId");
                String title = intent.getStringExtra("title");
                String pushMessage = intent.getStringExtra("notification_msg");
                // The notification is cleared before any checks, so it goes away even when the
                // save is refused below.
                NotificationManager.clearNotification(id, this);

                // With an empty or missing article id, nothing happens beyond clearing the
                // notification.
                if (!TextUtils.isEmpty(articleID)) {
                    GoogleAnalyaticHandler.logEventToGA("Notifications", "Notification Save", pushMessage + " | " + title);
                    Menu article = AppFeedManager.getParent(articleID);
                    // An article that getParent cannot find counts as unlocked, so the save can
                    // still go ahead if the login rules allow it.
                    boolean isLocked = article != null && PurchaseHelper.getInstance().isLocked(article);
                    // Skipping login is allowed by default; only a first-save response model in
                    // the cached login metadata can forbid it.
                    boolean canSkip = true;
                    if (CachingManager.getLoginUiMetaData() != null && CachingManager.getLoginUiMetaData().getFirstSaveResponseModel() != null)
                        canSkip = CachingManager.getLoginUiMetaData().getFirstSaveResponseModel().isAllowSkip();
                    if (isLocked) {
                        // A toast needs a thread with a looper, so the message is posted to the
                        // main looper instead of being shown from this worker thread.
                        Handler mainThread = new Handler(Looper.getMainLooper());
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShowPushNotificationService.this.getApplicationContext(), "You must unlock this content in order to save it.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        NotificationManager.closeNotificationDrawer(this);
                    } else if (!PersistentManager.isUserAuthenticationDone() && !canSkip) {
                        Handler mainThread = new Handler(Looper.getMainLooper());
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShowPushNotificationService.this.getApplicationContext(), "To save any article first need to login in app.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        NotificationManager.closeNotificationDrawer(this);
                    } else {
                        ApiManager.callSaveArticleApi(articleID);
                        ApiManager.getSaveArticlesFromServer(null, null);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
