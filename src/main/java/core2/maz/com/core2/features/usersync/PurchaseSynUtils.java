package core2.maz.com.core2.features.usersync;

import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.utills.Utils;

import java.util.List;

/**
 * The purchases the user made on any device, as user sync keeps them.
 */
public class PurchaseSynUtils {

    /**
     * @param isAppStart true for the sync at the app's start, false for one after the user changed
     */
    public static void callGetPurchasesMadeByUser(boolean isAppStart) {
        MazConnectAPIClient.getRequest().getPurchases(Utils.getUserId(), Utils.getAuthToken())
                .enqueue(new MazConnectAPICallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> skus) {
                        if (skus != null)
                            PurchaseHelper.getInstance().setValidatedPurchases(skus);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    // a purchase the store completed, for user sync to keep with the user's others
    public static void savePurchase(String sku) {
        MazConnectAPIClient.getRequest().savePurchase(Utils.getUserId(), Utils.getAuthToken(), sku)
                .enqueue(new MazConnectAPICallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> skus) {
                        PurchaseHelper.getInstance().setValidatedPurchases(skus);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }
}
