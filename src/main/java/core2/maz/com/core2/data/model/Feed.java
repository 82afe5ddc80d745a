/*
 * Holds the app feed as Gson reads it: each field is filled from the JSON key of the same name and
 * stays null or false when that key is missing. Getters return the fields as they are, except
 * getSpotxId, which reduces the spotx id object to its Android value, and getCtaModel, which reads
 * the cta field. CachingManager.setAppFeed stores the feed and copies several of these parts into
 * the cache.
 */
package core2.maz.com.core2.data.model;

import core2.maz.com.core2.data.api.responsemodel.Ccpa;
import core2.maz.com.core2.data.api.responsemodel.GdprData;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.api.responsemodel.Legal;
import core2.maz.com.core2.data.api.responsemodel.LoginUiMetaData;
import core2.maz.com.core2.data.api.responsemodel.ResetPasswordResponse;
import core2.maz.com.core2.data.api.responsemodel.SpotXIdResponseModel;
import core2.maz.com.core2.data.api.responsemodel.SubscriptionUiMetaData;
import core2.maz.com.core2.data.api.responsemodel.VideoAds;
import core2.maz.com.core2.features.onboarding.model.OnboardingMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app feed: the top sections, the banners, the app's colours and fonts, and the settings of
 * subscriptions, ads, login and privacy.
 */
public class Feed {
    private String signature;
    /**
     * The top sections as raw item entries, in feed order.
     */
    private ArrayList<ItemResponseModel> menus;
    private ArrayList<Banner> banners;
    private BannerGroupSegmentation bannerSegmentation;
    /**
     * A palette of colour name to colour string, which CachingManager.getColor searches before
     * parsing a name as a colour.
     */
    private HashMap<String, String> colors;
    private HashMap<String, String> fonts;
    private boolean headerCaps;
    /**
     * A palette name or a colour string. CachingManager.getPrimaryColor resolves it through
     * getColor and falls back to the app's colorPrimary resource only when it is null.
     */
    private String primaryColor;
    private String secondaryColor;
    private String textColor;
    private String bgColor;
    private String borderColor;
    private String savedIconUrl;
    private String savedFillIconUrl;
    private VideoAds videoAds;
    private SpotXIdResponseModel spotxId;
    /**
     * setAppFeed copies these three key lists into the cache, and CachingManager's key getters
     * read them from there.
     */
    private List<String> googleAdsKeys;
    private List<String> videoAdsKeys;
    private List<String> spotxKeys;
    private ArrayList<Subscriptions> subscriptions;
    private CtaModel cta;
    private OnboardingMetadata onboardingMetadata;
    /**
     * setAppFeed also copies the GDPR, CCPA, legal, login, reset-password and subscription parts
     * into the cache.
     */
    private GdprData gdpr;
    private Ccpa ccpa;
    private Legal legal;
    private LoginUiMetaData loginUiMetaData;
    private ResetPasswordResponse resetPassword;
    private SubscriptionUiMetaData subscriptionUiMetaData;

    public String getSignature() {
        return signature;
    }

    public ArrayList<ItemResponseModel> getMenus() {
        return menus;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    // which banners are shown to whom; all are shown without it
    public BannerGroupSegmentation getBannerSegmentation() {
        return bannerSegmentation;
    }

    public HashMap<String, String> getColors() {
        return colors;
    }

    public HashMap<String, String> getFonts() {
        return fonts;
    }

    public boolean isHeaderCaps() {
        return headerCaps;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getSavedIconUrl() {
        return savedIconUrl;
    }

    public String getSavedFillIconUrl() {
        return savedFillIconUrl;
    }

    public VideoAds getVideoAds() {
        return videoAds;
    }

    /**
     * Null when the feed has no spotx id object; otherwise its Android value, which may itself be
     * null.
     */
    public String getSpotxId() {
        return spotxId == null ? null : spotxId.getAndroid();
    }

    public List<String> getGoogleAdsKeys() {
        return googleAdsKeys;
    }

    public List<String> getVideoAdsKeys() {
        return videoAdsKeys;
    }

    public List<String> getSpotxKeys() {
        return spotxKeys;
    }

    public ArrayList<Subscriptions> getSubscriptions() {
        return subscriptions;
    }

    /**
     * The field is named cta, so the JSON key is cta too.
     */
    public CtaModel getCtaModel() {
        return cta;
    }

    public OnboardingMetadata getOnboardingMetadata() {
        return onboardingMetadata;
    }

    public GdprData getGdpr() {
        return gdpr;
    }

    public Ccpa getCcpa() {
        return ccpa;
    }

    public Legal getLegal() {
        return legal;
    }

    public LoginUiMetaData getLoginUiMetaData() {
        return loginUiMetaData;
    }

    public ResetPasswordResponse getResetPassword() {
        return resetPassword;
    }

    public SubscriptionUiMetaData getSubscriptionUiMetaData() {
        return subscriptionUiMetaData;
    }
}
