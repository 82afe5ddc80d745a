/*
 * Static helpers for the support screens: they toggle the send button between an enabled
 * primary-coloured state and a disabled grey one, build and launch the support e-mail from an
 * EmailData, and keep one option of a custom radio group checked.
 */
package core2.maz.com.core2.features.support.supportutils;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.features.support.model.EmailData;

public class HelpUtils {

    /**
     * Greys the button and blocks clicks; enableSendEmailBtn undoes both and takes the colour from
     * CachingManager.
     */
    public static void disableSendEmailBtn(Button button, FragmentActivity activity) {
        button.setEnabled(false);
        button.setBackgroundColor(Color.LTGRAY);
    }

    public static void enableSendEmailBtn(Button button, FragmentActivity activity) {
        button.setEnabled(true);
        button.setBackgroundColor(CachingManager.getPrimaryColor(activity));
    }

    // an email to the support address with the form's answers, then the message
    public static void sendEmail(FragmentActivity activity, EmailData emailData) {
        // Each section is its header line, its message line and a blank line, and the free message
        // closes the body, e.g. "Device\nPhone\n\nIssue\nCrash\n\nIt stops".
        String text = emailData.getType1Header() + "\n" + emailData.getType1Message() + "\n\n";
        // An empty second header drops the second header and its message from the body.
        if (!emailData.getType2Header().isEmpty())
            text += emailData.getType2Header() + "\n" + emailData.getType2Message() + "\n\n";
        // ACTION_SENDTO with a mailto URI limits the choice to e-mail apps; the recipient comes
        // from EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(activity.getString(R.string.txt_mail_to)));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.FEEDBACK_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.kAppName + " " + emailData.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, text + emailData.getMessage());
        // With no app able to send mail, nothing starts and the call returns quietly instead of
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(intent);
    }

    // checks the clicked option of a group (CustomRadioButton or CustomRadioButtonEdit) and unchecks the others
    public static void checkOption(View clicked, View... options) {
        // Each option must hold a RadioButton with id radioButton; the match is by identity, so a
        // clicked view outside the options leaves all of them unchecked.
        for (View option : options)
            ((RadioButton) option.findViewById(R.id.radioButton)).setChecked(option == clicked);
    }
}
