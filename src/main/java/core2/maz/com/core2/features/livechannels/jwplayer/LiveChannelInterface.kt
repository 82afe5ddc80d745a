/*
 * Receives the live or idle result of each live-stream polling response.
 */
package core2.maz.com.core2.features.livechannels.jwplayer

interface LiveChannelInterface{
    fun liveStreamActive(id:String?)
    fun liveStreamInActive()
}
