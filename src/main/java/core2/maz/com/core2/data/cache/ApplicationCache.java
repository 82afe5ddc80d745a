/*
 * Holds app-wide data in one lazily created shared instance: feed, sections, search results,
 * consent and legal data, login and subscription screen metadata, ad key lists and more, mostly as
 * plain fields with accessors. Reading history and in-progress items are each kept as a pair of
 * parallel lists, one of Menu objects and one of their identifiers, with the newest entry at index
 * 0. The identifier list is what lookups search, and the index found there is removed from both
 * lists. Those lists stay null until set from outside, and the add and remove methods do nothing
 * until they are.
 */
package core2.maz.com.core2.data.cache;

import androidx.fragment.app.Fragment;

import core2.maz.com.core2.data.api.responsemodel.Ccpa;
import core2.maz.com.core2.data.api.responsemodel.FontItemModel;
import core2.maz.com.core2.data.api.responsemodel.GdprData;
import core2.maz.com.core2.data.api.responsemodel.Legal;
import core2.maz.com.core2.data.api.responsemodel.LoginUiMetaData;
import core2.maz.com.core2.data.api.responsemodel.ResetPasswordResponse;
import core2.maz.com.core2.data.api.responsemodel.SubscriberTypeMetaData;
import core2.maz.com.core2.data.api.responsemodel.SubscriptionUiMetaData;
import core2.maz.com.core2.data.api.responsemodel.VideoAds;
import core2.maz.com.core2.data.model.Country;
import core2.maz.com.core2.data.model.CountryList;
import core2.maz.com.core2.data.model.CtaModel;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.onboarding.model.OnboardingMetadata;
import core2.maz.com.core2.managers.PersistentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class ApplicationCache {
    /**
     * Created on the first getInstance call; set back to null by removeApplicationCache so the
     * next call builds a fresh, empty cache.
     */
    private static ApplicationCache applicationCache;
    /**
     * Index i here and index i in historyList describe the same item; every add and remove below
     * keeps the two lists in step.
     */
    private LinkedList<Menu> historyItemList;
    private LinkedList<String> historyList;
    /**
     * Paired with progressList by index, in the same way as the history lists.
     */
    private LinkedList<Menu> progressItemList;
    private LinkedList<String> progressList;
    private ArrayList<Menu> sections;
    private Feed feed;
    private GdprData gdprData;
    private Ccpa ccpa;
    private boolean ccMenu;
    private boolean showDownload;
    private ArrayList<Menu> searchResult;
    private HashMap<String, Menu> sectionMap;
    private ResetPasswordResponse resetPasswordResponse;
    private LinkedHashMap<String, Country> countryAlpha2Map;
    private HashMap<String, String> fontsMap;
    private ArrayList<Menu> saveItemList;
    private ArrayList<String> saveList;
    private ArrayList<FontItemModel> fonts;
    /**
     * The only collection created up front, and it has no setter, so callers fill the returned map
     * directly and it is never null.
     */
    private HashMap<String, String> priceList = new HashMap<>();
    private SubscriptionUiMetaData subscriptionUiMetaData;
    private List<Fragment> sectionFragment;
    private boolean singleSignOn;
    private boolean userSync;
    private LoginUiMetaData loginUiMetaData;
    private HashMap<Integer, Stack<Fragment>> mStacks;
    private SubscriberTypeMetaData subscriberTypeMetaData;
    private VideoAds videoAds;
    private List<String> videoAdsKeys;
    private List<String> googleAdsKeys;
    private List<String> spotxKeys;
    private Legal legal;
    private CountryList countryList;
    private OnboardingMetadata onboardingMetadata;
    private CtaModel ctaModel;

    /**
     * Synchronized so two threads racing on the first call still end up sharing one instance.
     */
    public static synchronized ApplicationCache getInstance() {
        if (null == applicationCache)
            applicationCache = new ApplicationCache();
        return applicationCache;
    }
    /**
     * Drops only the static reference; code still holding the old instance keeps using it and its
     * data, while getInstance afterwards returns a new object whose fields are null or default
     * except priceList.
     */
    public void removeApplicationCache(){
        applicationCache=null;
    }
    /**
     * Returns the live list, not a copy, so changes made through it bypass the pairing with
     * historyList.
     */
    public LinkedList<Menu> getHistoryItemList() {
        return historyItemList;
    }

    public LinkedList<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryItemList(LinkedList<Menu> historyItemList) {
        this.historyItemList = historyItemList;
    }

    public void setHistoryList(LinkedList<String> historyList) {
        this.historyList = historyList;
    }

    public LinkedList<Menu> getProgressItemList() {
        return progressItemList;
    }

    public LinkedList<String> getProgressList() {
        return progressList;
    }

    public void setProgressItemList(LinkedList<Menu> progressItemList) {
        this.progressItemList = progressItemList;
    }

    public void setProgressList(LinkedList<String> progressList) {
        this.progressList = progressList;
    }

    public ArrayList<Menu> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Menu> sections) {
        this.sections = sections;
    }

    public Feed getFeed() {
        return feed;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public GdprData getGdprData() {
        return gdprData;
    }

    public void setGdprData(GdprData gdprData) {
        this.gdprData = gdprData;
    }

    public ArrayList<Menu> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(ArrayList<Menu> searchResult) {
        this.searchResult = searchResult;
    }

    public boolean isCcMenu() {
        return ccMenu;
    }

    public void setCcMenu(boolean ccMenu) {
        this.ccMenu = ccMenu;
    }

    public ResetPasswordResponse getResetPasswordResponse() {
        return resetPasswordResponse;
    }

    public void setResetPasswordResponse(ResetPasswordResponse resetPasswordResponse) {
        this.resetPasswordResponse = resetPasswordResponse;
    }

    public HashMap<String, String> getFontsMap() {
        return fontsMap;
    }

    public void setFontsMap(HashMap<String, String> fontsMap) {
        this.fontsMap = fontsMap;
    }

    public ArrayList<Menu> getSaveItemList() {
        return saveItemList;
    }

    public void setSaveItemList(ArrayList<Menu> saveItemList) {
        this.saveItemList = saveItemList;
    }

    /**
     * Moves an item to the front: if its identifier is already recorded, the old entry is removed
     * first, so each identifier appears once. Example: identifiers [B, A], adding A removes index
     * 1 leaving [B], then inserts at 0 giving [A, B]. A null item or an unset historyItemList
     * makes this a no-op; historyList is expected to be set whenever historyItemList is.
     */
    public void addHistoryItem(Menu menuItem) {
        if ((null != historyItemList) && (null != menuItem)) {
            if (historyList.contains(menuItem.getIdentifier()))
                removeHistoryItem(menuItem);
            historyItemList.add(0, menuItem);
            historyList.add(0, menuItem.getIdentifier());
        }
    }

    public void removeHistoryItem(Menu menuItem) {
        if ((null != historyItemList) && (null != menuItem)) {
            // Position is found by identifier, not by Menu equality, so a different Menu object
            // with the same identifier still matches.
            int position = historyList.indexOf(menuItem.getIdentifier());
            // An unknown identifier gives -1 and nothing is removed.
            if (-1 != position) {
                // The same index is removed from both lists to keep them aligned.
                historyItemList.remove(position);
                historyList.remove(position);

            }
        }
    }
    /**
     * Empties progress and history in memory and, for the two item lists, also writes an empty
     * list through PersistentManager. Each list is only touched when it is non-null and non-empty,
     * so an already empty list triggers no persistence call. The identifier lists are cleared in
     * memory only.
     */
    public void clearMazIdFeedResults(){
        if(null !=progressItemList && !progressItemList.isEmpty()){
            progressItemList.clear();
            PersistentManager.progressItems(new ArrayList<>());
        }
        if(null !=progressList && !progressList.isEmpty()){
            progressList.clear();
        }
        if(null != historyItemList && !historyItemList.isEmpty()){
            historyItemList.clear();
            PersistentManager.historyItems(new ArrayList<>());
        }
        if(null !=historyList && !historyList.isEmpty()){
            historyList.clear();
        }
    }
    /**
     * Mirrors removeHistoryItem for the progress lists: looks up by identifier and removes the
     * same index from both.
     */
    public void removeProgressItem(Menu menuItem) {
        if ((null != progressItemList) && (null != menuItem)) {
            int position = progressList.indexOf(menuItem.getIdentifier());
            if (-1 != position) {
                progressItemList.remove(position);
                progressList.remove(position);
            }
        }
    }

    /**
     * Mirrors addHistoryItem: an existing identifier is moved to the front rather than duplicated,
     * and nothing happens while progressItemList is null.
     */
    public void addProgressItem(Menu menuItem) {
        if ((null != progressItemList) && (null != menuItem)) {
            if (progressList.contains(menuItem.getIdentifier()))
                removeProgressItem(menuItem);
            progressItemList.add(0, menuItem);
            progressList.add(0, menuItem.getIdentifier());
        }
    }

    /**
     * Clears the existing list in place, so anyone holding the list returned by getSearchResult
     * sees it empty; a null list is left null.
     */
    public void clearSearchResult() {
        if (null != searchResult)
            searchResult.clear();
    }

    public ArrayList<String> getSaveList() {
        return saveList;
    }

    public void setSaveList(ArrayList<String> saveList) {
        this.saveList = saveList;
    }


    public HashMap<String, String> getPriceList() {
        return priceList;
    }

    public SubscriptionUiMetaData getSubscriptionUiMetaData() {
        return subscriptionUiMetaData;
    }

    public void setSubscriptionUiMetaData(SubscriptionUiMetaData subscriptionUiMetaData) {
        this.subscriptionUiMetaData = subscriptionUiMetaData;
    }

    public boolean isSingleSignOn() {
        return singleSignOn;
    }

    public void setSingleSignOn(boolean singleSignOn) {
        this.singleSignOn = singleSignOn;
    }

    public LoginUiMetaData getLoginUiMetaData() {
        return loginUiMetaData;
    }

    public void setLoginUiMetaData(LoginUiMetaData loginUiMetaData) {
        this.loginUiMetaData = loginUiMetaData;
    }

    public SubscriberTypeMetaData getSubscriberTypeMetaData() {
        return subscriberTypeMetaData;
    }

    public void setSubscriberTypeMetaData(SubscriberTypeMetaData subscriberTypeMetaData) {
        this.subscriberTypeMetaData = subscriberTypeMetaData;
    }

    public List<String> getVideoAdsKeys() {
        return videoAdsKeys;
    }

    public void setVideoAdsKeys(List<String> videoAdsKeys) {
        this.videoAdsKeys = videoAdsKeys;
    }
    public List<String> getSpotxKeys() {
        return spotxKeys;
    }

    public void setSpotxKeys(List<String> spotxKeys) {
        this.spotxKeys = spotxKeys;
    }

    public Ccpa getCcpa() {
        return ccpa;
    }

    public void setCcpa(Ccpa ccpa) {
        this.ccpa = ccpa;
    }

    public List<String> getGoogleAdsKeys() {
        return googleAdsKeys;
    }

    public void setGoogleAdsKeys(List<String> googleAdsKeys) {
        this.googleAdsKeys = googleAdsKeys;
    }

    public Legal getLegal() {
        return legal;
    }

    public void setLegal(Legal legal) {
        this.legal = legal;
    }

    public CountryList getCountryList() {
        return countryList;
    }

    public void setCountryList(CountryList countryList) {
        this.countryList = countryList;
    }

    public OnboardingMetadata getOnboardingMetadata() {
        return onboardingMetadata;
    }

    public void setOnboardingMetadata(OnboardingMetadata onboardingMetadata) {
        this.onboardingMetadata = onboardingMetadata;
    }

    public CtaModel getCtaModel() {
        return ctaModel;
    }

    public void setCtaModel(CtaModel ctaModel) {
        this.ctaModel = ctaModel;
    }
}
