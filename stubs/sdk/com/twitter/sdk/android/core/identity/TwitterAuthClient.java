// Stand-in for Twitter Kit's sign-in client. Twitter's sign-in screen can't be reached from here, so authorize()
// only keeps the callback; the screen's answer comes back through onActivityResult (request code 140, extras
// "tk" and "ts" for the token and its secret) and goes to that callback.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null)
            return;
        Callback<TwitterSession> pending = callback;
        callback = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("tk"))
            pending.success(new Result<>(new TwitterSession(new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts")))));
        else
            pending.failure(new TwitterException("Twitter sign-in was cancelled"));
    }
}
