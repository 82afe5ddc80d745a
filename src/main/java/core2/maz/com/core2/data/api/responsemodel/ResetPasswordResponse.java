/*
 * Read-only holder for three password reset options: whether to show several forgot-password
 * choices, an external web URL, and an external API flag. With no setters or constructor
 * arguments, its fields keep their defaults (false, null) unless written directly.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class ResetPasswordResponse {
    private boolean showMultipleForgotPassword;
    private String extForgotPasswordWebUrl;
    private boolean extForgotPasswordAPI;

    public String getExtForgotPasswordWebUrl() {
        return extForgotPasswordWebUrl;
    }

    public boolean isExtForgotPasswordAPI() {
        return extForgotPasswordAPI;
    }

    public boolean isShowMultipleForgotPassword() {
        return showMultipleForgotPassword;
    }
    /**
     * The URL is wrapped in single quotes, so an unset URL prints as 'null'.
     */
    @Override
    public String toString() {
        return "ResetPasswordResponse{" +
                "showMultipleForgotPassword=" + showMultipleForgotPassword +
                ", extForgotPasswordWebUrl='" + extForgotPasswordWebUrl + '\'' +
                ", extForgotPasswordAPI=" + extForgotPasswordAPI +
                '}';
    }
}
