/*
 * Builds URL query fragments for video ad requests: per-menu key-value targeting, timestamp
 * parameters and a device advertising-id string. getAuxiliaryParam adds correlator, scor and
 * description_url only for googleAd. It then uses buildKvpParam to filter the menu's kvp map
 * against the cached allowed keys. For Google the result is wrapped as one encoded cust_params
 * value; for springServeAd the pairs are appended directly. buildGoogleAdParam separately chooses
 * the Amazon settings lookup or the Play services client based on AppConstants.isAmazon, then
 * formats the result through a string resource.
 */
package core2.maz.com.core2.features.ads

import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import core2.maz.com.core2.R
import core2.maz.com.core2.constants.AppConstants
import core2.maz.com.core2.data.cache.CachingManager
import core2.maz.com.core2.data.model.Menu
import core2.maz.com.core2.utills.AppUtils
import java.io.IOException
import java.net.URLEncoder
import org.json.JSONArray

class ParamBuilder {
     val CUST_PARAMS="&cust_params="
     val DESCRIPTION_URL="&description_url="
    private val CORRELATOR="&correlator="
    private val SCOR="&scor="
    /**
     * Mutable holder filled by getAdParam or getAmazonParam; rdId and isLat start at a fallback
     * and are overwritten only when a lookup succeeds, while idType keeps its default in both
     * paths.
     */
    class GoogleAdParam(var rdId:String,var isLat:Int,val idType:String="adid")

    /**
     * Returns key=value pairs joined by & for keys present in both the menu's kvp map and the
     * cached allowed list. googleAd reads the Google sources and any other type reads the video-ad
     * sources. Values that are neither String nor JSONArray contribute nothing.
     */
    private fun buildKvpParam(menu: Menu, videoAdtype: String): String {
        var kvpParam = ""
        if (AppUtils.isEmpty(menu)) return kvpParam
        val keys = if (videoAdtype == "googleAd") CachingManager.getGoogleAdsKeys() else CachingManager.getVideoAdsKeys()
        var kvp: Map<String, Any>?= if (videoAdtype == "googleAd") menu.googleAdsKvp else menu.getVideoAdsKvp()
        if (!AppUtils.isEmpty(keys) && !AppUtils.isEmpty(kvp)) {
            for ((key, value) in kvp!!) {
                try {
                    if (keys!!.contains(key) && !AppUtils.isEmpty(value)) {
                        kvpParam += if (value is String) {
                            if (videoAdtype == "springServeAd") {
                                // SpringServe only takes the first comma-separated value, with spaces as underscores
                                val orginalValue=value.split(",")
                                "$key=${paramEncoder((if(orginalValue.size>1)orginalValue[0]else value.toString()).replace(" ","_"))}"}
                            else "$key=${value.toString()}"
                        } else if (value is JSONArray) {
                            // Array elements are joined with commas, so ["a b","c"] gives key=a
                            // b,c, but for springServeAd the loop stops after the first element
                            // and gives key=a_b encoded.
                            val finalValue: MutableList<String> = ArrayList()
                            for (i in 0 until value.length()) {
                                val element = value[i].toString()
                                if (videoAdtype == "springServeAd") {
                                    finalValue.add(paramEncoder(element.replace(" ","_")))
                                    break
                                }
                                finalValue.add(element)
                            }
                            "$key=${finalValue.joinToString(",") { it }}"
                        } else ""
                    }
                    // A separator follows every entry once the map has more than one, even a
                    // skipped entry, so the regex at the end collapses runs of & and trims the
                    // ends: "a=1&&b=2&" becomes "a=1&b=2".
                    if (kvp!!.size > 1) kvpParam += "&"
                } catch (ex: Exception) {
                    // A failing entry is only logged; pairs already built are kept and the loop
                    // goes on.
                    ex.printStackTrace()
                }
            }
        }
        return kvpParam.replace(Regex("&+"), "&").trim('&')
    }
     /**
      * Returns an empty string when the type is not googleAd and no pairs survive filtering.
      */
     fun getAuxiliaryParam(
        menu: Menu,
        videoAdtype: String
    ): String {
        var targetingParams = ""
        if (videoAdtype == "googleAd") {
            // One millisecond timestamp fills both correlator and scor, and a null contentUrl
            // encodes as an empty description_url.
            val adTime=System.currentTimeMillis()
            targetingParams = "$CORRELATOR$adTime" +
                    "$SCOR$adTime" +
                    DESCRIPTION_URL + paramEncoder(menu.contentUrl ?: "")
        }
        val kvpParams: String = buildKvpParam(menu, videoAdtype)
        var customParams = ""
        if (kvpParams.length > 0) {
            // For Google the whole pair list is encoded as one value, so a=1&b=2 becomes
            // &cust_params=a%3D1%26b%3D2; SpringServe pairs become top-level query parameters,
            // their values already encoded in buildKvpParam.
            customParams = if(videoAdtype == "springServeAd")"&$kvpParams" else "$CUST_PARAMS${paramEncoder(kvpParams)}"
        }
        return targetingParams+customParams
    }

     /**
      * Form encoding: spaces become + and both & and = are escaped.
      */
     fun paramEncoder(params: String): String {
        return URLEncoder.encode(params, "UTF-8")
    }


    /**
     * The looked-up id replaces the fallback only when limit-ad-tracking is off, and isLat then
     * ends as 0. If tracking is limited, or one of the three caught exceptions occurs, the
     * fallback id is returned with isLat 1.
     */
    private fun getAdParam(context: Context): GoogleAdParam {
        var info: AdvertisingIdClient.Info? = null
        var googleAdParam=GoogleAdParam("00000000-0000-0000-0000-000000000000", 1)

        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
            if (!info!!.isLimitAdTrackingEnabled) {
                googleAdParam.rdId = info.id!!
                googleAdParam.isLat=if(info.isLimitAdTrackingEnabled) 1 else 0
            }
        } catch (e: IOException) {

            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {

            e.printStackTrace()
        } catch (e: GooglePlayServicesRepairableException) {

            e.printStackTrace()
        }
        return googleAdParam
    }

    /**
     * Reads two Secure settings, starting from a fallback with isLat 0. A missing
     * limit_ad_tracking throws before either assignment, so the whole fallback is returned. A null
     * advertising_id keeps the fallback id while isLat is still updated.
     */
    private fun getAmazonParam(context: Context): GoogleAdParam {
        var amazonParam=GoogleAdParam("00000000-0000-0000-0000-000000000000", 0)
        try {
            val contentResolver = context.contentResolver
            val limitTrackingEnabled =
                Settings.Secure.getInt(
                    contentResolver,
                    "limit_ad_tracking"
                )
            // Any non-zero value counts as limited.
            amazonParam.isLat=if(limitTrackingEnabled==0) 0 else 1
            amazonParam.rdId= Settings.Secure.getString(
                    contentResolver,
                    "advertising_id"
                ) ?: amazonParam.rdId
        } catch (e: Settings.SettingNotFoundException) {
            // limit_ad_tracking setting not found
        }
        return amazonParam
    }

   /**
    * Passes the id, isLat as text and idType, in that order, as format arguments of
    * R.string.ad_google_param.
    */
   fun buildGoogleAdParam(context: Context): String {
        val googleAdParam=if(AppConstants.isAmazon) getAmazonParam(context) else getAdParam(context)
        return context.applicationContext.getString(R.string.ad_google_param,
            googleAdParam.rdId,googleAdParam.isLat.toString(),googleAdParam.idType)
    }
}
