/*
 * Sets up the app process: onCreate loads configuration.json into the static configurationObject,
 * then starts analytics, purchase, API, ad, social and location helpers, and registers lifecycle
 * callbacks. The callbacks count started activities to detect when the app goes to the background.
 * They also run a feed refresh countdown only while an activity is resumed, and queue a purchase
 * check on each resume. Static fields hold the application context, the instance and several audio
 * and lock flags that other code reads and writes through the static accessors. These fields are
 * set only once onCreate has run.
 */
package core2.maz.com.core2.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.localytics.android.Localytics;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.apiclient.BConnectAPIClient;
import core2.maz.com.core2.data.api.apiclient.BConnectAPIRequest;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIRequest;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.ConfigurationObject;
import core2.maz.com.core2.data.model.CountryList;
import core2.maz.com.core2.features.ads.GoogleAdParam;
import core2.maz.com.core2.features.audioplayer.audioutils.GlobalPlayerManager;
import core2.maz.com.core2.features.feedrefresh.RefreshFeedService;
import core2.maz.com.core2.features.feedrefresh.RefreshFeedTimer;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.FacebookManager;
import core2.maz.com.core2.service.ValidPurchaseService;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.BConnectPreference;
import core2.maz.com.core2.utills.LocationUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MyApplication extends Application {

    /**
     * Tick interval of the refresh countdown in milliseconds, passed with the duration to
     * RefreshFeedTimer.
     */
    public static final int COUNT_DOWN_INTERVAL = 1000;

    /**
     * Countdown length outside staging: 1000 * 60 * 15 = 900000 ms, fifteen minutes; staging uses
     * 60000 ms instead.
     */
    public static final int REFRESH_TIME = 1000 * 60 * 15;

    // tracks the number of activities active
    private int numStarted = 0;

    /**
     * Set in onCreate and null before it, as is mInstance, so static accessors such as getScale
     * must not run earlier.
     */
    private static Context appContext;

    private final static String TAG = "MyApplication";
    private static int scale;

    private static MyApplication mInstance;

    private static boolean isAudioPlay;
    private static boolean isToBeResumed;
    private static boolean isAudioPlaying;
    private static boolean isLocked;
    private static boolean isLockedAudioPlaying;

    /**
     * Shared by all callers and created lazily by getAppLoggerInstance.
     */
    private static AppEventsLogger mLogger;
    /**
     * Filled by readConfigJson; AppConfig's static initializer reads it, so it must be set before
     * AppConfig is first touched.
     */
    public static ConfigurationObject configurationObject;
    /**
     * Non-null only while a countdown runs between a resume and the following pause.
     */
    private RefreshFeedTimer feedCountDown;

    public AppEventsLogger getAppLoggerInstance() {
        if (mLogger == null) {
            mLogger = AppEventsLogger.newLogger(this);
        }
        return mLogger;
    }

    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    public static float getScale() {
        return mInstance.getResources().getDisplayMetrics().density;
    }

    /**
     * Only a tracking ID of two or more characters counts as present; an empty or one-character ID
     * gives false.
     */
    public boolean hasGA() {
        if (AppConfig.GA_TRACKING_ID.length() > 1)
            return true;
        else
            return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.appContext = this;
        MyApplication.mInstance = MyApplication.this;
        // Runs on its own thread, so the country list may not be cached yet when onCreate returns.
        loadJSONFromAsset();
        // Must run before the Localytics check below, the first use of AppConfig; if parsing
        // failed, configurationObject stays null and AppConfig's initializer throws.
        readConfigJson();
        if (AppConfig.KLOCALYTICS_APP_KEY != null && !TextUtils.isEmpty(AppConfig.KLOCALYTICS_APP_KEY))
            Localytics.autoIntegrate(this);

        PurchaseHelper.getInstance().purchasesSetup(appContext);
        BConnectAPIClient.init(BConnectAPIRequest.class, getApplicationContext());
        BConnectPreference.init(getApplicationContext());
        MazConnectAPIClient.init(MazConnectAPIRequest.class);
        GoogleAdParam.INSTANCE.fetchNeededParam(this);
        // Facebook setup needs both a non-empty kFacebookAppId string resource and the
        // configuration flag.
        if (!getString(R.string.kFacebookAppId).isEmpty() && AppConfig.isEnableFaceBookAnalytics) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            FacebookManager.initializeCallbackManager();
            AppEventsLogger.activateApp(this);
        }
        TwitterAuthConfig authConfig = null;
        if (AppConstants.isBloomberg()) {
            authConfig = new TwitterAuthConfig(
                    "YOUR_TWITTER_CONSUMER_KEY",
                    "YOUR_TWITTER_CONSUMER_SECRET");
        } else {
            authConfig = new TwitterAuthConfig(
                    getString(R.string.kTwitterKey),
                    getString(R.string.kTwitterSecret));
        }
        // Debug logging is switched on for the Twitter kit in every build type.
        TwitterConfig twitterConfig = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build();
        Twitter.initialize(twitterConfig);
        LocationUtils.fillCountryMapData();
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());

    }

    /**
     * Inner class so it can update numStarted and feedCountDown on the enclosing application.
     */
    class AppLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Counts starts minus stops; when activity B starts before A stops the count goes 1,
            // 2, 1, so it reaches zero only when no activity is visible.
            numStarted++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "onActivityResumed: ");

            // Reuses an existing timer, otherwise builds one; paired with the cancel on pause so
            // the countdown runs only in the foreground.
            startRefreshTimer();

            // A purchase validation job is queued on every resume, including switches between the
            // app's own activities.
            ValidPurchaseService.enqueueWork(appContext, new Intent(appContext, ValidPurchaseService.class));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "onActivityPaused: ");
            // Cancels and drops the timer, so the next resume starts a fresh full countdown.
            cancelFeedCountTimer();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped: ");
            numStarted--;
            if (numStarted == 0) {
                // The global player is removed only when audio was playing while locked.
                if (MyApplication.isIsLockedAudioPlaying()) {
                    GlobalPlayerManager.sendRemovePlayer(MyApplication.appContext, "");
                }
                // app went to background
                Intent intent = new Intent(MyApplication.getInstance(), RefreshFeedService.class);
                // Queues a feed refresh job once the last visible activity has stopped.
                RefreshFeedService.enqueueWork(MyApplication.getInstance(), intent);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Reads the asset line by line and joins the lines without separators before Gson parses them
     * into ConfigurationObject; any exception is only printed, leaving configurationObject
     * unchanged.
     */
    private void readConfigJson() {
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open("configuration.json")));
            StringBuilder sb = new StringBuilder();
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                sb.append(mLine);
            }
            reader.close();
            configurationObject = new Gson().fromJson(sb.toString(), ConfigurationObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelFeedCountTimer() {
        if (feedCountDown != null) {
            feedCountDown.cancel();
            feedCountDown = null;
        }
    }

    /**
     * Returns isAudioPlay, set through setAudioPlay; this is a separate flag from isAudioPlaying,
     * which isIsAudioPlaying returns.
     */
    public static boolean isAudioPlaying() {
        return isAudioPlay;
    }

    private void loadJSONFromAsset() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                try {
                    InputStream is = getApplicationContext().getAssets().open("Country-code.json");
                    // The whole file goes into one buffer sized by available(), then is decoded as
                    // UTF-8.
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    json = new String(buffer, "UTF-8");
                    CountryList countryList = AppUtils.parseJson(json, CountryList.class);
                    // Stored in the shared cache for other code; on IOException nothing is stored.
                    ApplicationCache.getInstance().setCountryList(countryList);

                } catch (IOException ex) {
                    ex.printStackTrace();

                }
            }
        });
        thread.start();


    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static boolean isIsAudioPlaying() {
        return isAudioPlaying;
    }

    public static boolean isIsToBeResumed() {
        return isToBeResumed;
    }

    public static boolean isIsLocked() {
        return isLocked;
    }

    public static boolean isIsLockedAudioPlaying() {
        return isLockedAudioPlaying;
    }

    public static void setAudioPlay(boolean audioPlay) {
        isAudioPlay = audioPlay;
    }

    public static void setIsAudioPlaying(boolean isAudioPlaying) {
        MyApplication.isAudioPlaying = isAudioPlaying;
    }

    public static void setIsToBeResumed(boolean isToBeResumed) {
        MyApplication.isToBeResumed = isToBeResumed;
    }

    public static void setIsLocked(boolean isLocked) {
        MyApplication.isLocked = isLocked;
    }

    public static void setIsLockedAudioPlaying(boolean isLockedAudioPlaying) {
        MyApplication.isLockedAudioPlaying = isLockedAudioPlaying;
    }


    /**
     * Staging uses a 60000 ms countdown, otherwise REFRESH_TIME; the context is attached only when
     * a new timer is built.
     */
    private void startRefreshTimer() {
        if (feedCountDown == null) {
            feedCountDown = new RefreshFeedTimer(AppConfig.IS_STAGING ? 60000 : REFRESH_TIME, COUNT_DOWN_INTERVAL);
            feedCountDown.setContext(MyApplication.this);
        }
        feedCountDown.start();
    }
}
