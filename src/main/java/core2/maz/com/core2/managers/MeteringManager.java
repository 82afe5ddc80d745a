package core2.maz.com.core2.managers;

import android.content.Context;

import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.ViewModel;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.features.usersync.MeterSynUtils;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Metering: the app feed's CTA may let a reader view a number of items for free; the items viewed are kept
 * in the app's saved state.
 */
public class MeteringManager {

    private static ViewModel getMetering() {
        Feed feed = CachingManager.getAppFeed();
        return feed == null || feed.getCtaModel() == null ? null : feed.getCtaModel().getMetering();
    }

    public static boolean isMeteringExist() {
        return getMetering() != null;
    }

    public static int getFreeViewsCount() {
        return isMeteringExist() ? getMetering().getViews() : 0;
    }

    public static int getViewedCount() {
        return PersistentManager.getViewCountObject().size();
    }

    public static int getRemaningFreeAccessCount() {
        return Math.max(0, getFreeViewsCount() - getViewedCount());
    }

    public static void setViewCountObject(HashMap<String, Integer> viewCountObject) {
        PersistentManager.setViewCountObject(viewCountObject);
    }

    public static ArrayList<String> getViewedIdentifierList() {
        return new ArrayList<>(PersistentManager.getViewCountObject().keySet());
    }

    // the meter as this device counted it, before user sync's count replaces it
    public static void clearCtaCahceLocally(Context context) {
        setViewCountObject(new HashMap<>());
    }

    // a locked item opened on a free view: counted here and on the server
    public static void countView(Menu menu) {
        if (getRemaningFreeAccessCount() == 0 || menu.isRegisterWall() || AppUtils.isTimeAccess(menu)
                || !PurchaseHelper.getInstance().isLocked(menu))
            return;
        HashMap<String, Integer> views = PersistentManager.getViewCountObject();
        views.put(menu.getIdentifier(), 1);
        setViewCountObject(views);
        GoogleAnalyaticHandler.meteringStartLogEvent(menu.getIdentifier());
        MeterSynUtils.sendRequestForSaveMeter("app_views", null, null);
    }
}
