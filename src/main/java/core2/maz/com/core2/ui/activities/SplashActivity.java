package core2.maz.com.core2.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.features.onboarding.OnBoardingUtils;
import core2.maz.com.core2.features.onboarding.view.OnBoardingReactActivity;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.service.DownloadService;
import core2.maz.com.core2.service.MeterSynService;
import core2.maz.com.core2.ui.themes.podcast.PodCastUtils;

import java.util.concurrent.Executors;

/**
 * Loads the app feed, then opens the onboarding not yet shown, the tour of what is new after an update, or
 * the main screen; the retry screen when the feed can't be had. A link the app was started with is handed on.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkAppUpdated();
        MeterSynService.enqueueWork(getApplicationContext(), new Intent(this, MeterSynService.class));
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

    // the first start after an update shows the tour (RetryActivity drops it when that start fails)
    private void checkAppUpdated() {
        String version = PersistentManager.getAppVersion();
        if (!version.isEmpty() && !version.equals(AppConfig.kVersionName))
            PersistentManager.setIsAppUpdated(true);
        PersistentManager.setAppVersion(AppConfig.kVersionName);
    }

    private void onFeedLoaded() {
        DownloadService.enqueueWork(getApplicationContext(), new Intent(this, DownloadService.class));
        PodCastUtils.downloadSubscribedPodCastItems();
        if (PersistentManager.isAppUpdated()) {
            OnBoardingUtils.INSTANCE.setOnBoardingStateToSeen();
            openNext(HelpActivity.class);
        } else if (CachingManager.getAppFeed().getOnboardingMetadata() != null && !PersistentManager.isOnBoardingFlowShown())
            openNext(OnBoardingReactActivity.class);
        else
            openNext(MainActivity.class);
    }

    private void openNext(Class<?> activity) {
        if (isFinishing())
            return;
        startActivity(new Intent(this, activity).putExtra("actionUrl", getIntent().getDataString())
                .putExtra("deeplinkAction", getIntent().getData() != null));
        finish();
    }
}
