/*
 * Repeats a background feed refresh: each time the countdown ends it enqueues RefreshFeedService
 * and restarts itself. setContext must come first, since it supplies the context and triggers the
 * first refresh immediately.
 */
package core2.maz.com.core2.features.feedrefresh;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

public class RefreshFeedTimer extends CountDownTimer {
    private Context context;

    public RefreshFeedTimer(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }

    @Override
    public void onFinish() {
        RefreshFeedService.enqueueWork(context, new Intent(context, RefreshFeedService.class));
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    public void setContext(Context context) {
        this.context = context;
        onFinish();
    }
}
