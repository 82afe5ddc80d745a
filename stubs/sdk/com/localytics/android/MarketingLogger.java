// Stand-in for the Localytics SDK's marketing logger: also logs failures and web view impressions.
package com.localytics.android;

import android.util.Log;

import java.util.Map;

class MarketingLogger extends Logger {
    void log(LogLevel level, String message, Throwable throwable) {
        log(level, message + "\n" + Log.getStackTraceString(throwable));
    }

    void logWebViewImpression(WebViewCampaign campaign, Map<String, String> attributes, String buttonId) {
        log(LogLevel.VERBOSE, "Impression of campaign " + campaign.getCampaignId() + ", button " + buttonId + ": " + attributes);
    }
}
