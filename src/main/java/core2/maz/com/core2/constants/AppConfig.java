/*
 * Exposes app settings as constants read from the configuration parsed in MyApplication. Each
 * field is evaluated once, when the class is first initialized, so
 * MyApplication.configurationObject and its subscription and mobile sections must be non-null by
 * then. Later changes to that object are not seen here.
 */
package core2.maz.com.core2.constants;

import core2.maz.com.core2.application.MyApplication;

public final class AppConfig {

    public static final String kAppName = MyApplication.configurationObject.getkAppName();

    public static final String kEnvironment = MyApplication.configurationObject.getkEnvironment();

    /**
     * Makes MyApplication use a 60000 ms feed refresh countdown instead of fifteen minutes.
     */
    public static final boolean IS_STAGING = MyApplication.configurationObject.isStaging();

    public static final boolean isAnalyticsLogs = MyApplication.configurationObject.iskAnalyticsLogs();

    public static final boolean isHasMRSS = MyApplication.configurationObject.iskHasMRSS();

    public static final String AppId = MyApplication.configurationObject.getkAppId();

    /**
     * Subscription values come from getSubscriptionConfig(); the mobile ones further down come
     * from getMobileConfig().
     */
    public static final String[] SUBSCRIBER_LOGIN_TYPE_NAMES = MyApplication.configurationObject.getSubscriptionConfig().getkSubscriberLoginTypeNames();

    public static final boolean SUBSCRIBER_SHOW_TIPIMAGE = MyApplication.configurationObject.getSubscriptionConfig().iskSubscriberLoginShowTipImage();

    public static final String MINIMUM_DAYS_TO_VERIFY_LOGIN = MyApplication.configurationObject.getSubscriptionConfig().getkMinimumDaysToVerifySubscriberLogin();

    public static final String kVersionName = MyApplication.configurationObject.getMobileConfig().getVersionName();

    /**
     * Banner size flags are read from the DFP ad section of the mobile configuration.
     */
    public static final boolean DFP_BANNER_SIZE = MyApplication.configurationObject.getMobileConfig().getDfpAdsConfig().iskGADAdSizeBanner();

    public static final boolean DFP_LARGE_BANNER_SIZE = MyApplication.configurationObject.getMobileConfig().getDfpAdsConfig().iskGADAdSizeLargeBanner();

    public static final boolean DFP_MEDIUM_RECT_SIZE = MyApplication.configurationObject.getMobileConfig().getDfpAdsConfig().iskGADAdSizeMediumRectangle();

    public static final String FEEDBACK_EMAIL = MyApplication.configurationObject.getkSupportEmail();

    /**
     * An empty array fixed here, not read from the configuration.
     */
    public static final String[][] kSubscriberLoginPlaceHolders = new String[0][];

    public static final boolean subHideZipCode = MyApplication.configurationObject.getSubscriptionConfig().iskHidesZipField();

    public static final String kSubscriberStatusAPIUrl = MyApplication.configurationObject.getSubscriptionConfig().getkSubscriberStatusAPIUrl();

    /**
     * SUBSCRIPTION
     * ANDROID
     */

    public static final String kPrintSubscriberInAppProductID=MyApplication.configurationObject.getSubscriptionConfig().getkPrintSubscriberInAppProductID();


    /**
     * MyApplication.hasGA treats this as present only when it has more than one character.
     */
    public static final String GA_TRACKING_ID = MyApplication.configurationObject.getMobileConfig().getkAndroidGATrackingId();

    public static final String MASTER_TRACKING_ID = MyApplication.configurationObject.getMobileConfig().getkMasterGATrackingId();

    public static final int STAGING_SERVER = MyApplication.configurationObject.getkStagingServer();

    /**
     * Localytics auto-integration runs at startup only when this is non-empty.
     */
    public static final String KLOCALYTICS_APP_KEY = MyApplication.configurationObject.getMobileConfig().getkLocalyticsAppKey();

    public static final String KGOOGLE_LICENSE_KEY = MyApplication.configurationObject.getMobileConfig().getGoogle_license_key();

    /**
     * Together with a non-empty kFacebookAppId resource, turns on Facebook SDK setup at startup.
     */
    public static final boolean isEnableFaceBookAnalytics = MyApplication.configurationObject.getMobileConfig().iskEnableFaceBookAnalytics();

    public static final boolean isRemovePoweredByMaz = MyApplication.configurationObject.getMobileConfig().isRemovePoweredByMaz();

    public static final int kAutoCacheItemLimitCount = MyApplication.configurationObject.getMobileConfig().getkAutoCacheItemLimitCount();

    public static final boolean isStaticSavedSection = MyApplication.configurationObject.iskHasStaticSavedSection();
}
