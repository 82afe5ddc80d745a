/*
 * Holds a support email's subject, message and two header/message pairs as read-only strings, each
 * set once in init from the constructor arguments.
 */
package core2.maz.com.core2.features.support.model

class EmailData(
    subject: String, message: String, type1Header: String,
    type1Message: String, type2Header: String, type2Message: String
) {
    val subject: String
    val message: String
    val type1Header: String
    val type1Message: String
    val type2Header: String
    val type2Message: String

    init {
        this.subject = subject
        this.message = message
        this.type1Header = type1Header
        this.type1Message = type1Message
        this.type2Header = type2Header
        this.type2Message = type2Message
    }
}
