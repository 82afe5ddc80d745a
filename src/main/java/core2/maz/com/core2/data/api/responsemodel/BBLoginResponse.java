/*
 * Holds a login answer's user id, user key and e-mail, readable only through getters.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class BBLoginResponse {
    private String userId;
    private String userKey;
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getEmail() {
        return email;
    }
}
