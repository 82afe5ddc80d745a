package core2.maz.com.core2.data.model;

/**
 * The app user sent to user sync: a temporary user is known by its device id only, a signed-in one by its
 * login type and details.
 */
public class UserModel {
    private int login_type;
    private String email;
    private String password;
    private String first_name;
    private String last_name;
    private String access_token;
    private String device_id;
    private String uid;
    private GdprModel gdpr;

    public UserModel(int login_type, String email, String password, String first_name, String last_name,
                     String access_token, String device_id) {
        this.login_type = login_type;
        this.email = email;
        this.password = password;
        this.first_name = first_name;
        this.last_name = last_name;
        this.access_token = access_token;
        this.device_id = device_id;
    }

    public UserModel(String androidId) {
        this.device_id = androidId;
    }

    // the account's id at the sign-in service
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGdpr(GdprModel gdpr) {
        this.gdpr = gdpr;
    }
}
