package core2.maz.com.core2.utills;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.cache.CachingManager;

public class ColorUtils {

    // toolbar texts and icons in a colour that reads on the toolbar's (primary) colour; absent views are skipped
    public static void setLightThemeColors(TextView title, ImageView back, View divider, TextView right) {
        int color = isLightColorTheme() ? Color.BLACK : Color.WHITE;
        if (title != null)
            title.setTextColor(color);
        if (back != null)
            back.setColorFilter(color);
        if (divider != null)
            divider.setBackgroundColor(color);
        if (right != null)
            right.setTextColor(color);
    }

    public static boolean isLightColorTheme() {
        return androidx.core.graphics.ColorUtils.calculateLuminance(CachingManager.getPrimaryColor(MyApplication.getAppContext())) > 0.5;
    }
}
