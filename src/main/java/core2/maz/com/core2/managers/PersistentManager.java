/*
 * Keeps all of the app's saved state in one private SharedPreferences file, behind plain static
 * getters and setters. Strings that were never set read as "", and booleans read as false unless
 * the getter names another default. Lists, maps and SubscriptionInfo are stored as Gson JSON
 * strings and rebuilt on every read, so callers change a copy and must pass it back to the setter
 * to save it. Writes use apply(), which updates memory at once and writes to disk in the
 * background.
 */
package core2.maz.com.core2.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.SubscriptionInfo;
import core2.maz.com.core2.features.usersync.MeterSynUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's saved state: users, consents, analytics context, unlock times, subscriptions and flags.
 */
public class PersistentManager {
    /**
     * Every value lives under this file name, so renaming it leaves all earlier saved values
     * unread.
     */
    private static final String PREFERENCES = "core2_preferences";
    public static final String EMAIL = "Email";
    private static final String USER_ID = "UserId";
    private static final String AUTH_TOKEN = "AuthToken";
    private static final String LOGIN_TYPE = "LoginType";
    private static final String TEMP_USER_ID = "TempUserId";
    private static final String TEMP_USER_AUTH_TOKEN = "TempUserAuthToken";
    private static final String DISPLAY_NAME = "DisplayName";
    private static final String GDPR_CONSENT = "GdprConsent";
    private static final String THIRD_PARTY_GDPR_CONSENT = "ThirdPartyGdprConsent";
    private static final String FB_TOKEN = "FBToken";
    private static final String FB_ID = "FBid";
    private static final String FB_FIRST_NAME = "FBFirstName";
    private static final String SAVED_IMAGE_PATH = "SavedImagePath";
    private static final String SAVED_FILL_IMAGE_PATH = "SavedFillImagePath";
    private static final String PROGRESS_ITEMS = "ProgressItems";
    private static final String HISTORY_ITEMS = "HistoryItems";
    private static final String ON_BOARDING_FLOW_SHOWN = "OnBoardingFlowShown";
    private static final String APP_UPDATED = "AppUpdated";
    private static final String APP_VERSION = "AppVersion";
    private static final String COUNTRY_CODE = "CountryCode";
    /**
     * A prefix for per-feed keys: feed "abc" is stored under "FeedUnLockedTime_abc".
     */
    private static final String FEED_UNLOCKED_TIME = "FeedUnLockedTime_";
    private static final String LOCALYTICS_LOGS_ON_STAGING = "LocalyticsLogsOnStaging";
    private static final String ANALYTICS_LOGS_ON_STAGING = "AnalyticsLogsOnStaging";
    private static final String ITEM_TITLE = "ItemTitle";
    private static final String METERING_CATEGORY_INFO = "MeteringCategoryInfo";
    private static final String SUBSCRIPTION_INFO = "SubscriptionInfo";
    private static final String PODCAST_SUBSCRIBE_LIST = "PodCastSubscribeList";
    private static final String PODCAST_SUBSCRIBE_LIST_ITEM = "PodCastSubscribeListItem";
    private static final String VIEW_COUNT_OBJECT = "ViewCountObject";
    private static final String GA_CLIENT_ID = "GAClientId";

    /**
     * The file is looked up on each call; Android keeps one cached instance for each name.
     */
    private static SharedPreferences preferences() {
        return MyApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // A missing key reads as "" and never as null, so callers test with isEmpty().
        return preferences().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply() makes the new value readable straight away, even before it reaches disk.
        preferences().edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void setLoginUser(String userId, String authToken, String loginType) {
        // One editor commits all three values together, so no read can see a new id paired with an
        // old token.
        preferences().edit().putString(USER_ID, userId).putString(AUTH_TOKEN, authToken)
                .putString(LOGIN_TYPE, loginType).apply();
    }

    public static void logout() {
        // Only the sign-in and Facebook values and the e-mail are removed; the temp user, display
        // name, consents, items, flags and metering data stay.
        preferences().edit().remove(USER_ID).remove(AUTH_TOKEN).remove(LOGIN_TYPE).remove(EMAIL).remove(FB_TOKEN)
                .remove(FB_ID).remove(FB_FIRST_NAME).apply();
    }

    public static String getUserId() {
        return getString(USER_ID);
    }

    public static String getAuthToken() {
        return getString(AUTH_TOKEN);
    }

    public static boolean isUserAuthenticationDone() {
        // Signed in means only that a user id is stored; the token is not checked.
        return !getUserId().isEmpty();
    }

    public static String getTempUserId() {
        return getString(TEMP_USER_ID);
    }

    public static void setTempUserId(String tempUserId) {
        putString(TEMP_USER_ID, tempUserId);
    }

    public static String getTempUserAuthToken() {
        return getString(TEMP_USER_AUTH_TOKEN);
    }

    public static void setTempUserAuthToken(String tempUserAuthToken) {
        putString(TEMP_USER_AUTH_TOKEN, tempUserAuthToken);
    }

    public static void setDisplayName(String displayName) {
        putString(DISPLAY_NAME, displayName);
    }

    public static boolean isGdprConsent() {
        return preferences().getBoolean(GDPR_CONSENT, false);
    }

    public static void setGdprConsent(boolean consent) {
        putBoolean(GDPR_CONSENT, consent);
    }

    public static boolean isThirdPartyGdprConsent() {
        return preferences().getBoolean(THIRD_PARTY_GDPR_CONSENT, false);
    }

    public static void setThirdPartyGdprConsent(boolean consent) {
        putBoolean(THIRD_PARTY_GDPR_CONSENT, consent);
    }

    public static void setFBToken(String token) {
        putString(FB_TOKEN, token);
    }

    public static String getFBToken() {
        return getString(FB_TOKEN);
    }

    public static void setFBid(String id) {
        putString(FB_ID, id);
    }

    public static void setFBFirstName(String firstName) {
        putString(FB_FIRST_NAME, firstName);
    }

    public static String getFBFirstName() {
        return getString(FB_FIRST_NAME);
    }

    // one address for every way of signing in: Facebook, e-mail and web (AppUtils.storeDataInSharedPreference)
    public static void setFBEmail(String email) {
        putString(EMAIL, email);
    }

    public static String getFBEmail() {
        return getString(EMAIL);
    }

    public static String getSavedImagePath() {
        return getString(SAVED_IMAGE_PATH);
    }

    public static void setSavedImagePath(String path) {
        putString(SAVED_IMAGE_PATH, path);
    }

    public static String getSavedFillImagePath() {
        return getString(SAVED_FILL_IMAGE_PATH);
    }

    public static void setSavedFillImagePath(String path) {
        putString(SAVED_FILL_IMAGE_PATH, path);
    }

    public static void progressItems(ArrayList<Menu> items) {
        // A null list is saved as the JSON "null", which getMenus reads back as an empty list.
        putString(PROGRESS_ITEMS, new Gson().toJson(items));
    }

    public static ArrayList<Menu> getProgressItems() {
        return getMenus(PROGRESS_ITEMS);
    }

    public static void historyItems(ArrayList<Menu> items) {
        putString(HISTORY_ITEMS, new Gson().toJson(items));
    }

    public static ArrayList<Menu> getHistoryItems() {
        return getMenus(HISTORY_ITEMS);
    }

    private static ArrayList<Menu> getMenus(String key) {
        // Gson gives null for both "" (never saved) and "null", so the method always returns a
        // list, empty in those cases.
        ArrayList<Menu> menus = new Gson().fromJson(getString(key), new TypeToken<ArrayList<Menu>>() {
        }.getType());
        return menus == null ? new ArrayList<>() : menus;
    }

    /**
     * Only ever sets the flag to true.
     */
    public static void SetOnBoardingFlowShown() {
        putBoolean(ON_BOARDING_FLOW_SHOWN, true);
    }

    public static boolean isOnBoardingFlowShown() {
        return preferences().getBoolean(ON_BOARDING_FLOW_SHOWN, false);
    }

    public static void setIsAppUpdated(boolean isAppUpdated) {
        putBoolean(APP_UPDATED, isAppUpdated);
    }

    public static boolean isAppUpdated() {
        return preferences().getBoolean(APP_UPDATED, false);
    }

    // the version of the app's last start
    public static String getAppVersion() {
        return getString(APP_VERSION);
    }

    public static void setAppVersion(String version) {
        putString(APP_VERSION, version);
    }

    // the alpha-2 code of the country picked in the settings, else the device's
    public static String getCountryCode() {
        // The device default applies only while no code is stored. Under locale en_US it gives
        // "US", and it can be "" for a locale with no country.
        return preferences().getString(COUNTRY_CODE, Locale.getDefault().getCountry());
    }

    public static void setCountryCode(String countryCode) {
        putString(COUNTRY_CODE, countryCode);
    }

    public static String getFeedUnLockedTime(String feedId) {
        // Gives "" for a feed never unlocked on this device.
        return getString(FEED_UNLOCKED_TIME + feedId);
    }

    public static void setFeedUnLockedTime(String feedId, String time) {
        // The two-argument form always sends the time to the server as well.
        setFeedUnLockedTime(feedId, time, true);
    }

    public static void setFeedUnLockedTime(String feedId, String time, boolean syncWithServer) {
        // The value is saved locally before any request; passing false skips MeterSynUtils and
        // keeps it on this device only.
        putString(FEED_UNLOCKED_TIME + feedId, time);
        if (syncWithServer)
            MeterSynUtils.sendRequestForSaveMeter("feed_time", feedId, time);
    }

    public static boolean isLocalyticsLogsEnableOnStaging() {
        // Until a value is stored, both staging log flags follow AppConfig.isAnalyticsLogs.
        return preferences().getBoolean(LOCALYTICS_LOGS_ON_STAGING, AppConfig.isAnalyticsLogs);
    }

    public static boolean isAnalyticsLoggedEnableOnStaging() {
        return preferences().getBoolean(ANALYTICS_LOGS_ON_STAGING, AppConfig.isAnalyticsLogs);
    }

    // the device's client id for Google Analytics, made once
    public static String getGAClientId() {
        // The first call stores a random UUID; apply() makes it readable at once, so this and
        // every later call return that same id.
        if (getString(GA_CLIENT_ID).isEmpty())
            putString(GA_CLIENT_ID, UUID.randomUUID().toString());
        return getString(GA_CLIENT_ID);
    }

    public static String getItemTitle() {
        return getString(ITEM_TITLE);
    }

    public static void setItemTitle(String title) {
        putString(ITEM_TITLE, title);
    }

    // metering: the items viewed, by identifier (MeteringManager.setViewCountObject keeps it)
    public static HashMap<String, Integer> getViewCountObject() {
        // Parsed like the menu lists: if nothing is stored, the result is an empty map, and its
        // size is the number of items viewed.
        HashMap<String, Integer> map = new Gson().fromJson(getString(VIEW_COUNT_OBJECT), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        return map == null ? new HashMap<>() : map;
    }

    public static void setViewCountObject(HashMap<String, Integer> viewCountObject) {
        putString(VIEW_COUNT_OBJECT, new Gson().toJson(viewCountObject));
    }

    public static String getMparticleMeteringCategoryInfo() {
        return getString(METERING_CATEGORY_INFO);
    }

    public static void setMparticleMeteringCategoryInfo(String info) {
        putString(METERING_CATEGORY_INFO, info);
    }

    public static SubscriptionInfo getSubscriptionInfo() {
        // Gives null when nothing is stored, because Gson parses "" to null.
        return new Gson().fromJson(getString(SUBSCRIPTION_INFO), SubscriptionInfo.class);
    }

    public static void setSubscriptionInfo(SubscriptionInfo subscriptionInfo) {
        // Passing null stores "", which getSubscriptionInfo reads back as null.
        putString(SUBSCRIPTION_INFO, subscriptionInfo == null ? "" : new Gson().toJson(subscriptionInfo));
    }



    public static List<String> getPodCastSubscribeList() {
        // Gives a new list each time; adding to it changes nothing until podCastSubscribeList
        // saves it.
        ArrayList<String> list = new Gson().fromJson(getString(PODCAST_SUBSCRIBE_LIST), new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void podCastSubscribeList(List<String> list) {
        putString(PODCAST_SUBSCRIBE_LIST, new Gson().toJson(list));
    }

    public static HashMap<String, String> getPodCastSubscribeListItem() {
        // Empty when nothing was saved; as with the list, edits need podCastSubscribeListItem to
        // persist.
        HashMap<String, String> map = new Gson().fromJson(getString(PODCAST_SUBSCRIBE_LIST_ITEM), new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map == null ? new HashMap<>() : map;
    }

    public static void podCastSubscribeListItem(HashMap<String, String> map) {
        putString(PODCAST_SUBSCRIBE_LIST_ITEM, new Gson().toJson(map));
    }
}
