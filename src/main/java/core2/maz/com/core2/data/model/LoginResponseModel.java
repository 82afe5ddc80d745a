/*
 * The answer to registering or to login polling: success flag, e-mail, auth token, numeric user id
 * and display name. Field names keep the server's snake_case keys, and a missing user_id reads as
 * 0.
 */
package core2.maz.com.core2.data.model;

public class LoginResponseModel {
    private boolean success;
    private String email;
    private String auth_token;
    private long user_id;
    private String display_name;

    public boolean isSuccess() {
        return success;
    }

    public String getEmail() {
        return email;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getDisplay_name() {
        return display_name;
    }
}
