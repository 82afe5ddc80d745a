/*
 * Read-only subscription settings: login type names, a tip-image flag, a minimum-days value, a
 * zip-field flag, a status API URL and a print product ID; with no setters, a plain new instance
 * returns null or false from every getter.
 */
package core2.maz.com.core2.data.model;

public class SubscriptionConfig {
    private String[] kSubscriberLoginTypeNames;
    private boolean kSubscriberLoginShowTipImage;
    /**
     * Kept as a String and possibly null, so callers must parse it themselves.
     */
    private String kMinimumDaysToVerifySubscriberLogin;
    private boolean kHidesZipField;
    private String kSubscriberStatusAPIUrl;
    private String kPrintSubscriberInAppProductID;

    public String[] getkSubscriberLoginTypeNames() {
        return kSubscriberLoginTypeNames;
    }

    public boolean iskSubscriberLoginShowTipImage() {
        return kSubscriberLoginShowTipImage;
    }

    public String getkMinimumDaysToVerifySubscriberLogin() {
        return kMinimumDaysToVerifySubscriberLogin;
    }

    public boolean iskHidesZipField() {
        return kHidesZipField;
    }

    public String getkSubscriberStatusAPIUrl() {
        return kSubscriberStatusAPIUrl;
    }

    public String getkPrintSubscriberInAppProductID() {
        return kPrintSubscriberInAppProductID;
    }
}
