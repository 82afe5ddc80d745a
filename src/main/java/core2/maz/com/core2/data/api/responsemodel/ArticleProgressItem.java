/*
 * One entry of a user's reading progress, the value type of the progress map. The constructor
 * fixes every field, and identifier is stored but has no getter.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class ArticleProgressItem {
    private String p;
    private String t;
    private String type;
    private String identifier;
    private String contentId;

    public ArticleProgressItem(String p, String t, String type, String identifier, String contentId) {
        this.p = p;
        this.t = t;
        this.type = type;
        this.identifier = identifier;
        this.contentId = contentId;
    }

    public String getP() {
        return p;
    }

    public String getT() {
        return t;
    }

    public String getType() {
        return type;
    }

    public String getContentId() {
        return contentId;
    }
}
