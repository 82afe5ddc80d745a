/*
 * When the cached app feed carries onboarding metadata, records that the onboarding flow has been
 * shown; otherwise it does nothing.
 */
package core2.maz.com.core2.features.onboarding

import core2.maz.com.core2.data.cache.CachingManager
import core2.maz.com.core2.managers.PersistentManager

object OnBoardingUtils {
    fun setOnBoardingStateToSeen(){
        CachingManager.getAppFeed()?.let { feed ->
            if(feed.onboardingMetadata != null) PersistentManager.SetOnBoardingFlowShown()
        }
    }
}
