/*
 * Wraps one validation message, fixed at construction and read back through its getter.
 */
package core2.maz.com.core2.data.model;

public class ValidationError {
    private String validationMessage;

    public ValidationError(String validationMessage) {
        this.validationMessage = validationMessage;
    }

    public String getValidationMessage() {
        return validationMessage;
    }
}
