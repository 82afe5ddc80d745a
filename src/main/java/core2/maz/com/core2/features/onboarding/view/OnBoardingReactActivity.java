/*
 * Hosts the React Native OnboardingView in a plain Activity, passing the cached feed's onboarding
 * metadata as JSON props along with the deep-link extras from the launching intent. A local
 * broadcast receiver, active between onResume and onPause, either advances to the next screen
 * through OnBoardingManager or marks onboarding as shown and opens MainActivity. Lifecycle, back
 * and menu-key events are forwarded to the ReactInstanceManager.
 */
package core2.maz.com.core2.features.onboarding.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;

import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.onboarding.controller.OnBoardingManager;
import core2.maz.com.core2.features.onboarding.model.OnboardingMetadata;
import core2.maz.com.core2.features.react.ReactInstanceBuilder;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.activities.MainActivity;

public class OnBoardingReactActivity extends Activity implements DefaultHardwareBackBtnHandler {

    private ReactInstanceManager mReactInstanceManager;
    /**
     * Copied from the launching intent in onCreate and forwarded unchanged to whichever screen
     * comes next.
     */
    private boolean hasDeeplinkAction;
    private String deeplinkUrl;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // "launch_next" ends the timed CTA event, logs the tap with the button title as
                // its label, then lets OnBoardingManager choose the next screen from the metadata.
                if (intent.getAction() != null && intent.getAction().equals("launch_next")) {
                    GoogleAnalyaticHandler.endOnBoardingTimedEvent("Tap CTA");
                    GoogleAnalyaticHandler.logEventOnBoarding("Onboarding","Tap CTA", getEventLabel());
                    OnBoardingManager onBoardingManager = new OnBoardingManager();
                    onBoardingManager.launchBasedOnMetadata(OnBoardingReactActivity.this, hasDeeplinkAction, deeplinkUrl);
                } else if (intent.getAction() != null && intent.getAction().equals("launch_main")) {

                    // Marks onboarding as shown, then opens MainActivity with the deep-link extras
                    // and a from_react flag, and finishes so that back does not return here.
                    PersistentManager.SetOnBoardingFlowShown();

                    startActivity(new Intent(OnBoardingReactActivity.this, MainActivity.class)
                            .putExtra("from_react", true)
                            .putExtra("actionUrl", deeplinkUrl)
                            .putExtra("deeplinkAction", hasDeeplinkAction));
                    finish();
                }
            } catch (NullPointerException e) {
                // A NullPointerException anywhere in the handler ends up here; it is printed and
                // swallowed, and the activity stays where it was.
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the onboarding button title for analytics labels, or an empty string when the
     * metadata or its title is null.
     */
    private String getEventLabel(){
        OnboardingMetadata onboardingMetadata = CachingManager.getAppFeed().getOnboardingMetadata();
        return onboardingMetadata != null && onboardingMetadata.getButtonTitle() != null ? onboardingMetadata.getButtonTitle() : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the timed event that the "launch_next" branch ends.
        GoogleAnalyaticHandler.startOnBoardingTimedEvent("Onboarding","Tap CTA",getEventLabel());
        Intent intent = getIntent();
        if(intent != null){
            hasDeeplinkAction = intent.getBooleanExtra("deeplinkAction",false);
            deeplinkUrl = intent.getStringExtra("actionUrl");
        }
        ReactRootView mReactRootView = new ReactRootView(this);
        mReactInstanceManager = ReactInstanceBuilder.getInstance(this, getApplication());

        Bundle props = new Bundle();
        props.putString("onboardingMetadata", getOnBoardingMetadata());
        mReactRootView.startReactApplication(mReactInstanceManager, "OnboardingView", props);

        setContentView(mReactRootView);

    }

    /**
     * Converts the cached feed's onboarding metadata to JSON with Gson. Returns null if the feed
     * or its metadata is missing, and in that case the React props carry null.
     */
    private String getOnBoardingMetadata(){
        Feed feed = CachingManager.getAppFeed();
        Gson gson = new Gson();
        if( feed != null && feed.getOnboardingMetadata() != null){
            return gson.toJson(feed.getOnboardingMetadata());
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here, with registration in onResume, means broadcasts are handled only
        // while this activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("launch_next");
        intentFilter.addAction("launch_main");

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        // React gets the back press first; if it does not consume it, it calls
        // invokeDefaultOnBackPressed, which falls through to the normal Activity behavior.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React Native's developer options dialog and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
