/*
 * Only a status equal to "active" counts as live, and current_event is passed on as the stream id.
 */
package core2.maz.com.core2.features.livechannels.jwplayer

class LiveChannelResponse {
    val status: String? = null
    val current_event: String? = null
}
