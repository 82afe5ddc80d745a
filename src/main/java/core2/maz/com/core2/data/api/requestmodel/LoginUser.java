package core2.maz.com.core2.data.api.requestmodel;

import core2.maz.com.core2.data.model.GdprModel;

/**
 * The body of the WSS login calls: e-mail and password, or a Facebook/Twitter token, with the GDPR choices.
 */
public class LoginUser {
    private String email;
    private String password;
    private String token;
    private String tokenSecret;
    private GdprModel gdpr;

    public LoginUser(String email, String password, String token, String tokenSecret) {
        this.email = email;
        this.password = password;
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public void setGdpr(GdprModel gdpr) {
        this.gdpr = gdpr;
    }
}
