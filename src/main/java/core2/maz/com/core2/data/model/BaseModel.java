package core2.maz.com.core2.data.model;

import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.utills.Utils;

/**
 * The credentials every user-sync request carries: the user's auth token, the app token and the platform.
 */
public class BaseModel {
    private String auth_token;
    private String token;
    private String platform;

    public BaseModel() {
        auth_token = Utils.getAuthToken();
        token = AppConfig.AppId;
        platform = AppConstants.isAmazon ? "amazon_mobile" : "android_mobile";
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getToken() {
        return token;
    }

    public String getPlatform() {
        return platform;
    }
}
