// Stand-in for the Localytics SDK's public entry point: once integrated, keeps what the app tags in memory.
package com.localytics.android;

import android.app.Application;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {
    public enum ProfileScope {
        APPLICATION("app");

        private final String scope;

        ProfileScope(String scope) {
            this.scope = scope;
        }

        public String getScope() {
            return scope;
        }
    }

    private static Application application;
    private static Customer customer;
    private static String pushRegistrationId;
    private static final Map<String, String> profileAttributes = new HashMap<>();
    private static final List<Map.Entry<String, Map<String, String>>> taggedEvents = new ArrayList<>();

    /**
     * Only keeps the application here; the Localytics SDK also hooks activity lifecycles to open
     * and close sessions.
     */
    public static void autoIntegrate(Application app) {
        application = app;
    }

    public static void tagEvent(String eventName, Map<String, String> attributes) {
        if (application != null) {
            taggedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, attributes));
        }
    }

    public static void setProfileAttribute(String name, String value, ProfileScope scope) {
        profileAttributes.put(scope.getScope() + ":" + name, value);
    }

    public static void tagCustomerLoggedIn(Customer loggedIn, String methodName, Map<String, String> attributes) {
        tagCustomer("Customer Logged In", loggedIn, methodName, attributes);
    }

    public static void tagCustomerRegistered(Customer registered, String methodName, Map<String, String> attributes) {
        tagCustomer("Customer Registered", registered, methodName, attributes);
    }

    private static void tagCustomer(String eventName, Customer c, String methodName, Map<String, String> attributes) {
        customer = c;
        Map<String, String> all = new HashMap<>(attributes);
        all.put("Method", methodName);
        tagEvent(eventName, all);
    }

    public static void setPushRegistrationId(String registrationId) {
        pushRegistrationId = registrationId;
    }

    public static void tagPurchased(String itemName, String itemId, String itemType, Long itemPrice, Map<String, String> attributes) {
        Map<String, String> all = new HashMap<>(attributes);
        all.put("Item Name", itemName);
        all.put("Item ID", itemId);
        all.put("Item Type", itemType);
        all.put("Item Price", String.valueOf(itemPrice));
        tagEvent("Purchased", all);
    }

    /**
     * A fixed string here, not the version that the Localytics SDK reports.
     */
    public static String getLibraryVersion() {
        return "core2-standin-1.0";
    }

    public static List<Map.Entry<String, Map<String, String>>> getTaggedEvents() {
        return taggedEvents;
    }

    public static Customer getCustomer() {
        return customer;
    }

    public static String getPushRegistrationId() {
        return pushRegistrationId;
    }

    public static String getProfileAttribute(String name, ProfileScope scope) {
        return profileAttributes.get(scope.getScope() + ":" + name);
    }
}
