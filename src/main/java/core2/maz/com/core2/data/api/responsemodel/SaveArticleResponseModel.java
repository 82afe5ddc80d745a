/*
 * Describes one content item, with text, URL, display, ad and access fields, plus nested models
 * for cover, logo, menu access and closed captions. It extends BaseItemResponseModel and nests its
 * own type through contents, so one instance can hold a tree of child items of the same class.
 * Only closedCaptions and contentUrl have setters here; every other field is read-only through
 * this class. toString prints every field and walks into each nested model and child.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;
import java.util.List;

public class SaveArticleResponseModel extends BaseItemResponseModel {
    private String type;
    private String identifier;
    private String title;
    private ArticleCoverModelResponse cover;
    private ArticleCoverModelResponse logo;
    private String modified;
    private boolean locked;
    private boolean registerWall;
    private boolean shareable;
    private String coverDate;
    private boolean isDefault;
    private boolean isTabletDefault;
    private MenuAccessModelResponse menuAccessModel;
    private String layout;
    private String summary;
    private String subtitle;
    private String bannerId;
    private String customUrl;
    private String pdfUrl;
    private String sourceUrl;
    /**
     * showAd and showVideoAd start true, while every other boolean field starts false. An instance
     * whose fields are never written therefore still reports ads as shown.
     */
    private boolean showAd = true;
    private boolean showVideoAd = true;
    private boolean special;
    private String label;
    private String hpubUrl;
    private String hpubInfo;
    private boolean lastViewed;
    private boolean showCover;
    private boolean showContent;
    private String tocCustomUrl;
    private boolean showHome;
    private boolean phoneIsDefaultPDFView;
    private boolean padIsDefaultPDFView;
    /**
     * blockCountries is returned as stored; this class does no country matching of its own.
     */
    private List<String> blockCountries;
    private boolean webViewDefault;
    private String hpubModified;
    private String contentNavBarTitleType;
    private String sectionName;
    private String downloadUrl;
    private boolean showDownLoad;
    private String contentUrl;
    private ArrayList<CaptionModel> closedCaptions;
    /**
     * Child items are of this same class, so each child can carry its own contents list in turn.
     */
    private ArrayList<SaveArticleResponseModel> contents;
    private String mazIDSectionType;

    /**
     * The getter name differs from the field: it returns cover, the same object that toString
     * prints as cover.
     */
    public ArticleCoverModelResponse getArticleCoverModel() {
        return cover;
    }

    public String getBannerId() {
        return bannerId;
    }

    public List<String> getBlockCountries() {
        return blockCountries;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller that changes the list
     * changes this model too.
     */
    public ArrayList<CaptionModel> getClosedCaptions() {
        return closedCaptions;
    }

    public String getContentNavBarTitleType() {
        return contentNavBarTitleType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Returns the stored child list directly; it is null when the field was never written, so
     * callers must check before iterating.
     */
    public ArrayList<SaveArticleResponseModel> getContents() {
        return contents;
    }

    public String getCoverDate() {
        return coverDate;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getHpubInfo() {
        return hpubInfo;
    }

    public String getHpubModified() {
        return hpubModified;
    }

    public String getHpubUrl() {
        return hpubUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns contentUrl, the same string as getContentUrl, not a list; the child items come from
     * getContents.
     */
    public String getItems() {
        return contentUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getLayout() {
        return layout;
    }

    public ArticleCoverModelResponse getLogo() {
        return logo;
    }

    public String getMazIDSectionType() {
        return mazIDSectionType;
    }

    public MenuAccessModelResponse getMenuAccessModel() {
        return menuAccessModel;
    }

    public String getModified() {
        return modified;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTocCustomUrl() {
        return tocCustomUrl;
    }

    public String getType() {
        return type;
    }

    /**
     * The boolean fields isDefault and isTabletDefault keep the "is" prefix in their names, so
     * their getters read the same as the fields.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public boolean isLastViewed() {
        return lastViewed;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPadIsDefaultPDFView() {
        return padIsDefaultPDFView;
    }

    public boolean isPhoneIsDefaultPDFView() {
        return phoneIsDefaultPDFView;
    }

    public boolean isRegisterWall() {
        return registerWall;
    }

    public boolean isShareable() {
        return shareable;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public boolean isShowContent() {
        return showContent;
    }

    public boolean isShowCover() {
        return showCover;
    }

    public boolean isShowDownLoad() {
        return showDownLoad;
    }

    public boolean isShowHome() {
        return showHome;
    }

    public boolean isShowVideoAd() {
        return showVideoAd;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isTabletDefault() {
        return isTabletDefault;
    }

    public boolean isWebViewDefault() {
        return webViewDefault;
    }


    /**
     * Stores the caller's list reference without copying; later changes the caller makes to that
     * list show through getClosedCaptions.
     */
    public void setClosedCaptions(ArrayList<CaptionModel> closedCaptions) {
        this.closedCaptions = closedCaptions;
    }

    /**
     * contentUrl backs both getContentUrl and getItems, so this one call changes what both return.
     */
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * String fields are wrapped in single quotes and nested models print through their own
     * toString. Because contents is printed as a list of this class, the output grows with the
     * whole child tree; for example, two children with three children each print seven models.
     */
    @Override
    public String toString() {
        return "SaveArticleResponseModel{" +
                "type='" + type + '\'' +
                ", identifier='" + identifier + '\'' +
                ", title='" + title + '\'' +
                ", cover=" + cover +
                ", logo=" + logo +
                ", modified='" + modified + '\'' +
                ", locked=" + locked +
                ", registerWall=" + registerWall +
                ", shareable=" + shareable +
                ", coverDate='" + coverDate + '\'' +
                ", isDefault=" + isDefault +
                ", isTabletDefault=" + isTabletDefault +
                ", menuAccessModel=" + menuAccessModel +
                ", layout='" + layout + '\'' +
                ", summary='" + summary + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", bannerId='" + bannerId + '\'' +
                ", customUrl='" + customUrl + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", showAd=" + showAd +
                ", showVideoAd=" + showVideoAd +
                ", special=" + special +
                ", label='" + label + '\'' +
                ", hpubUrl='" + hpubUrl + '\'' +
                ", hpubInfo='" + hpubInfo + '\'' +
                ", lastViewed=" + lastViewed +
                ", showCover=" + showCover +
                ", showContent=" + showContent +
                ", tocCustomUrl='" + tocCustomUrl + '\'' +
                ", showHome=" + showHome +
                ", phoneIsDefaultPDFView=" + phoneIsDefaultPDFView +
                ", padIsDefaultPDFView=" + padIsDefaultPDFView +
                ", blockCountries=" + blockCountries +
                ", webViewDefault=" + webViewDefault +
                ", hpubModified='" + hpubModified + '\'' +
                ", contentNavBarTitleType='" + contentNavBarTitleType + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", showDownLoad=" + showDownLoad +
                ", contentUrl='" + contentUrl + '\'' +
                ", closedCaptions=" + closedCaptions +
                ", contents=" + contents +
                ", mazIDSectionType='" + mazIDSectionType + '\'' +
                '}';
    }
}
