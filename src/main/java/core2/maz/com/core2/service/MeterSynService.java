/*
 * Background job that, when online, migrates the local database and then either syncs an existing
 * user or registers a temporary user keyed by the device's Android id. For an existing user it
 * requests meter sync, fetches purchases only when authentication is done and
 * AppConstants.isBloomberg() is false, and still registers a temporary user if none exists.
 * Registration is enqueued asynchronously. On a successful response it stores the temporary token,
 * id and display name, then starts the saved-articles, feed, meter and purchase requests. Errors
 * are ignored.
 */
package core2.maz.com.core2.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.mazapiclient.ApiManager;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.database.DatabaseMigrationUtils;
import core2.maz.com.core2.data.model.LoginResponseModel;
import core2.maz.com.core2.data.model.RegisterUserModel;
import core2.maz.com.core2.data.model.UserModel;
import core2.maz.com.core2.features.mazidfeeds.MazIdUtils;
import core2.maz.com.core2.features.usersync.MeterSynUtils;
import core2.maz.com.core2.features.usersync.PurchaseSynUtils;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;

public class MeterSynService extends JobIntentService {
    static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, MeterSynService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (!AppUtils.isInternetAvailableOnDevice()) return;
        // Runs on every online run, before any user check or sync call.
        DatabaseMigrationUtils.migrate(this);
        // With no user of any kind, only registration runs here; the meter and purchase requests
        // then run from the registration callback instead.
        if (Utils.isAnyTypeUserExist()) {
            MeterSynUtils.callRequestForGetMeterSyn();
            if (PersistentManager.isUserAuthenticationDone() && !AppConstants.isBloomberg()) {
                // Passes true here, while the registration callback and ValidPurchaseService pass
                // false.
                PurchaseSynUtils.callGetPurchasesMadeByUser(true);
            }
            if (!Utils.isTempUserExist()) {
                createTempUser();
            }
        } else {
            createTempUser();
        }
    }

    private void createTempUser() {
        sendRequestForCreateTempUser();
    }

    private void sendRequestForCreateTempUser() {
        RegisterUserModel userModel = new RegisterUserModel();
        // The device's Android id is the only identity sent for the temporary user.
        userModel.setApp_user(new UserModel(Utils.getAndroidId(getBaseContext())));
        callTempUserApi(userModel);
    }

    /**
     * Static and independent of the service instance; the request is enqueued, so this returns
     * before the response arrives.
     */
    public static void callTempUserApi(RegisterUserModel userModel) {
        MazConnectAPIClient.getRequest().registerUser(userModel).enqueue(new MazConnectAPICallback<LoginResponseModel>() {
            @Override
            public void onSuccess(LoginResponseModel loginResponseModel) {
                // Nothing is stored unless the response is non-empty and reports success.
                if (!AppUtils.isEmpty(loginResponseModel) && loginResponseModel.isSuccess()) {
                    PersistentManager.setTempUserAuthToken(loginResponseModel.getAuth_token());
                    PersistentManager.setTempUserId(String.valueOf(loginResponseModel.getUser_id()));
                    PersistentManager.setDisplayName(loginResponseModel.getDisplay_name());
                    ApiManager.getSaveArticlesFromServer(null, null);
                    MazIdUtils.callMazIdFeedApis();
                    MeterSynUtils.callRequestForGetMeterSyn();
                    if (PersistentManager.isUserAuthenticationDone() && !AppConstants.isBloomberg()) {
                        PurchaseSynUtils.callGetPurchasesMadeByUser(false);
                    }
                }
            }

            // Nothing is stored on error, so the temporary user stays absent.
            @Override
            public void onError(String errors) {
            }
        });
    }
}
