/*
 * Holds ad query parameters that ParamBuilder builds in the background, and passes them to ad URL
 * building only when the cached feed's ad type is googleAd. Until the coroutine started by
 * fetchNeededParam finishes, getNeededParam returns the initial value.
 */
package core2.maz.com.core2.features.ads

import android.content.Context
import android.util.Log

import core2.maz.com.core2.data.cache.CachingManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GoogleAdParam {
    private var neededParams: String = ""


    fun fetchNeededParam(context: Context) {

        // Runs on a Default dispatcher thread, so the value is set some time after this method
        // returns.
        GlobalScope.launch(Dispatchers.Default) {
            neededParams = ParamBuilder().buildGoogleAdParam(context)
            Log.d("AdParam", neededParams)
        }
    }

    fun getNeededParam(): String {
        val appFeed = CachingManager.getAppFeed()
        val videoAds = appFeed.videoAds

        // For any other ad type the stored parameters are left out entirely.
        return if (videoAds.videoAdtype == "googleAd") {
            neededParams
        } else {
            ""
        }
    }
}
