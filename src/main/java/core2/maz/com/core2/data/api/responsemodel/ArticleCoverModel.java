package core2.maz.com.core2.data.api.responsemodel;

/**
 * An item's image: its url, the widths it is served in, its size and alt text.
 */
public class ArticleCoverModel {
    private String url;
    private int[] sizes;
    private int width;
    private int height;
    private String altTag;

    public String getUrl() {
        return url;
    }

    public int[] getSizes() {
        return sizes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getAltTag() {
        return altTag;
    }
}
