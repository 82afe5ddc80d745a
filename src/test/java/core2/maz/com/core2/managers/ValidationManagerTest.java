/*
 * Checks the messages ValidationManager returns for bad e-mail, password and print-subscription
 * input, and that it returns null when the input passes.
 */
package core2.maz.com.core2.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationManagerTest {

    @Test
    public void emailMustBeGivenAndWellFormed() {
        // A single space counts as no address at all, while the next-but-one check shows that a
        // well-formed address with spaces around it still passes.
        assertEquals("Please enter your e-mail address", ValidationManager.validateEmailId(" ").getValidationMessage());
        assertEquals("Please enter a valid e-mail address", ValidationManager.validateEmailId("reader@").getValidationMessage());
        assertNull(ValidationManager.validateEmailId(" reader@weeklynews.example "));
    }

    @Test
    public void onlyANewPasswordNeedsSixCharacters() {
        assertEquals("Please enter your password", ValidationManager.validatePassword("", false).getValidationMessage());
        // The boolean picks the length rule: with true, "abc12" fails at five characters, with
        // false the same text passes, and "abc123" passes with true at six.
        assertEquals("Your password must have at least 6 characters", ValidationManager.validatePassword("abc12", true).getValidationMessage());
        assertNull(ValidationManager.validatePassword("abc12", false));
        assertNull(ValidationManager.validatePassword("abc123", true));
    }

    @Test
    public void printSubscriptionFieldsAreRequired() {
        // An empty value gets the required-field message and a non-empty pin passes.
        assertEquals("This field is required", ValidationManager.validatePrintSubFields("").getValidationMessage());
        assertNull(ValidationManager.validatePrintSubFields("APP4821"));
    }
}
