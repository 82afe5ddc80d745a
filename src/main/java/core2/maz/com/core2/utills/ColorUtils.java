package core2.maz.com.core2.utills;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.cache.CachingManager;

/**
 * Colours of the views on a toolbar painted in the feed's primary colour: black on a light colour, else white.
 */
public class ColorUtils {

    // the feed's primary colour is light, so black reads better on light backgrounds
    public static boolean isLightColorTheme() {
        return androidx.core.graphics.ColorUtils.calculateLuminance(CachingManager.getPrimaryColor(MyApplication.getAppContext())) > 0.5;
    }

    public static void setLightThemeColors(TextView title, ImageView back, ImageView rightIcon, TextView right) {
        int primaryColor = CachingManager.getPrimaryColor(title.getContext());
        int color = androidx.core.graphics.ColorUtils.calculateLuminance(primaryColor) > 0.5 ? Color.BLACK : Color.WHITE;
        title.setTextColor(color);
        back.setColorFilter(color);
        if (rightIcon != null)
            rightIcon.setColorFilter(color);
        if (right != null)
            right.setTextColor(color);
    }
}
