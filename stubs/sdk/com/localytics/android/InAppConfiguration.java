// Stand-in for the Localytics SDK's in-app display configuration.
package com.localytics.android;

public class InAppConfiguration {
    boolean renderInNotch;

    public boolean shouldRenderInNotch() {
        return renderInNotch;
    }
}
