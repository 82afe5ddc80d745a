/*
 * ItemNAd subtype whose only change is that isDfpAd answers true.
 */
package core2.maz.com.core2.data.model;

public class DfpAd extends ItemNAd {
    @Override
    public boolean isDfpAd() {
        return true;
    }
}
