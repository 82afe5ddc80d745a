/*
 * Serializable, read-only pair of a product identifier and its float price, with no setters.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.io.Serializable;

public class IAPModel implements Serializable {

    private String identifier;
    private float price;
    public String getIdentifier() {
        return identifier;
    }

    public float getPrice() {
        return price;
    }

}
