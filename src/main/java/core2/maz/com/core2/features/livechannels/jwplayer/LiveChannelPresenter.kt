/*
 * Polls a live-stream provider's URL on a repeating timer and tells a LiveChannelInterface whether
 * the stream is live. Each response selects either the active or the idle refresh time. When that
 * time differs from the current period, the timer is rebuilt with the new period. Callers start
 * with startLiveChannelPolling and stop with cancelLiveChannelTimer.
 */
package core2.maz.com.core2.features.livechannels.jwplayer

import android.os.Handler
import android.util.Log
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient
import core2.maz.com.core2.data.api.responsemodel.LiveStreamProvider
import core2.maz.com.core2.utills.AppUtils
import java.util.Timer
import java.util.TimerTask

class LiveChannelPresenter(val liveChannelInterface: LiveChannelInterface) {

    /**
     * Repeat period in milliseconds, kept so each response can tell whether rescheduling is
     * needed.
     */
    private var POLLING_PERIOD = 60000
    private var DELAY = 0
    private var isPollingRunning = false

    lateinit var liveChannelTimer: Timer
    lateinit var doAsynchronousTask: TimerTask

    fun sendLiveChannelPollingRequest(liveStreamProvider: LiveStreamProvider) {
        Log.d("JWPlayer", "JWPlayerPollingRequest: ")

        MazConnectAPIClient.getRequest().sendLiveChannelPollingRequest(liveStreamProvider.url)
            .enqueue(object : MazConnectAPICallback<LiveChannelResponse>() {
                override fun onSuccess(response: LiveChannelResponse) {
                    if (!AppUtils.isEmpty(response)) {
                        // Refresh times come in minutes; the polling period is kept in milliseconds
                        if ("active" == response.status) {
                            liveChannelInterface.liveStreamActive(response.current_event)

                            // The restarted timer polls again at once, so it is restarted only on
                            // a change. For example, activeRefreshTime 2 gives 120000 ms; the
                            // immediate re-poll then finds the period equal and leaves the timer
                            // alone.
                            if (POLLING_PERIOD != liveStreamProvider.activeRefreshTime!! * 60000) {
                                POLLING_PERIOD = liveStreamProvider.activeRefreshTime!! * 60000
                                cancelLiveChannelTimer()
                                startLiveChannelPolling(liveStreamProvider, POLLING_PERIOD)
                            }
                        } else {
                            liveChannelInterface.liveStreamInActive()

                            if (POLLING_PERIOD != liveStreamProvider.idleRefreshTime!! * 60000) {
                                POLLING_PERIOD = liveStreamProvider.idleRefreshTime!! * 60000
                                cancelLiveChannelTimer()
                                startLiveChannelPolling(liveStreamProvider, POLLING_PERIOD)
                            }
                        }
                    }
                }

                override fun onError(error: String) {
                }
            })
    }

    fun cancelLiveChannelTimer(){
        // Because of the isInitialized checks, this can be called before polling ever started
        // without throwing.
        if (::doAsynchronousTask.isInitialized) doAsynchronousTask.cancel()
        if(::liveChannelTimer.isInitialized) {
            liveChannelTimer.cancel()
            liveChannelTimer.purge()
        }
        isPollingRunning = false
    }

     fun isLiveChannelTimerInitialised() = isPollingRunning

     fun startLiveChannelPolling(liveStreamProvider: LiveStreamProvider,pollingTime: Int){

         // Zero marks a first start, so the idle time seeds the period; any other argument is
         // ignored in favour of the field.
         if (pollingTime == 0) POLLING_PERIOD = liveStreamProvider.idleRefreshTime!! * 60000

        isPollingRunning = true
        // This Handler binds to the calling thread's Looper, so every request runs there rather
        // than on the Timer thread.
        val handler = Handler()
        liveChannelTimer = Timer()
        doAsynchronousTask = object : TimerTask() {
            override fun run() {
                handler.post(Runnable {
                    try {
                        sendLiveChannelPollingRequest(liveStreamProvider)
                    } catch (e: Exception) {
                    }
                })
            }
        }

        // With DELAY of 0, the first request fires immediately.
        liveChannelTimer.schedule(doAsynchronousTask, DELAY.toLong(), POLLING_PERIOD.toLong())
    }

}
