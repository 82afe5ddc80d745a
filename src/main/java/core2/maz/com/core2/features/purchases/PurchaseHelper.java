package core2.maz.com.core2.features.purchases;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.Subscriptions;
import core2.maz.com.core2.managers.PersistentManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Who may open what: an item is locked until the user owns its product or a subscription of the feed, or,
 * behind a registration wall, has signed in.
 */
public class PurchaseHelper {
    private static PurchaseHelper instance;
    private BillingClient billingClient;
    private final Set<String> ownedSkus = new HashSet<>();

    public static synchronized PurchaseHelper getInstance() {
        if (instance == null)
            instance = new PurchaseHelper();
        return instance;
    }

    public void purchasesSetup(Context context) {
        billingClient = BillingClient.newInstance(context);
        addOwnedSkus(billingClient.queryPurchases());
    }

    public synchronized void addOwnedSkus(Collection<String> skus) {
        ownedSkus.addAll(skus);
    }

    public synchronized boolean isOwned(String sku) {
        return sku != null && ownedSkus.contains(sku);
    }

    public boolean hasSubscription() {
        Feed feed = CachingManager.getAppFeed();
        if (feed == null || feed.getSubscriptions() == null)
            return false;
        for (Subscriptions subscription : feed.getSubscriptions()) {
            if (subscription.getIap() != null && isOwned(subscription.getIap().getIdentifier()))
                return true;
        }
        return false;
    }

    public boolean isLocked(Menu menu) {
        return isLocked(menu, false);
    }

    /**
     * @param checkParents an item in a locked section is locked too
     */
    public boolean isLocked(Menu menu, boolean checkParents) {
        if (menu == null)
            return false;
        if (menu.isLocked() && !isUnlocked(menu))
            return true;
        return checkParents && isLocked(AppFeedManager.getParent(menu.getIdentifier()), true);
    }

    private boolean isUnlocked(Menu menu) {
        if (menu.getMenuAccess() != null && menu.getMenuAccess().getIap() != null && isOwned(menu.getMenuAccess().getIap().getIdentifier()))
            return true;
        if (hasSubscription())
            return true;
        return menu.isRegisterWall() && PersistentManager.isUserAuthenticationDone();
    }
}
