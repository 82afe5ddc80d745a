/*
 * Forwards analytics events to the Localytics SDK. Every public method first returns at once when
 * the Localytics app key in AppConfig is empty. All methods except setPushRegistrationId then
 * build an attribute map that includes PlatformName and pass it to a Localytics tag call. When the
 * persisted staging-log switch is on and the build is flagged as staging, they also compose a text
 * record, write it to logcat at error level and append it through FileManager.
 * sendEndTimeEventToLocalytics expects the map of an earlier start event, holding Category, Action
 * and Label keys.
 */
package core2.maz.com.core2.features.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.localytics.android.Customer;
import com.localytics.android.Localytics;

import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.DateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method is static and the class keeps no field besides TAG, so calls need no instance and
 * carry no state between them. Configuration is read from AppConfig, AppConstants and
 * PersistentManager on each call.
 */
public class LocalyticsWrapper {

    /**
     * This is the logcat tag for the staging debug records, all of which are logged at error
     * level.
     */
    public static final String TAG = "Localytics-screen";

    /**
     * AppConstants.isAmazon is read at each call, so every tagged event reports either
     * Amazon-Mobile or Android-Mobile.
     */
    private static String getPlatformType() {
        if (AppConstants.isAmazon) {
            return "Amazon-Mobile";
        } else {
            return "Android-Mobile";
        }
    }

    /*TAG - LOG EVENT*/
    public static void logEventToLocalytics(String category, String action) {
        // With no Localytics app key configured, the method does nothing: it neither tags nor
        // writes the staging record.
        if (TextUtils.isEmpty(AppConfig.KLOCALYTICS_APP_KEY)) {
            return;
        }
        // The action becomes the Localytics event name, and the category travels as an attribute
        // beside the platform name.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Category", category);
        stringMap.put("PlatformName", getPlatformType());
        Localytics.tagEvent(action, stringMap);

        // Both conditions must hold, so when AppConfig.IS_STAGING is false no record is written,
        // whatever the persisted switch says.
        if (PersistentManager.isLocalyticsLogsEnableOnStaging() && AppConfig.IS_STAGING) {
            String logs = "[ TimeStamp : " + DateUtils.getCurrentDateTime(GoogleAnalyticConstant.GOOGLE_ANALYTICS_DATE_TIME_STAMP) + "]," +
                    "\n [ Method Name : logEventToLocalytics ]," +
                    "\n[ Category Name : " + category + " ]," +
                    "\n[ action : " + action + " ]," +
                    "\n,[ PlatformType : " + getPlatformType() + " ]" +
                    "\n\n";
            Log.e(TAG, logs);
            // The same text goes to logcat and is appended to the Localytics log file through
            // FileManager.
            FileManager.appendTextInLocalyticsFile(logs);
        }
    }

    /**
     * This works like the two-argument overload but adds a Label attribute, and its staging record
     * has no timestamp line.
     */
    public static void logEventToLocalytics(String category, String action, String label) {
        if (TextUtils.isEmpty(AppConfig.KLOCALYTICS_APP_KEY)) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Category", category);
        stringMap.put("Label", label);
        stringMap.put("PlatformName", getPlatformType());
        Localytics.tagEvent(action, stringMap);

        if (PersistentManager.isLocalyticsLogsEnableOnStaging() && AppConfig.IS_STAGING) {
            String logs = "[ Method Name : logEventToLocalytics ]," +
                    "\n[ Category Name : " + category + " ]," +
                    "\n[ action : " + action + " ]," +
                    "\n[ label :  " + label + " ]," +
                    "\n[ PlatformType : " + getPlatformType() + " ]" +
                    " \n\n";
            Log.e(TAG, logs);
            FileManager.appendTextInLocalyticsFile(logs);
        }
    }

    /*To log the event end time*/
    public static void sendEndTimeEventToLocalytics(Map<String, String> startEventParams, long diffMillis, long startMillis, long endMillis) {
        if (TextUtils.isEmpty(AppConfig.KLOCALYTICS_APP_KEY)) {
            return;
        }


        // The start map must be non-null and is read by the keys Category, Action and Label. A
        // missing key yields null, which is put into the outgoing map as is, and the Action value
        // becomes the event name.
        String category = startEventParams.get("Category");
        String eventName = startEventParams.get("Action");
        String label = startEventParams.get("Label");

        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("Category", category);
        analyticsParams.put("Label", label);
        // EventLength carries diffMillis in milliseconds exactly as the caller computed it.
        // startMillis and endMillis are used only in the staging record.
        analyticsParams.put("EventLength", String.valueOf(diffMillis));
        analyticsParams.put("PlatformName", getPlatformType());
        Localytics.tagEvent(eventName, analyticsParams);

        if (PersistentManager.isLocalyticsLogsEnableOnStaging() && AppConfig.IS_STAGING) {
            // The record shows the difference in whole seconds by integer division, so a
            // diffMillis of 2750 prints as 2, while the tagged EventLength stays "2750".
            String logs = "[ TimeStamp : " + DateUtils.getCurrentDateTime(GoogleAnalyticConstant.GOOGLE_ANALYTICS_DATE_TIME_STAMP) + "]," +
                    "\n[ Method Name : sendEndTimeEventToLocalytics ]," +
                    "\n[ eventName : " + eventName + " ]," +
                    "\n[ Start Time : " + DateUtils.convertLongToDate(startMillis, GoogleAnalyticConstant.TIME_DURATION_FORMAT) + " ]," +
                    "\n[ End Time : " + DateUtils.convertLongToDate(endMillis, GoogleAnalyticConstant.TIME_DURATION_FORMAT) + " ]," +
                    "\n[ label : " + startEventParams.get("Label") + " ]," +
                    "\n[ Difference Time : " + diffMillis / 1000 + " ]," +
                    "\n[ PlatformType : " + getPlatformType() + " ]" +
                    " \n\n";
            Log.e(TAG, logs);
            FileManager.appendTextInLocalyticsFile(logs);
        }

    }

    /* TAG - USER LOGGED IN */
    public static void sendRegistrationEventToLocalytics(String category, String action, String label, boolean isRegistered) {
        if (TextUtils.isEmpty(AppConfig.KLOCALYTICS_APP_KEY)) {
            return;
        }

        // Here the map goes with a customer login or registration call instead of tagEvent, and
        // the action is passed as that call's method-name argument.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Category", category);
        stringMap.put("Label", label);
        stringMap.put("PlatformName", getPlatformType());

        // Each profile field defaults to an empty string. firstName and email are replaced only by
        // non-empty persisted Facebook values, and lastName is never filled.
        String firstName = "";
        String lastName = "";
        String email = "";
        if (!TextUtils.isEmpty(PersistentManager.getFBFirstName())) {
            firstName = PersistentManager.getFBFirstName();
        }
        if (!TextUtils.isEmpty(PersistentManager.getFBEmail())) {
            email = PersistentManager.getFBEmail();
        }


        // Concatenating with "" turns whatever getUserId returns into its string form, so 42
        // becomes "42".
        Customer customer = new Customer.Builder()
                .setCustomerId(PersistentManager.getUserId() + "")
                .setFirstName(firstName)
                .setLastName(lastName)
                .setEmailAddress(email)
                .build();
        // The email is also stored as an application-scoped profile attribute, and it is empty
        // when no Facebook email is saved.
        Localytics.setProfileAttribute("Email", email, Localytics.ProfileScope.APPLICATION);

        // True tags a login and false tags a registration, with the same customer and attributes
        // in both cases.
        if (isRegistered) {
            Localytics.tagCustomerLoggedIn(customer, action, stringMap);
        } else {
            Localytics.tagCustomerRegistered(customer, action, stringMap);
        }


        if (PersistentManager.isLocalyticsLogsEnableOnStaging() && AppConfig.IS_STAGING) {
            String logs = "[ TimeStamp : " + DateUtils.getCurrentDateTime(GoogleAnalyticConstant.GOOGLE_ANALYTICS_DATE_TIME_STAMP) + "]," +
                    "\n [ Method Name : sendRegistrationEventToLocalytics ]," +
                    "\n[ Category Name : " + category + " ]," +
                    "\n[ action : " + action + " ]," +
                    "\n,[ PlatformType : " + getPlatformType() + " ]" +
                    "\n\n,[ Label : " + label + " ]";

            Log.e(TAG, logs);
            FileManager.appendTextInLocalyticsFile(logs);
        }
    }

    /*METHOD TO SEND THE SCREEN NAME*/
    public static void sendScreenName(String viewTitle) {

        if (TextUtils.isEmpty(AppConfig.KLOCALYTICS_APP_KEY)) {
            return;
        }

        // Screen views are all tagged as one event named "ScreenName", with the screen title as an
        // attribute.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("PlatformName", getPlatformType());
        stringMap.put("ScreenName", viewTitle);
        Localytics.tagEvent("ScreenName", stringMap);

        if (PersistentManager.isLocalyticsLogsEnableOnStaging() && AppConfig.IS_STAGING) {
            String logs = "[ TimeStamp : " + DateUtils.getCurrentDateTime(GoogleAnalyticConstant.GOOGLE_ANALYTICS_DATE_TIME_STAMP) + "]," +
                    "\n[ Method Name : sendScreenName ]," +
                    "\n[ ScreenName: " + viewTitle + " ]," +
                    "\n[ PlatformType : " + getPlatformType() + " ]" +
                    " \n\n";
            Log.e(TAG, logs);
            FileManager.appendTextInLocalyticsFile(logs);
        }

    }

    /**
     * This hands the push token to Localytics. Unlike the other methods, it adds no platform
     * attribute and writes no staging record.
     */
    public static void setPushRegistrationId(String firebaseInstanceIDToken) {
        if (TextUtils.isEmpty(AppConfig.KLOCALYTICS_APP_KEY)) {
            return;
        }
        Localytics.setPushRegistrationId(firebaseInstanceIDToken);
    }

    public static void transactionEvent(String name, String sku, float transactionRevenue) {
        if (TextUtils.isEmpty(AppConfig.KLOCALYTICS_APP_KEY)) {
            return;
        }

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("PlatformName", getPlatformType());
        // quantity and transactionPath appear only in the staging record. itemCategory, an empty
        // string, is the only one of these locals passed to Localytics.
        int quantity = 1;
        String itemCategory = "";
        String transactionPath = name;


        // The cast to long drops the fraction of the revenue, so 4.99 is tagged as 4, while the
        // staging record prints the original float.
        Localytics.tagPurchased(name, sku, itemCategory, (long) transactionRevenue, stringMap);
        if (PersistentManager.isLocalyticsLogsEnableOnStaging() && AppConfig.IS_STAGING) {
            String logs = "[ TimeStamp : " + DateUtils.getCurrentDateTime(GoogleAnalyticConstant.GOOGLE_ANALYTICS_DATE_TIME_STAMP) + "]," +
                    "\n[ Method Name : purchaseEvent ]," + " [ Sku Code : " + sku + " ]," +
                    "[ PlatformType : " + getPlatformType() + " , [ Quantity : " + quantity + " ]" +
                    " ,[ TransactionRevenue : " + transactionRevenue + " ]" +
                    ",\n [ Path : " + transactionPath + " ] \n\n";
            Log.e(TAG, logs);
            FileManager.appendTextInLocalyticsFile(logs);
        }
    }

}
