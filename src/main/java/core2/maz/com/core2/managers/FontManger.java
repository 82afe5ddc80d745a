package core2.maz.com.core2.managers;

import android.content.Context;
import android.graphics.Typeface;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;

import java.util.HashMap;

/**
 * The fonts the feed names for headers, primary and secondary text, loaded from the app's font assets.
 */
public class FontManger {
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    // null when the app has no such font
    public static synchronized Typeface getTypeface(String fontName) {
        if (fontName == null)
            return null;
        if (!typefaces.containsKey(fontName)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(MyApplication.getAppContext().getAssets(), "fonts/" + fontName);
            } catch (RuntimeException ignored) {
            }
            typefaces.put(fontName, typeface);
        }
        return typefaces.get(fontName);
    }

    private static String getFeedFont(String key) {
        Feed feed = CachingManager.getAppFeed();
        return feed == null || feed.getFonts() == null ? null : feed.getFonts().get(key);
    }

    public static String getPrimaryFontName(Context context) {
        return getFeedFont("primary");
    }

    public static String getSecondaryFontName(Context context) {
        return getFeedFont("secondary");
    }

    public static String getHeaderFontName(Context context) {
        return getFeedFont("header");
    }

    // the name of the header colour in the feed's palette
    public static String getHeaderColor(Context context) {
        return "header";
    }

    public static boolean isHeaderCaps(Context context) {
        Feed feed = CachingManager.getAppFeed();
        return feed != null && feed.isHeaderCaps();
    }
}
