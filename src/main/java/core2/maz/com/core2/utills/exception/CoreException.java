package core2.maz.com.core2.utills.exception;

/**
 * A failure of a login step, with the message to show the user.
 */
public class CoreException extends Exception {
    /**
     * Carries only a message, with no cause attached.
     */
    public CoreException(String message) {
        super(message);
    }
}
