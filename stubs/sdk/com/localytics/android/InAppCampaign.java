// Stand-in for the Localytics SDK's in-app message campaign: where it shows and the event that triggered it.
package com.localytics.android;

import java.util.Map;

public abstract class InAppCampaign extends WebViewCampaign {
    String displayLocation;
    String eventName;
    Map<String, String> eventAttributes;

    protected InAppCampaign(Campaign.Builder<?> builder) {
        super(builder);
    }

    public String getDisplayLocation() {
        return displayLocation;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getEventAttributes() {
        return eventAttributes;
    }
}
