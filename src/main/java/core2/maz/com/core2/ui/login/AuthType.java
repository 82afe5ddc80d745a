package core2.maz.com.core2.ui.login;

/**
 * <p>
 * Ways in which a user can authenticate.
 * </p>
 */

public enum AuthType {
    /**
     * The constructor drops its label, so a constant can only be told apart by name() or
     * ordinal().
     */
    AUTH_WEBSITE("website"),
    AUTH_ONSCREEN("OnScreen");

    // The label is accepted but not stored.
    AuthType(String label) {}
}
