// Stand-in for Google Play's billing service (the app store), which can't be reached here. The store holds no purchase
// of this app, so a purchase flow ends unpaid; only a test's own call (setPurchasedForTest) records a purchase, in the
// store of the app's latest start.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static BillingClient current;
    private final List<String> purchasedSkus = new ArrayList<>();

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(String sku, boolean purchased);
    }

    private BillingClient() {
    }

    public static BillingClient newInstance(Context context) {
        return current = new BillingClient();
    }

    public List<String> queryPurchases() {
        synchronized (purchasedSkus) {
            return new ArrayList<>(purchasedSkus);
        }
    }

    public void launchBillingFlow(Activity activity, String sku, PurchasesUpdatedListener listener) {
        boolean purchased;
        synchronized (purchasedSkus) {
            purchased = purchasedSkus.contains(sku);
        }
        listener.onPurchasesUpdated(sku, purchased);
    }

    public static void setPurchasedForTest(String sku) {
        synchronized (current.purchasedSkus) {
            current.purchasedSkus.add(sku);
        }
    }
}
