/*
 * Holds app configuration on top of MasterResponse: flags, names, an app id, and nested mobile and
 * subscription settings. There are no setters, so each field keeps whatever value it was given
 * when the object was built, or its default: false for the booleans and null for the strings and
 * nested objects.
 */
package core2.maz.com.core2.data.model;

import core2.maz.com.core2.data.api.responsemodel.MasterResponse;

public class ConfigurationObject extends MasterResponse {

    private boolean kHasMRSS;

    private boolean kAnalyticsLogs;

    private boolean kHasStaticSavedSection;

    /**
     * Set explicitly to 0, the same as Java's default for an int, so a missing value reads as 0.
     */
    private int kStagingServer = 0;

    private String kEnvironment;

    private String kAppName;

    private String kSupportEmail;

    private boolean kStaging;

    private MobileConfig mobile;

    private SubscriptionConfig subscription;

    private String kAppId;

    /**
     * @return The mobile
     */
    public MobileConfig getMobileConfig() {
        return mobile;
    }

    /**
     * @return The subscription
     */
    public SubscriptionConfig getSubscriptionConfig() {
        return subscription;
    }

    public boolean iskAnalyticsLogs() {
        return kAnalyticsLogs;
    }

    public boolean iskHasStaticSavedSection() {
        return kHasStaticSavedSection;
    }

    public int getkStagingServer() {
        return kStagingServer;
    }

    public String getkEnvironment() {
        return kEnvironment;
    }

    public String getkAppName() {
        return kAppName;
    }

    public String getkSupportEmail() {
        return kSupportEmail;
    }

    public boolean isStaging() {
        return kStaging;
    }

    public String getkAppId() {
        return kAppId;
    }

    public boolean iskHasMRSS() {
        return kHasMRSS;
    }

}
