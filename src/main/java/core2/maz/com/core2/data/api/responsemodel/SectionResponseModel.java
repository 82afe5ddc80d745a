/*
 * Describes a section: layout and display settings, access and ad flags, cover, logo and icon,
 * captions, and a list of ItemResponseModel children. Getters often expose a field under another
 * name (getName for title, getCustomUrl for deeplinkUrl, getItems for contentUrl, getContents for
 * contentArray), so code that reads this model must go by the getter names. Some fields have
 * setters and others, such as identifier, title, regularLayout and layoutPattern, are read-only
 * through this class. toString prints every field, nested models included.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;
import java.util.List;

public class SectionResponseModel extends BaseItemResponseModel {

    private ArticleCoverModel cover;
    private ArticleCoverModel logo;
    private String regularLayout;
    private String layoutPattern;
    private boolean isDefault;
    private boolean isTabletDefault;
    private String coverDate;
    private String feedTitle;
    private String sourceUrl;
    private String identifier;
    private String title;

    /**
     * access is read through getMenuAccessModel and printed by toString under the name access.
     */
    private MenuAccessModel access;
    private String iconUrl;
    private String contentUrl;
    private String modified;
    /**
     * showVideoAd and showAd start true; every other boolean field here starts false, so an
     * unwritten section reports ads as shown and everything else as off.
     */
    private boolean showVideoAd = true;
    private boolean showAd = true;
    private String thumbOrientation;
    private String type;
    private boolean lastViewed;
    private String bannerId;
    private String deeplinkUrl;
    private String label;
    private String tocCustomUrl;
    private boolean showContent;
    private boolean showCover;
    private boolean showHome;
    private boolean locked;
    private boolean registerWall;
    private boolean shareable;
    private boolean phoneIsDefaultPDFView;
    private boolean padIsDefaultPDFView;
    private boolean webViewDefault;
    private String subtitle;
    /**
     * Unlike SaveArticleResponseModel, which nests its own type, this list holds ItemResponseModel
     * children.
     */
    private ArrayList<ItemResponseModel> contentArray;
    private ArrayList<CaptionModel> closedCaptions;
    private boolean hideTitle;
    private boolean displayFeaturedHeader;
    private boolean autoCaching;
    private String mazIDSectionType;
    /**
     * The list is kept as given; this class does no country matching itself.
     */
    private List<String> blockCountries;
    private String contentNavBarTitleType;
    private String pdfUrl;

    public String getBannerId() {
        return bannerId;
    }

    public List<String> getBlockCountries() {
        return blockCountries;
    }

    public ArrayList<CaptionModel> getClosedCaptions() {
        return closedCaptions;
    }

    public String getContentNavBarTitleType() {
        return contentNavBarTitleType;
    }

    /**
     * Returns the stored list reference, not a copy; it is null if neither setContents nor
     * anything else has written it.
     */
    public ArrayList<ItemResponseModel> getContents() {
        return contentArray;
    }

    public ArticleCoverModel getCover() {
        return cover;
    }

    public String getCoverDate() {
        return coverDate;
    }

    /**
     * Reads deeplinkUrl; this class has no customUrl field, and toString prints the value under
     * the name deeplinkUrl.
     */
    public String getCustomUrl() {
        return deeplinkUrl;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns the contentUrl string, not the child list; the children come from getContents.
     */
    public String getItems() {
        return contentUrl;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns regularLayout; layoutPattern is a separate value read through getLayoutPattern.
     */
    public String getLayout() {
        return regularLayout;
    }

    public String getLayoutPattern() {
        return layoutPattern;
    }

    public ArticleCoverModel getLogo() {
        return logo;
    }

    public String getMazIDSectionType() {
        return mazIDSectionType;
    }

    public MenuAccessModel getMenuAccessModel() {
        return access;
    }

    public String getModified() {
        return modified;
    }

    /**
     * Returns title; this class has no getTitle, so getName is the only way to read the title.
     */
    public String getName() {
        return title;
    }

    public String getPdfUrl() {
        return pdfUrl;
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

    public String getTocCustomUrl() {
        return tocCustomUrl;
    }

    public String getType() {
        return type;
    }

    public boolean isAutoCaching() {
        return autoCaching;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isDisplayFeaturedHeader() {
        return displayFeaturedHeader;
    }

    public boolean isHideTitle() {
        return hideTitle;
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

    public boolean isShowHome() {
        return showHome;
    }

    public boolean isShowVideoAd() {
        return showVideoAd;
    }

    public boolean isTabletDefault() {
        return isTabletDefault;
    }

    public boolean isWebViewDefault() {
        return webViewDefault;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show through
     * getBlockCountries.
     */
    public void setBlockCountries(List<String> blockCountries) {
        this.blockCountries = blockCountries;
    }

    public void setContentNavBarTitleType(String contentNavBarTitleType) {
        this.contentNavBarTitleType = contentNavBarTitleType;
    }

    /**
     * Replaces the child list with the given reference, without copying; passing null clears it.
     */
    public void setContents(ArrayList<ItemResponseModel> contentArray) {
        this.contentArray = contentArray;
    }

    public void setCover(ArticleCoverModel cover) {
        this.cover = cover;
    }

    public void setCoverDate(String coverDate) {
        this.coverDate = coverDate;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLogo(ArticleCoverModel logo) {
        this.logo = logo;
    }

    public void setPadIsDefaultPDFView(boolean padIsDefaultPDFView) {
        this.padIsDefaultPDFView = padIsDefaultPDFView;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setPhoneIsDefaultPDFView(boolean phoneIsDefaultPDFView) {
        this.phoneIsDefaultPDFView = phoneIsDefaultPDFView;
    }

    public void setShowContent(boolean showContent) {
        this.showContent = showContent;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setShowHome(boolean showHome) {
        this.showHome = showHome;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTocCustomUrl(String tocCustomUrl) {
        this.tocCustomUrl = tocCustomUrl;
    }

    public void setWebViewDefault(boolean webViewDefault) {
        this.webViewDefault = webViewDefault;
    }


    /**
     * Fields print in a different order from their declarations, with strings in single quotes and
     * nested models and lists through their own toString. With many children in contentArray the
     * output can grow long.
     */
    @Override
    public String toString() {
        return "SectionResponseModel{" +
                "identifier='" + identifier + '\'' +
                ", title='" + title + '\'' +
                ", modified='" + modified + '\'' +
                ", isDefault=" + isDefault +
                ", isTabletDefault=" + isTabletDefault +
                ", regularLayout='" + regularLayout + '\'' +
                ", layoutPattern='" + layoutPattern + '\'' +
                ", thumbOrientation='" + thumbOrientation + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", type='" + type + '\'' +
                ", bannerId='" + bannerId + '\'' +
                ", deeplinkUrl='" + deeplinkUrl + '\'' +
                ", logo=" + logo +
                ", locked=" + locked +
                ", registerWall=" + registerWall +
                ", shareable=" + shareable +
                ", access=" + access +
                ", iconUrl='" + iconUrl + '\'' +
                ", showAd=" + showAd +
                ", showVideoAd=" + showVideoAd +
                ", label='" + label + '\'' +
                ", coverDate='" + coverDate + '\'' +
                ", lastViewed=" + lastViewed +
                ", webViewDefault=" + webViewDefault +
                ", feedTitle='" + feedTitle + '\'' +
                ", phoneIsDefaultPDFView=" + phoneIsDefaultPDFView +
                ", padIsDefaultPDFView=" + padIsDefaultPDFView +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", showCover=" + showCover +
                ", showContent=" + showContent +
                ", tocCustomUrl='" + tocCustomUrl + '\'' +
                ", showHome=" + showHome +
                ", subtitle='" + subtitle + '\'' +
                ", cover=" + cover +
                ", contentArray=" + contentArray +
                ", closedCaptions=" + closedCaptions +
                ", hideTitle=" + hideTitle +
                ", displayFeaturedHeader=" + displayFeaturedHeader +
                ", autoCaching=" + autoCaching +
                ", mazIDSectionType='" + mazIDSectionType + '\'' +
                ", blockCountries=" + blockCountries +
                ", contentNavBarTitleType='" + contentNavBarTitleType + '\'' +
                '}';
    }
}
