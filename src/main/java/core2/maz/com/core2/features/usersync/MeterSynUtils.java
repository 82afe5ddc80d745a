/*
 * Syncs per-user metering state with the server: which items were viewed, and the times of timed
 * feed unlocks. callRequestForGetMeterSyn fetches the stored meters. On success it clears cached
 * CTA data, then either rebuilds the local view-count map from the view list or, if there are no
 * views, stores each feed's unlock time. sendRequestForSaveMeter and
 * sendRequestForResetViewMeterOnServer wrap a MeterModel in a SaveMeterRequestModel and post it.
 * Times are seconds on the wire and milliseconds locally, converted by the helpers below, and
 * every request is skipped when the AppConstants flag is set.
 */
package core2.maz.com.core2.features.usersync;

import android.text.TextUtils;
import android.util.Log;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPICallback;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.data.model.BaseModel;
import core2.maz.com.core2.data.model.GetMeterResponseModel;
import core2.maz.com.core2.data.model.MeterModel;
import core2.maz.com.core2.data.model.SaveMeterRequestModel;
import core2.maz.com.core2.data.model.SaveMeterResponseModel;
import core2.maz.com.core2.managers.MeteringManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.DateUtils;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MeterSynUtils {
    /**
     * Returns at once when the AppConstants flag is set, so no request is made and local meter
     * state is untouched.
     */
    public static void callRequestForGetMeterSyn() {
        boolean isBloomberg = AppConstants.isBloomberg();
        if (isBloomberg)
            return;

        // A new BaseModel supplies the auth token, token and platform sent with the user id.
        BaseModel baseModel = new BaseModel();
        callGetSaveMeterStatusApi(baseModel);
    }

    private static void callGetSaveMeterStatusApi(BaseModel baseModel) {

        MazConnectAPIClient.getRequest()
                .getMeterStatus(Utils.getUserId(),
                                baseModel.getAuth_token(),
                                baseModel.getToken(),
                                baseModel.getPlatform())
                .enqueue(new MazConnectAPICallback<GetMeterResponseModel>() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onSuccess(GetMeterResponseModel getMeterResponseModel) {
                        // An empty response returns before the cached CTA data is cleared.
                        if (AppUtils.isEmpty(getMeterResponseModel))
                            return;
                        // Clearing runs before the meters are inspected, so a response without
                        // meters still clears it.
                        MeteringManager.clearCtaCahceLocally(MyApplication.getAppContext());

                        MeterModel meterModel = getMeterResponseModel.getMeters();

                        // Views win: the time branch runs only when the view list is null or
                        // empty.
                        if (meterModel != null && meterModel.getViews() != null && meterModel.getViews().size() > 0) {

                            String date = meterModel.getMeterStartDate();
                            if (!TextUtils.isEmpty(date)) {
                                String formattedDate = DateUtils.getAutoFormattedDate(date,
                                                                                      "dd/MM/yy",
                                                                                      "dd/MMM/yyyy");
                            }
                            // Every identifier maps to 1, so duplicates collapse; views [a, b, a]
                            // give {a=1, b=1}, which replaces the stored view-count object.
                            HashMap<String, Integer> hashMap = new HashMap<>();

                            for (String identifier : meterModel.getViews()) {
                                hashMap.put(identifier, 1);
                            }

                            MeteringManager.setViewCountObject(hashMap);
                        } else if (meterModel != null && meterModel.getTime() != null && meterModel.getTime().size() > 0) {
                            ArrayList<HashMap<String, String>> arrTime = meterModel.getTime();
                            if (arrTime != null && arrTime.size() > 0) {
                                for (HashMap<String, String> hashTime : arrTime) {
                                    for (Map.Entry<String, String> entry : hashTime.entrySet()) {
                                        // Server times are in seconds: "0" is stored as "Expired",
                                        // "90" as "90000", and a non-numeric value parses to 0 and
                                        // is stored as "0".
                                        PersistentManager.setFeedUnLockedTime(entry.getKey(),
                                                                              "0".equalsIgnoreCase(entry.getValue())
                                                                                      ? "Expired"
                                                                                      : convertSecondToMilliSecond(entry.getValue()),
                                                                              false);
                                    }
                                }
                            }
                        }

                    }

                });
    }

    /**
     * For app_views the whole local viewed-identifier list is sent and key and value are ignored;
     * for feed_time one key maps to its value converted from milliseconds to seconds.
     */
    public static void sendRequestForSaveMeter(String type, String key, String value) {
        MeterModel meterModel = null;
        if ("app_views".equalsIgnoreCase(type)) {
            ArrayList<String> list = MeteringManager.getViewedIdentifierList();
            meterModel = new MeterModel(type, "", list);
        } else if ("feed_time".equalsIgnoreCase(type)) {
            HashMap<String, String> map = new HashMap<>();
            map.put(key, convertMilliSecondToSecond(value));
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            list.add(map);
            meterModel = new MeterModel(type, list);
        }

                SaveMeterRequestModel saveMeterRequestModel    = new SaveMeterRequestModel();
                saveMeterRequestModel.setMeters(meterModel);
                if (!AppConstants.isBloomberg())
                    callSaveMeterStatusApi(saveMeterRequestModel);
    }


    /**
     * Posts under the current user id; both outcomes only log.
     */
    private static void callSaveMeterStatusApi(SaveMeterRequestModel saveRequestModel) {

        MazConnectAPIClient.getRequest()
                .saveMeterStatus(Utils.getUserId(), saveRequestModel)
                .enqueue(new MazConnectAPICallback<SaveMeterResponseModel>() {
                    @Override
                    public void onError(String error) {
                        Log.e("Result", "");
                    }

                    @Override
                    public void onSuccess(SaveMeterResponseModel saveMeterResponseModel) {
                        Log.e("Result", "");

                    }

                });
    }

    private static String convertMilliSecondToSecond(String value) {
        // An empty value or "0" short-circuits to "0" without parsing.
        if (TextUtils.isEmpty(value) || "0".equalsIgnoreCase(value))
            return "0";
        long millis = parsToLong(value);
        // toSeconds truncates, so "90500" gives "90" and "999" gives "0".
        return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    private static String convertSecondToMilliSecond(String value) {
        if (TextUtils.isEmpty(value) || "0".equalsIgnoreCase(value))
            return "0";
        long millis = parsToLong(value);
        // Seconds are multiplied by 1000, and a result beyond the long range saturates at
        // Long.MAX_VALUE.
        return String.valueOf(TimeUnit.SECONDS.toMillis(millis));
    }

    /**
     * Any parse failure, such as "12a" or a number too large for a long, yields 0.
     */
    private static long parsToLong(String value) {
        long x = 0;
        try {
            x = Long.parseLong(value);
        } catch (Exception e) {
            // Not a number: fall back to 0
        }
        return x;
    }

    /**
     * Sends an app_views meter with an empty identifier list, the same shape
     * sendRequestForSaveMeter builds from the local views.
     */
    public static void sendRequestForResetViewMeterOnServer() {
        ArrayList<String> list = new ArrayList<>();
        MeterModel meterModel = new MeterModel("app_views", "", list);

        SaveMeterRequestModel saveMeterRequestModel    = new SaveMeterRequestModel();
        saveMeterRequestModel.setMeters(meterModel);
        if (!AppConstants.isBloomberg())
            callSaveMeterStatusApi(saveMeterRequestModel);

    }
}
