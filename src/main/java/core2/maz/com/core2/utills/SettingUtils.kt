package core2.maz.com.core2.utills

import android.app.Activity
import android.content.Intent
import android.net.Uri

import core2.maz.com.core2.R
import core2.maz.com.core2.application.MyApplication
import core2.maz.com.core2.managers.PersistentManager

object SettingUtils {
    /**
     * Opens an email app with the given CCPA mail address as recipient and with subject & body pre-filled.
     *
     * @param activity activity used to resolve strings and start the email app
     * @param ccpaMailId recipient address
     */
    @JvmStatic
    fun sendEmail(activity: Activity, ccpaMailId: String) {
        val appNameVal: String = MyApplication.getAppContext().resources.getString(R.string.kAppName)
        val subject = activity.getString(R.string.txt_ccpa_email_subject, appNameVal)
        // trimIndent removes the shared indentation, so the blank lines stay as paragraph breaks
        // in the mail.
        val body = """
            ${activity.getString(R.string.txt_hello)},
            
            ${activity.getString(R.string.txt_ccpa_email_message)}

            ${activity.getString(R.string.txt_email_id)}${" "}${PersistentManager.getFBEmail()}
            
            ${activity.getString(R.string.txt_thanks)},
            
            """.trimIndent()
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with mailto data limits the chooser to email apps.
        emailIntent.data = Uri.parse(activity.getString(R.string.txt_mail_to))
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(ccpaMailId))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)
        // If no app handles the mailto intent, nothing is started and the user gets no feedback.
        if (emailIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(emailIntent)
        }
    }
}
