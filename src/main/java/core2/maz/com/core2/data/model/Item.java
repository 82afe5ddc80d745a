/*
 * Adds identifier and type, protected so that subclasses such as Menu assign them directly.
 */
package core2.maz.com.core2.data.model;

public class Item extends ItemNAd {
    protected String identifier;
    protected String type;

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }
}
