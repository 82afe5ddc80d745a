/*
 * Picks the first screen after onboarding from the cached feed's onboarding metadata and launches
 * it in a new task, closing the calling activity. A "signin" action opens the login screen as a
 * registration wall and "subs" opens subscriptions. Any other action, or missing metadata, marks
 * onboarding as shown and opens the main screen. Every launch passes the deeplink flag and URL on
 * so the next screen can act on them.
 */
package core2.maz.com.core2.features.onboarding.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import core2.maz.com.core2.data.cache.CachingManager
import core2.maz.com.core2.managers.PersistentManager
import core2.maz.com.core2.ui.activities.MainActivity
import core2.maz.com.core2.ui.activities.SubscriptionActivity
import core2.maz.com.core2.ui.login.LoginActivity

class OnBoardingManager {
    private val SCREEN_SIGN_IN = "signin"
    private val SCREEN_SUBS = "subs"

    private fun launchNextScreen(
        intent: Intent,
        activity: Activity,
        isLoginActivity: Boolean,
        allowSkip: Boolean,
        hasDeeplinkAction: Boolean,
        deeplinkUrl: String?
    ) {
        // Clearing the task leaves the new screen as the only one on the back stack, so Back
        // cannot return to the screen that launched it.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("from_react", true)
        intent.putExtra("allow_skip", allowSkip)
        intent.putExtra("actionUrl", deeplinkUrl)
        intent.putExtra("deeplinkAction", hasDeeplinkAction)
        // Only the login target gets the registration-wall extras and the settings flag.
        if (isLoginActivity) {
            val bundle = Bundle()
            bundle.putBoolean("isRegistrationWall", true)
            bundle.putBoolean("isRegistrationLoginWall", true)
            intent.putExtras(bundle)
            intent.putExtra("is_comimg_from_setting", true)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    fun launchBasedOnMetadata(activity: Activity, hasDeeplinkAction: Boolean, deeplinkUrl: String?){
        val feed = CachingManager.getAppFeed()
        val metadata = feed?.onboardingMetadata
        if(metadata != null){
            // allowSkip is nullable, so null counts as not skippable. For example, action "subs"
            // with allowSkip null opens subscriptions with allow_skip false. Unlike the fallback
            // paths, these two branches do not set the onboarding-shown flag here.
            if(metadata.action == SCREEN_SIGN_IN) launchNextScreen(Intent(activity, LoginActivity::class.java), activity, true, metadata.allowSkip == true, hasDeeplinkAction, deeplinkUrl)
            else if(metadata.action == SCREEN_SUBS) launchNextScreen(Intent(activity, SubscriptionActivity::class.java), activity, false, metadata.allowSkip == true, hasDeeplinkAction, deeplinkUrl)
            else {
                PersistentManager.SetOnBoardingFlowShown()
                launchNextScreen(Intent(activity, MainActivity::class.java), activity, false, false, hasDeeplinkAction, deeplinkUrl)
            }
        }else{
            PersistentManager.SetOnBoardingFlowShown()
            launchNextScreen(Intent(activity, MainActivity::class.java), activity, false, false, hasDeeplinkAction, deeplinkUrl)
        }
    }

}
