/*
 * Extends ItemResponseModel with story fields: a byline, a tag label, two extra cover images, an
 * aType string, an in-issue flag and a pair that is another StoryResponseModel. Every field added
 * here has a plain getter and setter with no checks.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class StoryResponseModel extends ItemResponseModel{
    private ArticleCoverModel summaryCover;
    private String byLine;
    private ArticleCoverModel titleCover;
    /**
     * pair points to another story of the same class. setPair sets only this side, so after
     * a.setPair(b), b.getPair() is unchanged.
     */
    private StoryResponseModel pair;
    private boolean isInIssue;
    private String aType;
    private String tagLabel;

    public String getByLine() {
        return byLine;
    }

    public StoryResponseModel getPair() {
        return pair;
    }

    public ArticleCoverModel getSummaryCover() {
        return summaryCover;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public ArticleCoverModel getTitleCover() {
        return titleCover;
    }

    /**
     * The getter and setter keep the lower-case "a" of the field name aType, giving getaType and
     * setaType.
     */
    public String getaType() {
        return aType;
    }

    public boolean isInIssue() {
        return isInIssue;
    }

    public void setByLine(String byLine) {
        this.byLine = byLine;
    }

    /**
     * Writes isInIssue, which isInIssue reads back.
     */
    public void setInIssue(boolean inIssue) {
        isInIssue = inIssue;
    }

    public void setPair(StoryResponseModel pair) {
        this.pair = pair;
    }

    public void setSummaryCover(ArticleCoverModel summaryCover) {
        this.summaryCover = summaryCover;
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }

    public void setTitleCover(ArticleCoverModel titleCover) {
        this.titleCover = titleCover;
    }

    public void setaType(String aType) {
        this.aType = aType;
    }
}
