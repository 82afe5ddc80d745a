/*
 * Registration payload that pairs a force flag with the app user; both are filled only through
 * setters.
 */
package core2.maz.com.core2.data.model;

public class RegisterUserModel {
    private boolean force;
    private UserModel app_user;

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setApp_user(UserModel app_user) {
        this.app_user = app_user;
    }
}
