/*
 * Shared helpers: broadcasting download progress, resolving the current user, choosing analytics
 * titles, and building adapter lists with ad slots. getUserId and getAuthToken each fall back to
 * the temporary user's stored value when the signed-in one is empty, and the two user checks build
 * on those reads.
 */
package core2.maz.com.core2.utills;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.model.DfpAd;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.PersistentManager;

import java.util.ArrayList;

public class Utils {
    public static final String ACTION_DOWNLOAD_PROGRESS = "download_progress";
    public static final String KEY_IDENTIFIER = "identifier";
    // a section that shows ads has an ad slot after every AD_FREQUENCY items
    private static final int AD_FREQUENCY = 5;

    // announces a change of AppFeedManager.progressMap for the item
    public static void fireBroadcast(String identifier) {
        // Receivers register for ACTION_DOWNLOAD_PROGRESS and read the item from the
        // KEY_IDENTIFIER extra. LocalBroadcastManager delivers only within this process.
        Intent intent = new Intent(ACTION_DOWNLOAD_PROGRESS);
        intent.putExtra(KEY_IDENTIFIER, identifier);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent);
    }

    // the signed-in user, else the temporary one, else ""
    public static String getUserId() {
        String userId = PersistentManager.getUserId();
        return userId.isEmpty() ? PersistentManager.getTempUserId() : userId;
    }

    public static String getAuthToken() {
        String authToken = PersistentManager.getAuthToken();
        // The token falls back on its own, independent of whether getUserId fell back.
        return authToken.isEmpty() ? PersistentManager.getTempUserAuthToken() : authToken;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isAnyTypeUserExist() {
        return !getUserId().isEmpty();
    }

    public static boolean isTempUserExist() {
        return !PersistentManager.getTempUserId().isEmpty();
    }

    public static String getTitleForAnalytics(Menu menu) {
        if (menu == null)
            return "";
        // A blank feed title (whitespace only) also falls back to the plain title.
        return AppUtils.isEmpty(menu.getFeedTitle()) ? menu.getTitle() : menu.getFeedTitle();
    }

    public static ArrayList<ItemNAd> prepareListForAdapter(ArrayList<Menu> menus, Menu parent) {
        ArrayList<ItemNAd> itemNAds = new ArrayList<>();
        if (menus == null)
            return itemNAds;
        for (int i = 0; i < menus.size(); i++) {
            itemNAds.add(menus.get(i));
            // With 12 items in a section that shows ads, slots follow items 5 and 10, giving 14
            // entries; no slot follows item 12, because 12 is not a multiple of 5.
            if (parent != null && parent.isShowAd() && (i + 1) % AD_FREQUENCY == 0)
                itemNAds.add(new DfpAd());
        }
        return itemNAds;
    }

    public static Drawable getColoredDrawable(Context context, @DrawableRes int drawableRes, int alpha) {
        // mutate gives this drawable its own state, so the alpha (0 to 255) does not change other
        // drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setAlpha(alpha);
        return drawable;
    }
}
