/*
 * Background job that, when online, checks the print subscription through PurchaseHelper and then,
 * if any user exists, authentication is done and AppConstants.isBloomberg() is false, fetches the
 * user's purchases with the flag set to false.
 */
package core2.maz.com.core2.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.features.usersync.PurchaseSynUtils;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;

public class ValidPurchaseService extends JobIntentService {
    /**
     * Job id for this class in JobIntentService's queue.
     */
    static final int JOB_ID = 1006;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, ValidPurchaseService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (!AppUtils.isInternetAvailableOnDevice()) return;
        PurchaseHelper.getInstance().checkPrintSubscription(this);
        if (Utils.isAnyTypeUserExist()) {
            if (PersistentManager.isUserAuthenticationDone() && !AppConstants.isBloomberg())
                PurchaseSynUtils.callGetPurchasesMadeByUser(false);
        }
    }
}
