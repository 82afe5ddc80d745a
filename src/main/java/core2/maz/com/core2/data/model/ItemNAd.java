/*
 * Serializable base whose isDfpAd answers false unless a subclass overrides it.
 */
package core2.maz.com.core2.data.model;

import java.io.Serializable;

public class ItemNAd implements Serializable {
    public boolean isDfpAd() {
        return false;
    }
}
