/*
 * Runs one SpotX interstitial for the menu item at currentItem and forwards the player's observer
 * callbacks to AdHelper. initializeSpotXPlayer creates the player, registers this object and loads
 * it on the main thread. requestForPlayer builds the request from the app feed's channel and the
 * current menu's spotx key-values, and onLoadedAds hands the player to AdHelper. Completion, group
 * completion, skip and user close each tear the player down before notifying AdHelper, while
 * errors are forwarded without teardown. The menu list and index must be set before loading, since
 * requestForPlayer reads them.
 */
package core2.maz.com.core2.features.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.spotxchange.v4.SpotXAdPlayer
import com.spotxchange.v4.SpotXAdRequest
import com.spotxchange.v4.SpotXInterstitialAdPlayer
import com.spotxchange.v4.datamodel.SpotXAd
import com.spotxchange.v4.datamodel.SpotXAdGroup
import core2.maz.com.core2.constants.AppConstants
import core2.maz.com.core2.data.cache.CachingManager
import core2.maz.com.core2.data.model.Menu
import core2.maz.com.core2.utills.AppUtils
import org.json.JSONArray
import org.json.JSONException

class SpotxManager(
    val activity: Activity,
    val adHelper: AdHelper,
    val menus: ArrayList<Menu?>?
) :
    SpotXAdPlayer.Observer {
    private var currentItem = 0
    private var spx_player: SpotXInterstitialAdPlayer? = null
    /**
     * Starts as the constructor list; setMenu and setCurrentMenu replace it, and requestForPlayer
     * reads it together with currentItem.
     */
    private var menu: ArrayList<Menu?>? = menus
    private fun showNoAdsMessage(tag: String) {
        Log.d("Spotx", "$tag No Ads ")
    }

    val spotxInstance: SpotXInterstitialAdPlayer?
        get() = spx_player

    fun getCurrentItem(): Int = currentItem

    fun getMenu(): ArrayList<Menu?>? = menu

    /**
     * The work is posted to the main looper, so spx_player may still be null right after this
     * returns, and spotxInstance reflects that.
     */
    fun initializeSpotXPlayer() {
        Handler(Looper.getMainLooper()).post {
            spx_player = SpotXInterstitialAdPlayer()
            if (spx_player != null) spx_player!!.registerObserver(
                this@SpotxManager
            )
            if (spx_player != null) spx_player!!.load(activity)
        }
    }

    fun unRegisterSpotXPlayer() {
        // Posted to the main thread like creation, so the two run in order there. An unregister
        // failure is logged, yet stop and close still run. Nulling the field lets a later
        // initialize start fresh, and a repeat call after teardown does nothing.
        Handler(Looper.getMainLooper()).post {
            if (spx_player != null) {
                try {
                    if (spx_player != null) spx_player!!.unregisterObserver(
                        this@SpotxManager
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (spx_player != null) {
                    spx_player!!.stop()
                }
                if (spx_player != null) {
                    spx_player!!.close()
                }
                spx_player = null
            }
        }
    }

    override fun onGroupComplete(group: SpotXAdGroup?) {
        // Teardown is only posted, so AdHelper is notified before the player is actually stopped.
        unRegisterSpotXPlayer()
        adHelper.onGroupComplete()
    }

    override fun onTimeUpdate(receiver: SpotXAd?, position: Double) {}
    /**
     * No teardown here: the player stays registered until another callback or an explicit
     * unRegisterSpotXPlayer.
     */
    override fun onError(receiver: SpotXAd?, error: Exception) {
        adHelper.onError(error)
    }

    override fun onPlay(receiver: SpotXAd?) {}
    override fun onPause(receiver: SpotXAd?) {}
    override fun onComplete(receiver: SpotXAd?) {
        unRegisterSpotXPlayer()
        adHelper.onComplete()
    }

    override fun onStart(receiver: SpotXAd?) {}
    override fun onClick(receiver: SpotXAd?) {}
    /**
     * Both user close and skip report onSkip to AdHelper.
     */
    override fun onUserClose(receiver: SpotXAd?) {
        unRegisterSpotXPlayer()
        adHelper.onSkip()
    }

    override fun onSkip(receiver: SpotXAd?) {
        unRegisterSpotXPlayer()
        adHelper.onSkip()
    }

    override fun onGroupStart(receiver: SpotXAdGroup?) {}
    override fun onLoadedAds(groupPlayer: SpotXAdPlayer?, adGroup: SpotXAdGroup?, error: Exception?) {
        // A null or empty group only clears the pause flag and logs, and AdHelper is not called
        // for it.
        if (adGroup == null || adGroup.ads.size <= 0) {
            AppConstants.isPauseFromAd=false
            showNoAdsMessage("VideoActivity")
            return
        }
        Log.d("error", "onLoadedAds: " + adGroup.ads.size)
        adHelper.onLoadedAds(groupPlayer!!, error)
    }

    override fun requestForPlayer(player: SpotXAdPlayer): SpotXAdRequest {
        val mAdRequest = SpotXAdRequest()
        val appFeed= CachingManager.getAppFeed()
        mAdRequest.channel = appFeed.spotxId
        // Requests a pod of one ad.
        mAdRequest.putCustom("pod[size]", 1L)
        // currentItem must be a valid index into menu; a null list leaves currentMenu null, so the
        // request carries only channel and pod size.
        val currentMenu=menu?.get(currentItem)
        if (!AppUtils.isEmpty(currentMenu)) {
            val spotxKeys= CachingManager.getSpotxKeys()
            val kvp=currentMenu?.spotxKvp
            if (!AppUtils.isEmpty(spotxKeys) && !AppUtils.isEmpty(kvp)) {
                for ((key, value) in kvp!!) {
                    try {
                        // Each allowed key is sent as custom[key][] holding a list. A String
                        // becomes a one-element list and a JSONArray keeps every element, unlike
                        // the SpringServe path in ParamBuilder. Values of other types are dropped.
                        if (spotxKeys.contains(key) && !AppUtils.isEmpty(value)) {
                            if (value is String) {
                                val string = value.toString()
                                val list: MutableList<String> = ArrayList()
                                list.add(string)
                                mAdRequest.putCustom("custom[$key][]", list)
                            } else if (value is JSONArray) {
                                val list: MutableList<String> = ArrayList()
                                for (i in 0 until value.length()) {
                                    list.add(value[i].toString())
                                }
                                mAdRequest.putCustom("custom[$key][]", list)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        try {
            // customJSON can throw JSONException, so this debug log is guarded and the request is
            // returned either way.
            Log.d("Error", "buildKvpParam: " + mAdRequest.customJSON.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return mAdRequest
    }

    fun setCurrentItem(currentItem: Int) {
        this.currentItem = currentItem
    }

    fun setCurrentMenu(menu: ArrayList<Menu?>) {
        this.menu = menu
    }

    /**
     * Sets the same index as setCurrentItem.
     */
    fun setCurrentPosition(currentItem: Int) {
        this.currentItem = currentItem
    }

    fun setMenu(menu: ArrayList<Menu?>?) {
        this.menu = menu
    }
}
