/*
 * Flattens a feed entry into what screens read. The constructor copies an ItemResponseModel's
 * fields, pulls the cover's url, sizes, size and alt text into image fields, and wraps the access
 * model in a MenuAccess. Ad maps are stored with list values as ArrayLists of strings so that the
 * object can be Java-serialized, and each ad getter rebuilds the map with those lists turned into
 * JSONArrays. Menu has no setters, so it stays as built.
 */
package core2.maz.com.core2.data.model;

import com.google.gson.JsonElement;

import core2.maz.com.core2.data.api.responsemodel.ArticleCoverModel;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.api.responsemodel.LiveStreamProvider;
import core2.maz.com.core2.data.api.responsemodel.MenuAccessModel;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A section or an item of the feed, as the screens show it.
 */
public class Menu extends Item {
    private String title;
    private String feedTitle;
    private String subtitle;
    private String summary;
    private String contentUrl;
    private String sourceUrl;
    private String pdfUrl;
    private String layout;
    private String layoutPattern;
    private String modified;
    private String coverDate;
    private String duration;
    private String mazIDSectionType;
    private String thumbOrientation;
    private String image;
    private int[] sizes;
    private int width;
    private int height;
    private String imageAltTag;
    private boolean autoCaching;
    private boolean locked;
    private boolean registerWall;
    private boolean isDefault;
    private boolean isTabletDefault;
    private boolean hideTitle;
    private boolean showAd;
    /**
     * Built from the access model's timed value and IAP model; null when the item had no access
     * model.
     */
    private MenuAccess menuAccess;
    private LiveStreamProvider liveStreamProvider;
    private HashMap<String, Object> videoAdTag;
    private HashMap<String, Object> googleAdsKvp;
    private HashMap<String, Object> videoAdsKvp;
    private HashMap<String, Object> spotxKvp;

    /**
     * The item must not be null. Its name becomes the title and its items url becomes the content
     * url.
     */
    public Menu(ItemResponseModel item) {
        identifier = item.getIdentifier();
        type = item.getType();
        title = item.getName();
        feedTitle = item.getFeedTitle();
        subtitle = item.getSubtitle();
        summary = item.getSummary();
        contentUrl = item.getItems();
        sourceUrl = item.getSourceUrl();
        pdfUrl = item.getPdfUrl();
        layout = item.getLayout();
        layoutPattern = item.getLayoutPattern();
        modified = item.getModified();
        coverDate = item.getCoverDate();
        duration = item.getDuration();
        mazIDSectionType = item.getMazIDSectionType();
        thumbOrientation = item.getThumbOrientation();
        autoCaching = item.isAutoCaching();
        locked = item.isLocked();
        registerWall = item.isRegisterWall();
        isDefault = item.isDefault();
        isTabletDefault = item.isTabletDefault();
        hideTitle = item.isHideTitle();
        showAd = item.isShowAd();
        ArticleCoverModel cover = item.getCover();
        // Without a cover, image, alt text and sizes stay null, and width and height stay 0.
        if (cover != null) {
            image = cover.getUrl();
            sizes = cover.getSizes();
            width = cover.getWidth();
            height = cover.getHeight();
            imageAltTag = cover.getAltTag();
        }
        MenuAccessModel access = item.getMenuAccessModel();
        // A missing access model leaves menuAccess null rather than a default MenuAccess.
        if (access != null)
            menuAccess = new MenuAccess(access.getTimed(), access.getIapModel());
        liveStreamProvider = item.getLiveStreamProvider();
        // Each copy is a new HashMap, so adding or removing entries in the item's maps does not
        // reach this Menu.
        videoAdTag = copyOf(item.getVideoAdTag());
        googleAdsKvp = copyOf(item.getGoogleAdsKvp());
        videoAdsKvp = copyOf(item.getVideoAdsKvp());
        spotxKvp = copyOf(item.getSpotxKvp());
    }

    // Gson's array values become lists of strings, so that a Menu stays Serializable
    private static HashMap<String, Object> copyOf(Map<String, Object> map) {
        if (map == null)
            return null;
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // For example, a JSON array value ["a", 1] becomes the list "a", "1". JsonElement
            // entries go through getAsString and any other element goes through String.valueOf, so
            // a null element becomes "null". Values that are not Iterable are kept as they are.
            if (value instanceof Iterable) {
                ArrayList<String> values = new ArrayList<>();
                for (Object element : (Iterable<?>) value)
                    values.add(element instanceof JsonElement ? ((JsonElement) element).getAsString() : String.valueOf(element));
                value = values;
            }
            // Keys are kept, but their order is not, since the copy is a HashMap.
            copy.put(entry.getKey(), value);
        }
        return copy;
    }

    // list values are handed out as the JSONArray the ad builders read
    private static Map<String, Object> withJsonArrays(HashMap<String, Object> map) {
        if (map == null)
            return null;
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Only ArrayList values are converted, so a list of "a" and "1" comes back as a
            // JSONArray of the same two strings; other values pass through unchanged.
            result.put(entry.getKey(), value instanceof ArrayList ? new JSONArray((ArrayList<?>) value) : value);
        }
        // A fresh map on every call, so callers may add or remove entries without changing this
        // Menu.
        return result;
    }

    public String getTitle() {
        return title;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getLayout() {
        return layout;
    }

    public String getLayoutPattern() {
        return layoutPattern;
    }

    public String getModified() {
        return modified;
    }

    public String getCoverDate() {
        return coverDate;
    }

    public String getDuration() {
        return duration;
    }

    public String getMazIDSectionType() {
        return mazIDSectionType;
    }

    public String getThumbOrientation() {
        return thumbOrientation;
    }

    public String getImage() {
        return image;
    }

    /**
     * The cover's array itself, not a copy, so writing into it changes what this Menu reports.
     */
    public int[] getSizes() {
        return sizes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageAltTag() {
        return imageAltTag;
    }

    public boolean isAutoCaching() {
        return autoCaching;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isRegisterWall() {
        return registerWall;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isTabletDefault() {
        return isTabletDefault;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public MenuAccess getMenuAccess() {
        return menuAccess;
    }

    public LiveStreamProvider getLiveStreamProvider() {
        return liveStreamProvider;
    }

    /**
     * Each of these four getters builds a new map through withJsonArrays on every call, so two
     * calls never return the same object.
     */
    public Map<String, Object> getVideoAdTag() {
        return withJsonArrays(videoAdTag);
    }

    public Map<String, Object> getGoogleAdsKvp() {
        return withJsonArrays(googleAdsKvp);
    }

    public Map<String, Object> getVideoAdsKvp() {
        return withJsonArrays(videoAdsKvp);
    }

    public Map<String, Object> getSpotxKvp() {
        return withJsonArrays(spotxKvp);
    }
}
