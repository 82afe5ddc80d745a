/*
 * Callback contract for a SpotX ad player's load, completion, skip and error events.
 */
package core2.maz.com.core2.features.ads

import com.spotxchange.v4.SpotXAdPlayer

interface AdHelper {
    fun onLoadedAds(adLoader: SpotXAdPlayer, e: Exception?)
    fun onComplete()
    fun onGroupComplete()
    fun onSkip()
    fun onError(e: Exception?)
}
