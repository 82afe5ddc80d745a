// Stand-in for the Localytics SDK's configuration (localytics.xml settings).
package com.localytics.android;

class LocalyticsConfiguration {
    private static final LocalyticsConfiguration instance = new LocalyticsConfiguration();

    /**
     * Defaults to false; this stub reads no localytics.xml.
     */
    boolean placesBackgroundServiceEnabled;

    static LocalyticsConfiguration getInstance() {
        return instance;
    }

    boolean isPlacesBackgroundServiceEnabled() {
        return placesBackgroundServiceEnabled;
    }
}
