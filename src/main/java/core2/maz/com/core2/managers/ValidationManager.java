package core2.maz.com.core2.managers;

import android.util.Patterns;

import core2.maz.com.core2.R;
import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.model.ValidationError;

/**
 * Rules of the login and print-subscription fields; a null result means valid.
 */
public class ValidationManager {
    public static final int MIN_PASSWORD_LENGTH = 6;

    private static ValidationError error(int message) {
        return new ValidationError(MyApplication.getAppContext().getString(message));
    }

    public static ValidationError validatePrintSubFields(String value) {
        return value == null || value.trim().isEmpty() ? error(R.string.validation_required) : null;
    }

    public static ValidationError validateEmailId(String email) {
        if (email == null || email.trim().isEmpty())
            return error(R.string.validation_email_empty);
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() ? null : error(R.string.validation_email_invalid);
    }

    // a new password must be long enough; an existing one is the server's to check
    public static ValidationError validatePassword(String password, boolean isNewPassword) {
        if (password == null || password.isEmpty())
            return error(R.string.validation_password_empty);
        return isNewPassword && password.length() < MIN_PASSWORD_LENGTH ? error(R.string.validation_password_short) : null;
    }
}
