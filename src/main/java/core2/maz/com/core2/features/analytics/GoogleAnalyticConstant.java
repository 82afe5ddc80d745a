/*
 * Holds the fixed strings used as analytics event categories, actions, labels and screen names,
 * plus a separator, a few lowercase keys and two date patterns. Because this is an interface,
 * every field is implicitly public, static and final, so callers read them as compile-time
 * constants. LocalyticsWrapper, for example, formats its log timestamps with
 * GOOGLE_ANALYTICS_DATE_TIME_STAMP and TIME_DURATION_FORMAT. Several names share one value, such
 * as SEARCH and SEARCH_SCREEN both being "Search", so switching a caller between them changes
 * nothing in the sent data.
 */
package core2.maz.com.core2.features.analytics;

/**
 * There are no methods and no state. A class that implements the interface can use the constants
 * unqualified, while any other class writes GoogleAnalyticConstant.NAME.
 */
public interface GoogleAnalyticConstant {

    /**
     * Unlike most values here, this one is lowercase snake case, in the same style as START_EVENT,
     * END_EVENT and METER_VIEW_TIME_STATE.
     */
    String MPARTICLE_ARTICLE_TITLE = "article_title";
    /**
     * This has the same text as SUBSCRIBE_WINDOW, and equal string literals are interned, so the
     * two fields even compare equal with ==.
     */
    String  SUBSCRIBE_WINDOW_SCREEN="Subscribe Window";

    String NA = "";
    String LOG_IN = "Log In";
    String SEARCH ="Search";
    String REGISTER = "Register";
    /**
     * The value ends in a space, and RESTORE_PURCHASE ends in " - ", so any text concatenated
     * after either one stays separated from it.
     */
    String SECRET_UNLOCK = "Secret Unlock ";
    String RESTORE_PURCHASE = "Restore Purchases - ";
    String EVENT_CATEGORY_SETTINGS = "Settings";
    String PURCHASE_CATEGORY = "Purchases";

    String EVENT_CATEGORY_ONBOARDING="Onboarding";
    String CATEGORY_ONBOARDING_REGISTRATION="Registration";

    String EVENT_ACTION_ONBOARDING_SWIPE = "Swipe";
    String EVENT_ACTION_ONBOARDING_TAP_CTA = "Tap CTA";
    String ONBORARDING_SCREEN = "Onboarding";
    String ADS = "Ads";
    String DISPLAY_AD_VIEW_IN_FEED="Display Ad View (in feed)" ;
    String DISPLAY_AD_ACTION_IN_FEED="Display Ad Action (in feed)" ;
    String SHARE_FROM_CONTENT = "Share from Content";
    String SAVED_SECTION_TEXT = "Saved";
    String SEARCH_SCREEN = "Search";
    String SPONSOR_SCREEN_VIEW = "Sponsor Screen View";
    String SPONSOR_SCREEN_ACTION = "Sponsor Screen Action";
    String SETTING_SCREEN = "Settings";
    String SAVED_SCREEN = "Saved Section";
    String REGISTERATION = "Registration";
    String SCREEN_ONBOARDING = "App Intro";
    String NOTIFICATION_CATEGORY = "Notifications";
    String IMAGE = "Image";
    String ARTICLE_CATEGORY = "Article";
    String SHARE = "Share";

    String SHARE_FROM_FEED = "Share from Feed";

    String SAVE = "Save";

    String PRINT = "Print";
    String LOGOUT = "Log Out";
    String EMAIL = "Email";
    String TWITTER = "Twitter";
    String FACEBOOK = "Facebook";
    String PDF = "PDF";

    String ARCHIVE_FROM_SAVED_QUEUE = "Archive from Saved/Queue";

    /**
     * The separator is three characters: a space, a pipe and a space. Joining "Share" and "Email"
     * with it yields "Share | Email".
     */
    String DELIMETER = " | ";
    String BANNER_CATEGORY = "Banners";
    String BANNER_BANNER_VIEW = "Banner View";
    String BANNER_ACTION = "Banner Action";

    /**
     * The article, video and audio progress actions each come in steps of 25, 50 and 75 percent,
     * with a fourth value for completion instead of 100 percent. The four strings for each medium
     * differ only in their ending.
     */
    String ARTICLE_VIEWED_25_ACTION_EVENT = "Article Read > 25%";
    String ARTICLE_VIEWED_50_ACTION_EVENT = "Article Read > 50%";
    String ARTICLE_VIEWED_75_ACTION_EVENT = "Article Read > 75%";
    String ARTICLE_VIEWED_100_ACTION_EVENT = "Article Read to Completion";

    String VIDEO_PLAYED_25_ACTION_EVENT = "Video Played > 25%";
    String VIDEO_PLAYED_50_ACTION_EVENT = "Video Played > 50%";
    String VIDEO_PLAYED_75_ACTION_EVENT = "Video Played > 75%";
    String VIDEO_PLAYED_100_ACTION_EVENT = "Video Played to Completion";
    String VIDEO_CATEGORY = "Video";


    /**
     * These differ from START and END further down, which hold "start" and "end" without the
     * suffix, so the two pairs are not interchangeable.
     */
    String START_EVENT = "start_event";
    String END_EVENT = "end_event";
    String AUDIO_PLAYED_25_ACTION_EVENT = "Audio Played > 25%";
    String AUDIO_PLAYED_50_ACTION_EVENT = "Audio Played > 50%";
    String AUDIO_PLAYED_75_ACTION_EVENT = "Audio Played > 75%";
    String AUDIO_PLAYED_100_ACTION_EVENT = "Audio Played to Completion";
    String AUDIO_CATEGORY = "Audio";

    String SUBSCRIBE_WINDOW = "Subscribe Window";
    String SUBSCRIBE_SECTION = "Subscribe Section";
    /**
     * This is identical to SUBSCRIBE_SECTION, just as SUBSCRIBE_WINDOW_SCREEN is identical to
     * SUBSCRIBE_WINDOW.
     */
    String SUBSCRIBE_SECTION_SCREEN = "Subscribe Section";
    String SUBSCRIPTION_CATEGORY = "Subscriptions";
    String SUBSCRIPTION_TYPE_WEEKLY = "Weekly";
    String SUBSCRIPTION_TYPE_MONTHLY = "Monthly";
    String SUBSCRIPTION_TYPE_QUARTERLY = "Quarterly";
    String SUBSCRIPTION_TYPE_HALF_YEARLY = "Half Yearly";
    String SUBSCRIPTION_TYPE_ANNUALLY= "Annual";
    /**
     * Read as a date pattern, dd/MM/yyyy gives a two-digit numeric month and hh gives the 1 to 12
     * hour, so 14:07:09 prints as 02:07:09. LocalyticsWrapper uses it for start and end times in
     * its staging records.
     */
    String TIME_DURATION_FORMAT = "dd/MM/yyyy hh:mm:ss";

    String EVENT_LABEL_IMA_AD = "AdTag";
    String EVENT_ACTION_VIDEO_DOWNLOAD = "Video-Download";
    String EVENT_ACTION_AUTO_DOWNLOAD = "Auto-Download";
    String EVENT_ACTION_DELETE_CACHE = "Delete Cache";
    String EVENT_LABEL_DELETE_CACHE = "Delete Cache";
    String EVENT_LABEL_ON = "Turn On";
    String EVENT_LABEL_OFF = "Turn Off";

    /**
     * The category capitalises "In", while the two time-in-feed actions below use "in", so they
     * are distinct strings even ignoring the suffix.
     */
    String TIME_IN_ISSUE_CATEGORY = "Time In Feed";
    String GA_EVENT_TIME_IN_ISSUE_LOCKED = "Time in Feed (locked)";
    String GA_EVENT_ARTICLE_VIEW_LOCKED = "Article View (locked)" ;
    String GA_EVENT_TIME_IN_ISSUE_UNLOCKED = "Time in Feed (unlocked)";
    String GA_EVENT_ARTICLE_VIEW_UNLOCKED = "Article View (unlocked)";

    /**
     * This category covers the meter start and expiry actions and the single and subscription
     * purchase CTA actions. Each CTA variant differs only by the state in parentheses.
     */
    String METERING_CATEGORY = "Metering";
    String GA_EVENT_METERING_METER_START = "Meter - Start";
    String GA_EVENT_METERING_METER_EXPIRED = "Meter - Expired";
    String GA_EVENT_PURCHASE_CTA = "Single Purchase - CTA";
    String GA_EVENT_PURCHASE_CTA_ACTIVE = "Single Purchase - CTA (Active)";
    String GA_EVENT_PURCHASE_CTA_INACTIVE = "Single Purchase - CTA (Inactive)";
    String GA_EVENT_PURCHASE_CTA_EXPIRED = "Single Purchase - CTA (Expired)";
    String GA_EVENT_SUBSCRIPTION_CTA_EXPIRED = "Sub Purchase - CTA (Expired)";
    String GA_EVENT_SUBSCRIPTION_CTA_INACTIVE = "Sub Purchase - CTA (Inactive)";
    String GA_EVENT_SUBSCRIPTION_CTA = "Sub Purchase - CTA";
    String GA_EVENT_SUBSCRIPTION_CTA_ACTIVE= "Sub Purchase - CTA (Active)";
    String GA_EVENT_SUBSCRIPTION_SUB_WINDOW= "Sub Purchase - Sub Window";
    String GA_EVENT_SUBSCRIPTION_SUB_SECTION= "Sub Purchase - Sub Section";


    // App Session..
    String END = "end";
    String START = "start";
    String APP_SESSION_START = "App Session Start";
    String APP_SESSION_END = "App Session End";
    String AUTHENTICATION_ACCESS = "Authenticated Access";
    String AUTHENTICATION_ACCESS_LOGOUT = "Authenticated Access Log Out";
    String AUTHENTICATION_ACCESS_FAILURE = "Authenticated Access Failure";
    String UNLOCKED_FEED_UNIQUE_VIEWS = "Unlocked Feed - Unique Views";
    String GA_EVENT_APP_LAUNCHED = "App Launched";
    /**
     * This has the same text as MAZ_INTERNAL.
     */
    String MAZ_INTERNAL_CATEGORY = "MAZ Internal";
    String MAZ_INTERNAL = "MAZ Internal";
    String PURCHASE = "Purchase";
    String SUB = "Sub";
    String SUB_SECTION = "Sub Section";
    String SUB_WINDOW = "Sub Window";
    String COMMENTED_POSTED="Comment Posted";
    String SHARE_DESTINATION = "Share Destination";
    String SEARCH_QUERY = "Search Query";
    String DOWNLOADS="Downloads";
    String VIDEO_USER_INITIATED="VideoUserInitiated";
    String VIDEO_ADS_PLAY="Video Ad Play";
    String VIDEO_ADS_SKIP="Video Ad Skip";

    String DOWNLOAD="Download";
    String DELETE_DOWNLOAD="Delete Download";
    /**
     * This differs from TIME_DURATION_FORMAT only in MMM, which gives the short month name instead
     * of its number. LocalyticsWrapper stamps most of its staging log records with it.
     */
    String GOOGLE_ANALYTICS_DATE_TIME_STAMP = "dd/MMM/yyyy hh:mm:ss";
    String SKIP = "Skip";
    String METER_VIEW_TIME_STATE = "meter_view_time_state";
    String CANCEL = "Cancel";


    //Clippings
    String CLIPPING_SCISSIORS_BUTTON = "Clippings (Scissors) Button";
    String CLIPPING_GESTURE = "Clippings Gesture";
    String CLIPPING_SHARE = "Clippings Share";
    String NOTIFICATION_SHARE = "Notification Share";
    String NOTIFICATION_SAVE = "Notification Save";
    String NOTIFICATION_OPEN="Notification Open";
}
