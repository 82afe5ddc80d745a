/*
 * Holds one search result item: text fields, URLs, flags, cover and logo models, an access model,
 * closed captions and a parent ItemResponseModel. Several getters read a field stored under
 * another name, so the getter names do not match the field names. Only closedCaptions has a setter
 * here.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;

public class SearchItemResponseModel extends BaseItemResponseModel {
    private MenuAccessModel access;
    private ArticleCoverModel cover;
    private String summary;
    private String type;
    private String identifier;
    private String title;
    private String bannerId;
    private String modified;
    private ArticleCoverModel logo;
    private boolean locked;
    private boolean shareable;
    private String coverDate;
    private boolean isDefault;
    private String regularLayout;
    private String contentUrl;
    /**
     * These two flags start true, while the other booleans start false, so an unwritten instance
     * reports ads as shown.
     */
    private boolean showAd = true;
    private boolean showVideoAd = true;
    private String sourceUrl;
    private boolean special;
    private ArrayList<CaptionModel> closedCaptions;
    private String customUrl;
    private String subtitle;
    private String thumbOrientation;
    private ItemResponseModel parentMenu;
    private String feedTitle;

    /**
     * Returns the cover field; its type is ArticleCoverModel, not the ArticleCoverModelResponse
     * used by SaveArticleResponseModel.
     */
    public ArticleCoverModel getArticleCoverModel() {
        return cover;
    }

    public String getBannerId() {
        return bannerId;
    }

    public ArrayList<CaptionModel> getClosedCaptions() {
        return closedCaptions;
    }

    public String getCoverDate() {
        return coverDate;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    /**
     * Returns the summary field; this class has no getSummary, so description and summary are one
     * value.
     */
    public String getDescription() {
        return summary;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns contentUrl, a string, not a list of items.
     */
    public String getItems() {
        return contentUrl;
    }

    /**
     * Reads regularLayout; this class has no field named layout.
     */
    public String getLayout() {
        return regularLayout;
    }

    public ArticleCoverModel getLogo() {
        return logo;
    }

    /**
     * Returns the field named access, of type MenuAccessModel.
     */
    public MenuAccessModel getMenuAccessModel() {
        return access;
    }

    public String getModified() {
        return modified;
    }

    public ItemResponseModel getParentMenu() {
        return parentMenu;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbOrientation() {
        return thumbOrientation;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isShareable() {
        return shareable;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public boolean isShowVideoAd() {
        return showVideoAd;
    }

    public boolean isSpecial() {
        return special;
    }

    /**
     * Stores the caller's list reference as is, without a copy.
     */
    public void setClosedCaptions(ArrayList<CaptionModel> closedCaptions) {
        this.closedCaptions = closedCaptions;
    }

}
