package core2.maz.com.core2.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;

import java.util.concurrent.Executors;

/**
 * Loads the app feed, then opens the main screen; the retry screen when the feed can't be had.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                AppFeedManager.refreshFeed(true);
                runOnUiThread(this::onFeedLoaded);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> openNext(RetryActivity.class));
            }
        });
    }

    private void onFeedLoaded() {
        openNext(MainActivity.class);
    }

    private void openNext(Class<?> activity) {
        if (isFinishing())
            return;
        startActivity(new Intent(this, activity));
        finish();
    }
}
