/*
 * Static helpers over the ApplicationCache singleton. Storing the app feed also stores its
 * privacy, login, subscription, ad and onboarding parts separately, and the getters read those
 * parts back. The class also inserts text before a url's extension and turns feed colour names
 * into colour ints.
 */
package core2.maz.com.core2.data.cache;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.responsemodel.GdprData;
import core2.maz.com.core2.data.api.responsemodel.LoginUiMetaData;
import core2.maz.com.core2.data.api.responsemodel.SubscriptionUiMetaData;
import core2.maz.com.core2.data.model.Feed;

import java.util.List;

/**
 * The app feed and what the screens read from it, kept in {@link ApplicationCache}.
 */
public class CachingManager {

    private static ApplicationCache cache() {
        return ApplicationCache.getInstance();
    }

    public static Feed getAppFeed() {
        return cache().getFeed();
    }

    /**
     * The feed must not be null. Each part overwrites the previous one, with null when the new
     * feed lacks that part.
     */
    public static void setAppFeed(Feed feed) {
        ApplicationCache cache = cache();
        cache.setFeed(feed);
        cache.setGdprData(feed.getGdpr());
        cache.setCcpa(feed.getCcpa());
        cache.setLegal(feed.getLegal());
        cache.setLoginUiMetaData(feed.getLoginUiMetaData());
        cache.setResetPasswordResponse(feed.getResetPassword());
        cache.setSubscriptionUiMetaData(feed.getSubscriptionUiMetaData());
        cache.setVideoAdsKeys(feed.getVideoAdsKeys());
        cache.setGoogleAdsKeys(feed.getGoogleAdsKeys());
        cache.setSpotxKeys(feed.getSpotxKeys());
        cache.setOnboardingMetadata(feed.getOnboardingMetadata());
        cache.setCtaModel(feed.getCtaModel());
    }

    // "icon.png" with "-64" gives "icon-64.png"
    public static String appendTextInUrl(String url, String text) {
        int extension = url.lastIndexOf('.');
        // A dot before the last slash is not an extension, so "a.b/icon" with "-64" gives
        // "a.b/icon-64", and so does "icon" with no dot at all.
        if (extension <= url.lastIndexOf('/'))
            return url + text;
        return url.substring(0, extension) + text + url.substring(extension);
    }

    public static SubscriptionUiMetaData getSubscriptionUiMetaData() {
        return cache().getSubscriptionUiMetaData();
    }

    public static LoginUiMetaData getLoginUiMetaData() {
        return cache().getLoginUiMetaData();
    }

    public static GdprData getGdprData() {
        return cache().getGdprData();
    }

    // a colour of the feed's palette by its name, or a colour given as #RRGGBB; black when neither
    public static int getColor(String colorName) {
        Feed feed = getAppFeed();
        String value = colorName;
        if (feed != null && feed.getColors() != null && feed.getColors().containsKey(colorName))
            value = feed.getColors().get(colorName);
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Color.BLACK;
        }
    }

    public static int getPrimaryColor(Context context) {
        Feed feed = getAppFeed();
        // The resource colour is used only when there is no feed or no primary colour; a primary
        // colour that cannot be parsed gives black from getColor.
        if (feed == null || feed.getPrimaryColor() == null)
            return ContextCompat.getColor(context, R.color.colorPrimary);
        return getColor(feed.getPrimaryColor());
    }

    public static List<String> getGoogleAdsKeys() {
        return cache().getGoogleAdsKeys();
    }

    public static List<String> getVideoAdsKeys() {
        return cache().getVideoAdsKeys();
    }

    public static List<String> getSpotxKeys() {
        return cache().getSpotxKeys();
    }
}
