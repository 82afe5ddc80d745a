// Stand-in for the SpotX SDK's group of ads returned by one load.
package com.spotxchange.v4.datamodel;

import java.util.List;

public class SpotXAdGroup {
    private final List<SpotXAd> ads;

    public SpotXAdGroup(List<SpotXAd> ads) {
        this.ads = ads;
    }

    public List<SpotXAd> getAds() {
        return ads;
    }
}
