/*
 * Holds a legal link's label and URL, read-only to other classes.
 */
package core2.maz.com.core2.data.api.responsemodel

class Legal {

    var legalLabel: String? = null
        private set

    var legalUrl: String? = null
        private set
}
