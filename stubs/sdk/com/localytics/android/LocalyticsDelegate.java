// Stand-in for the Localytics SDK's internal view of the running SDK, as campaign code reaches it.
package com.localytics.android;

import android.content.Context;

import java.util.Map;

interface LocalyticsDelegate {
    Context getAppContext();

    Map<Integer, String> getCachedCustomDimensions();

    Map<String, String> getCachedIdentifiers();

    void tagEvent(String eventName, Map<String, String> attributes);

    void upload();

    boolean isLoggingEnabled();
}
