// Stand-in for the Localytics SDK's inbox message campaign.
package com.localytics.android;

public abstract class InboxCampaign extends WebViewCampaign {
    protected InboxCampaign(Campaign.Builder<?> builder) {
        super(builder);
    }
}
