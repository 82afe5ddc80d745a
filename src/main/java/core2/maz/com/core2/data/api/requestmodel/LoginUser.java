package core2.maz.com.core2.data.api.requestmodel;

/**
 * The body of the WSS login calls: e-mail and password, or a Facebook/Twitter token.
 */
public class LoginUser {
    private String email;
    private String password;
    private String token;
    private String tokenSecret;

    public LoginUser(String email, String password, String token, String tokenSecret) {
        this.email = email;
        this.password = password;
        this.token = token;
        this.tokenSecret = tokenSecret;
    }
}
