/*
 * Holds a CCPA mail id and message, read-only to other classes.
 */
package core2.maz.com.core2.data.api.responsemodel

class Ccpa {

    var ccpaMailId: String? = null
        private set

    var ccpaMessage: String? = null
        private set
}
