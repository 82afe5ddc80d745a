package com.localytics.android;

import android.net.Uri;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link Campaign} which triggers a WebView to be shown to the end-user.
 * In-app Messages and Inbox Messages are the two forms of Web View Campaign.
 * <p>
 * It is generally not required for client code to work directly with instances of this class.
 */
public abstract class WebViewCampaign extends Campaign {
    protected Uri localCreativeUri;
    protected Map<String, String> webViewAttributes;

    protected WebViewCampaign(Parcel in) {
        super(in);
    }

    protected WebViewCampaign(Campaign.Builder<?> builder) {
        super(builder);
    }

    /**
     * Returns the local file path for the creative associated with the campaign.
     *
     * @return the local file path for the creative associated with the campaign, or null if it is not available
     */
    public Uri getCreativeFilePath() {
        return localCreativeUri;
    }

    protected Map<String, String> getWebViewAttributes() {
        return webViewAttributes;
    }

    protected abstract Map<String, String> getExtraCampaignEventAttributes(String actionLabel);
    protected abstract String getConversionEventName();

    void tagCampaignEvent(LocalyticsDelegate localytics, String actionLabel, MarketingLogger logger, String buttonId) {
        try {
            Map<String, String> attributes = new HashMap<>();
            // The client schema version is always "5"; the server version is added only when it is
            // nonzero.
            attributes.put("Schema Version - Client", String.valueOf(5));
            if (getSchemaVersion() != 0L) {
                attributes.put("Schema Version - Server", Long.toString(getSchemaVersion()));
            }
            // Subclass attributes are added last, so a subclass key equal to a schema key replaces
            // it.
            attributes.putAll(getExtraCampaignEventAttributes(actionLabel));

            String eventName = getConversionEventName();

            // The impression is logged before tagging, so it is recorded even if tagEvent or
            // upload throws.
            logger.logWebViewImpression(this, attributes, buttonId);

            localytics.tagEvent(eventName, attributes);
            localytics.upload();

            if (localytics.isLoggingEnabled())
            {
                StringBuilder attributesString = new StringBuilder();

                for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                    attributesString.append(" Key = ").append(attribute.getKey()).append(", Value = ").append(attribute.getValue());
                }

                logger.log(Logger.LogLevel.VERBOSE, String.format("Marketing event tagged successfully.\n   Attributes Dictionary = \n%s", attributesString.toString()));
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers get no signal, and steps already done
            // are not undone.
            logger.log(Logger.LogLevel.ERROR, String.format("Failed to tag marketing action: %s", actionLabel), e);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes nothing beyond the parent's data. The Parcel constructor likewise reads nothing
        // extra, so the two stay in step.
        super.writeToParcel(parcel, flags);
    }
}
