/*
 * Builds the IMA ad tag URI for a menu item from the cached app feed, and wraps an ImaAdsLoader
 * that is bound to a player and reports ad play, end and error events to an OnAdLoaderListener. It
 * also builds ExoPlayer media sources: it works out the stream type from the URI or an override
 * extension, and builds data source factories that share one bandwidth meter. createAdLoader must
 * run before buildAdsMediaSource, because the loader is a lateinit field that only createAdLoader
 * sets; release skips it if no loader was ever created. Play and pause requests are posted to the
 * main looper, so the player's state changes after those methods return.
 */
package core2.maz.com.core2.features.ads

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util

import core2.maz.com.core2.data.cache.CachingManager
import core2.maz.com.core2.data.model.Menu
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler

class ExoPlayerManager constructor(val context: Context) {
    val TAG = "AdTagUrl"
    /**
     * Set only by createAdLoader; each call replaces the previous loader, and buildAdsMediaSource
     * throws UninitializedPropertyAccessException if no loader has been created yet.
     */
    private lateinit var adsLoader: ImaAdsLoader
    /**
     * One meter instance, shared by every factory built with useBandwidthMeter set to true.
     */
    private val BANDWIDTH_METER = DefaultBandwidthMeter()
    val mUserAgent: String

    init {
        // Computed once per manager and reused by every HTTP data source factory it builds.
        mUserAgent = Util.getUserAgent(context, "ExoPlayerDemo")
    }

    /**
     * Starts from the feed's Android ad URL and returns an empty Uri when there is none. Otherwise
     * it appends, in order: an optional vid parameter, the global Google parameters and the
     * auxiliary parameters. For example, with vidParameter "id" and a menu tag map holding "id" to
     * "42", the result is base + "&vid=" + encoded "42" + needed params + auxiliary params.
     */
    private fun getAdUri(menu: Menu): Uri {
        val appFeed = CachingManager.getAppFeed()
        val videoAds = appFeed.videoAds
        var adUrl = videoAds?.android
        if (adUrl != null) {
            val videoAdTag = menu.videoAdTag
            val vidParameter = videoAds.vidParameter
            val auxiliaryParam =
                ParamBuilder().getAuxiliaryParam(menu, videoAds.videoAdtype)

            // The vid parameter is added only for googleAd feeds whose menu tag map has an entry
            // under the feed's vidParameter key; otherwise only the shared parameters are
            // appended.
            adUrl = if (videoAds.videoAdtype == "googleAd" &&
                videoAdTag != null &&
                vidParameter != null &&
                videoAdTag[vidParameter] != null
            ) {
                // The cast throws if the map holds a non-String value under that key.
                val videoTag = videoAdTag[vidParameter] as String

                 "$adUrl" + "&vid=" + ParamBuilder().paramEncoder(videoTag) + GoogleAdParam.getNeededParam() + auxiliaryParam
            } else {
                // Without a vid, the needed params follow the base URL directly, so the base URL
                // must already carry its own query separator.
                adUrl + GoogleAdParam.getNeededParam() + auxiliaryParam
            }
            Log.d(TAG, "" + adUrl)
            return Uri.parse(adUrl)
        }
        // Reached when the feed has no Android ad URL, so the loader gets an empty ad tag.
        return Uri.parse("")
    }

    /**
     * Returns a new AdsMediaSource wrapping the given media source with the IMA ads loader.
     */
    fun buildAdsMediaSource(
        mediaSource: MediaSource, mediaDataSourceFactory: DataSource.Factory,
        view: PlayerView
    ): AdsMediaSource {
        // Reads the lateinit loader, so createAdLoader must have run first.
        return AdsMediaSource(
            mediaSource,
            mediaDataSourceFactory,
            adsLoader,
            view
        )
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set [.BANDWIDTH_METER] as a listener to the new
     * DataSource factory.
     * @return A new DataSource factory.
     */
    fun buildDataSourceFactory(useBandwidthMeter: Boolean): DataSource.Factory {
        // DefaultDataSourceFactory serves local URIs itself and hands http and https URIs to the
        // HTTP factory built below.
        return DefaultDataSourceFactory(
            context, if (useBandwidthMeter) BANDWIDTH_METER else null,
            buildHttpDataSourceFactory(useBandwidthMeter)
        )
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param useBandwidthMeter Whether to set [.BANDWIDTH_METER] as a listener to the new
     * DataSource factory.
     * @return A new HttpDataSource factory.
     */
    fun buildHttpDataSourceFactory(useBandwidthMeter: Boolean): HttpDataSource.Factory {
        // Cross-protocol redirects are allowed, so a redirect from http to https (or back) is
        // followed.
        return DefaultHttpDataSourceFactory(
            mUserAgent,
            if (useBandwidthMeter) BANDWIDTH_METER else null,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
            true /* allowCrossProtocolRedirects */
        )
    }

    /**
     * Returns a [MediaSource].
     */
    fun buildMediaSource(
        uri: Uri?, overrideExtension: String?,
        mediaDataSourceFactory: DataSource.Factory, mainHandler: Handler
    ): MediaSource {
        // A null URI or one without a path segment is rejected before any type inference.
        if (uri == null || uri.lastPathSegment == null) {
            throw IllegalStateException("Unsupported type")
        }

        // An override extension gets a leading dot so it is matched as a file extension; for
        // example "mpd" becomes ".mpd", which maps to DASH. Without an override, the type comes
        // from the last path segment.
        val type =
            if (!TextUtils.isEmpty(overrideExtension)) Util.inferContentType(
                ".${overrideExtension!!}"
            ) else uri.lastPathSegment?.let {
                Util.inferContentType(it)
            }
        val lastPathSegment = uri.lastPathSegment
        var tempType = type
        // Any last segment containing "m3u8" forces HLS, even over an override extension; for
        // example, override "mp4" with segment "live.m3u8" still builds an HLS source.
        if (lastPathSegment!!.contains("m3u8")) {
            tempType = C.TYPE_HLS
        }
        return when (tempType) {
            // For SmoothStreaming and DASH, manifests load through a factory without the bandwidth
            // meter, while chunks use the caller's factory.
            C.TYPE_SS -> SsMediaSource(
                uri, buildDataSourceFactory(false),
                DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                mainHandler, null
            )
            C.TYPE_DASH -> DashMediaSource(
                uri, buildDataSourceFactory(false),
                DefaultDashChunkSource.Factory(mediaDataSourceFactory),

                mainHandler, null
            )
            C.TYPE_HLS -> HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(
                uri,
                mainHandler, null
            )
            C.TYPE_OTHER -> ExtractorMediaSource(
                uri, mediaDataSourceFactory, DefaultExtractorsFactory(), mainHandler, null
            )
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    /**
     * Only redraws the overlay; removeAdView is the method that detaches its children.
     */
    fun clearAdView(simpleExoPlayerView: PlayerView?) {
        if (simpleExoPlayerView != null) {
            val frameLayout = simpleExoPlayerView.overlayFrameLayout
            frameLayout?.invalidate()
        }
    }


    /**
     * Builds the loader from this menu item's ad URI and attaches the given player; the callbacks
     * forward only error, play and end events.
     */
    fun createAdLoader(
        player : SimpleExoPlayer?, menu: Menu,
        simpleExoPlayerView: PlayerView?,
        onAdLoaderListener: OnAdLoaderListener?
    ) {
        adsLoader =
            ImaAdsLoader(context, getAdUri(menu))
        adsLoader.setPlayer(player)

        adsLoader.addCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
            override fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate) {

            }

            // An ad error reaches the listener as onEnded, the same signal as a finished ad; the
            // listener gets no separate error call.
            override fun onError(adMediaInfo: AdMediaInfo) {
                if (onAdLoaderListener != null) {
                    onAdLoaderListener.onEnded()
                }
            }

            override fun onLoaded(adMediaInfo: AdMediaInfo) {

            }

            override fun onContentComplete() {

            }

            override fun onBuffering(adMediaInfo: AdMediaInfo) {

            }

            override fun onResume(adMediaInfo: AdMediaInfo) {

            }

            override fun onPause(adMediaInfo: AdMediaInfo) {

            }

            override fun onVolumeChanged(adMediaInfo: AdMediaInfo, volume: Int) {

            }

            // Runs each time an ad starts, so one analytics event is logged per ad played.
            override fun onPlay(adMediaInfo: AdMediaInfo) {
                if (onAdLoaderListener != null) {
                    onAdLoaderListener.onPlay()

                }
                GoogleAnalyaticHandler.logEventToGA("Ads", "Video Ad Play", "AdTag")
            }

            // The overlay is invalidated before the listener hears that the ad ended.
            override fun onEnded(adMediaInfo: AdMediaInfo) {
                clearAdView(simpleExoPlayerView)
                if (onAdLoaderListener != null) {
                    onAdLoaderListener.onEnded()
                }
            }

        })
    }


    /**
     * True when the current item differs from the initial position; for example, 3 against 0 gives
     * true.
     */
    fun isAutoPlayCheck(currentItem: Int, defaultInitialPosition: Int): Boolean {
        return currentItem != defaultInitialPosition
    }

    fun pausePlayer(mPlayer: SimpleExoPlayer?) {
        // Posting lets callers use this from any thread, but the player stops only when the main
        // looper runs the task, after this method returns.
        Handler(Looper.getMainLooper()).post(Runnable {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(false)
            }
        })

    }

    fun playPlayer(mPlayer: SimpleExoPlayer?) {
        Handler(Looper.getMainLooper()).post(Runnable {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(true)
            }
        })

    }

    /**
     * The initialization check lets release be called even when no ad loader was ever created.
     */
    fun release() {
        if (::adsLoader.isInitialized)
            adsLoader.release()
    }

    fun removeAdView(simpleExoPlayerView: PlayerView?) {
        if (simpleExoPlayerView != null) {
            val frameLayout = simpleExoPlayerView.overlayFrameLayout
            frameLayout?.removeAllViews()
        }
    }

    /**
     * The only events the loader forwards; ad errors arrive as onEnded.
     */
    interface OnAdLoaderListener {
        fun onEnded()
        fun onPlay()
    }


}
