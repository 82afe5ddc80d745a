/*
 * The mobile part of the app's configuration: analytics keys, ad settings, server base URL and
 * feature flags, read through getters only. AppConstants.isBloomberg reads bloomberg, and the
 * fields below are used by AppConstants.getBaseUrl and DfpAdUtils.displayDfpAd.
 */
package core2.maz.com.core2.data.model;

public class MobileConfig {
    private String versionName;
    private DfpAdsConfig dfpAdsConfig;
    private String kAndroidGATrackingId;
    private String kMasterGATrackingId;
    private String kLocalyticsAppKey;
    private String google_license_key;
    private boolean kEnableFaceBookAnalytics;
    private boolean removePoweredByMaz;
    private int kAutoCacheItemLimitCount;
    /**
     * The default server address; AppConstants.getBaseUrl returns it only when the core2.baseUrl
     * system property is unset.
     */
    private String kBaseUrl;
    private boolean bloomberg;
    /**
     * DfpAdUtils uses this only when the view has no ad unit yet and the caller passes null.
     */
    private String kDfpAdUnitId;

    public String getVersionName() {
        return versionName;
    }

    public DfpAdsConfig getDfpAdsConfig() {
        return dfpAdsConfig;
    }

    public String getkAndroidGATrackingId() {
        return kAndroidGATrackingId;
    }

    public String getkMasterGATrackingId() {
        return kMasterGATrackingId;
    }

    public String getkLocalyticsAppKey() {
        return kLocalyticsAppKey;
    }

    public String getGoogle_license_key() {
        return google_license_key;
    }

    public boolean iskEnableFaceBookAnalytics() {
        return kEnableFaceBookAnalytics;
    }

    public boolean isRemovePoweredByMaz() {
        return removePoweredByMaz;
    }

    public int getkAutoCacheItemLimitCount() {
        return kAutoCacheItemLimitCount;
    }

    public String getkBaseUrl() {
        return kBaseUrl;
    }

    public boolean isBloomberg() {
        return bloomberg;
    }

    public String getkDfpAdUnitId() {
        return kDfpAdUnitId;
    }
}
