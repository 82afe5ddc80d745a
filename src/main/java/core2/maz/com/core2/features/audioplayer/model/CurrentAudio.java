/*
 * A mutable holder for five strings about one audio item: identifier, title, logo URL, logo alt
 * text and published date. The constructor sets all five, and each has a plain getter and setter.
 */
package core2.maz.com.core2.features.audioplayer.model;

public class CurrentAudio {
    private String identifier;
    private String title;
    private String logoUrl;
    private String logoAltTag;
    /**
     * Kept as given, with no parsing or format check, so callers get back exactly the string they
     * passed.
     */
    private String publishedDate;

    public CurrentAudio(String identifier, String title, String logoUrl, String logoAltTag, String publishedDate) {
        this.identifier = identifier;
        this.title = title;
        this.logoUrl = logoUrl;
        this.logoAltTag = logoAltTag;
        this.publishedDate = publishedDate;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoAltTag() {
        return logoAltTag;
    }

    public void setLogoAltTag(String logoAltTag) {
        this.logoAltTag = logoAltTag;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }
}
