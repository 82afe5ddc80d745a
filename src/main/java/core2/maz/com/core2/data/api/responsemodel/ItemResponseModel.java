/*
 * Adds to a section's fields the summary, duration, live-stream provider and four ad maps of a
 * playable or sponsored item. The ad maps are read through the named adapter factories instead of
 * Gson's default map handling, and Menu copies them into serializable maps.
 */
package core2.maz.com.core2.data.api.responsemodel;

import com.google.gson.annotations.JsonAdapter;

import java.util.Map;

/**
 * An entry of a section's item feed: a section's fields plus those of playable and sponsored items.
 */
public class ItemResponseModel extends SectionResponseModel {
    private String summary;
    private String duration;
    private LiveStreamProvider liveStreamProvider;
    /**
     * The ad tag uses a different adapter factory from the three key-value maps below it.
     */
    @JsonAdapter(ItemTypeElementAdapterFactory.class)
    private Map<String, Object> videoAdTag;
    @JsonAdapter(ItemTypeAdapterFactory.class)
    private Map<String, Object> googleAdsKvp;
    @JsonAdapter(ItemTypeAdapterFactory.class)
    private Map<String, Object> videoAdsKvp;
    @JsonAdapter(ItemTypeAdapterFactory.class)
    private Map<String, Object> spotxKvp;

    public String getSummary() {
        return summary;
    }

    public String getDuration() {
        return duration;
    }

    public LiveStreamProvider getLiveStreamProvider() {
        return liveStreamProvider;
    }

    public Map<String, Object> getVideoAdTag() {
        return videoAdTag;
    }

    public Map<String, Object> getGoogleAdsKvp() {
        return googleAdsKvp;
    }

    public Map<String, Object> getVideoAdsKvp() {
        return videoAdsKvp;
    }

    public Map<String, Object> getSpotxKvp() {
        return spotxKvp;
    }
}
