/*
 * A banner's name, image asset, sizes, alt text and action URL, read through getters; nothing here
 * sets them.
 */
package core2.maz.com.core2.data.model;

public class Banner {
    private String name;
    private String asset;
    private int[] sizes;
    private String imageAltTag;
    private String actionUrl;

    public String getName() {
        return name;
    }

    public String getAsset() {
        return asset;
    }

    public int[] getSizes() {
        return sizes;
    }

    public String getImageAltTag() {
        return imageAltTag;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
