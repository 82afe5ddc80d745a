/*
 * Three independent ad-size flags, each with a getter and a setter; all start false, and nothing
 * stops more than one being true at once, so callers decide how to combine them.
 */
package core2.maz.com.core2.data.model;

public class DfpAdsConfig {
    private boolean kGADAdSizeLargeBanner;
    private boolean kGADAdSizeMediumRectangle;
    private boolean kGADAdSizeBanner;

    public boolean iskGADAdSizeLargeBanner() {
        return kGADAdSizeLargeBanner;
    }

    public boolean iskGADAdSizeMediumRectangle() {
        return kGADAdSizeMediumRectangle;
    }

    public void setkGADAdSizeLargeBanner(boolean kGADAdSizeLargeBanner) {
        this.kGADAdSizeLargeBanner = kGADAdSizeLargeBanner;
    }

    public void setkGADAdSizeMediumRectangle(boolean kGADAdSizeMediumRectangle) {
        this.kGADAdSizeMediumRectangle = kGADAdSizeMediumRectangle;
    }

    public boolean iskGADAdSizeBanner() {
        return kGADAdSizeBanner;
    }

    public void setkGADAdSizeBanner(boolean kGADAdSizeBanner) {
        this.kGADAdSizeBanner = kGADAdSizeBanner;
    }
}
