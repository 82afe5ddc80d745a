package core2.maz.com.core2.managers;

import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.ViewModel;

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
}
