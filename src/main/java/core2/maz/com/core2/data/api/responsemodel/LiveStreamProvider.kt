/*
 * Serializable live-stream source type and URL, with idle and active refresh times defaulting to 1
 * and 5.
 */
package core2.maz.com.core2.data.api.responsemodel

class LiveStreamProvider : java.io.Serializable {

    var type: String? = null
        private set

    var url: String? = null
        private set

    val idleRefreshTime: Int? = 1

    val activeRefreshTime: Int? = 5
}
