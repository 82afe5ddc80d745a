// Stand-in for the Localytics SDK's receiver of the calls made from campaign web views.
package com.localytics.android;

interface JavaScriptClientListener {
    void addProfileAttributesToSet(String name, String value, String scope);

    void removeProfileAttributesFromSet(String name, String value, String scope);

    void incrementProfileAttribute(String name, String value, String scope);

    void decrementProfileAttribute(String name, String value, String scope);

    void setProfileAttribute(String name, String value, String scope);

    void deleteProfileAttribute(String name, String scope);

    void setCustomDimension(long dimension, String value);

    void setCustomerEmail(String email);

    void setCustomerFirstName(String firstName);

    void setCustomerFullName(String fullName);

    void setCustomerLastName(String lastName);

    void setOptedOut(boolean enabled, Boolean includeGeofences);

    void setPrivacyOptedOut(boolean enabled, Boolean includeGeofences);

    void tagEvent(String name, String attributesJson, String customerValueIncrease);

    void tagClickEvent(String buttonId);

    void navigate(String url);

    void close();

    void deeplinkToSettings(String action, boolean notificationSettings);

    void promptForLocationAlwaysPermissions(String action);

    void promptForLocationWhenInUsePermissions(String action);
}
