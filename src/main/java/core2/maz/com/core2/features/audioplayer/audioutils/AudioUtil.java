package core2.maz.com.core2.features.audioplayer.audioutils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.DateUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Colours, times and dates of audio items as the podcast list and the player show them.
 */
public class AudioUtil {

    private static Feed feed() {
        return CachingManager.getAppFeed();
    }

    // the feed's primary colour, or null without a feed
    public static String getButtonColor() {
        return feed() == null ? null : feed().getPrimaryColor();
    }

    public static String getProgressColor() {
        return feed() == null ? null : feed().getSecondaryColor();
    }

    private static int tint() {
        int color = CachingManager.getColor(getProgressColor());
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static int background() {
        return feed() == null || feed().getBgColor() == null ? Color.WHITE : CachingManager.getColor(feed().getBgColor());
    }

    // the background of the row that is playing: the secondary colour fading into the background colour
    public static Drawable getPodcastAudioGradient() {
        return new DrawableGradient(new int[]{tint(), background()}, 0);
    }

    // the player's background: the background colour fading into the secondary colour
    public static DrawableGradient getAudioGradient() {
        return new DrawableGradient(new int[]{background(), tint()}, 0);
    }

    /**
     * @param duration seconds ("95", "95.5") or hours:minutes:seconds ("1:02:03")
     * @return the duration in milliseconds, 0 when it can't be read
     */
    public static long getTimeRemaining(String duration) {
        try {
            double seconds = 0;
            for (String part : duration.trim().split(":"))
                seconds = seconds * 60 + Double.parseDouble(part);
            return (long) (seconds * 1000);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // "1 hr 5 min", "32 min" or "45 sec"
    public static String getTimeInHourMin(String millis) {
        long time = Math.max(0, Long.parseLong(millis));
        long hours = TimeUnit.MILLISECONDS.toHours(time);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(time) % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d hr %d min", hours, minutes);
        if (minutes > 0)
            return String.format(Locale.US, "%d min", minutes);
        return String.format(Locale.US, "%d sec", TimeUnit.MILLISECONDS.toSeconds(time));
    }

    // the item's cover date, else its modified date, as "Dec 1, 2026"
    public static CharSequence getDateLabel(Menu menu) {
        String date = AppUtils.isEmpty(menu.getCoverDate()) ? menu.getModified() : menu.getCoverDate();
        if (date == null || date.length() < 10)
            return "";
        return DateUtils.getAutoFormattedDate(date.substring(0, 10), "yyyy-MM-dd", "MMM d, yyyy");
    }
}
