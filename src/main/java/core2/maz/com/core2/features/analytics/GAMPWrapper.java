package core2.maz.com.core2.features.analytics;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.managers.PersistentManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Google Analytics over the measurement protocol: each hit goes to the app's tracking id and, where set, the
 * master tracking id, posted off the main thread to the collect endpoint of the app's server.
 */
public class GAMPWrapper {
    private static final String TAG = "GAMPWrapper";
    private static GAMPWrapper instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized GAMPWrapper getInstance() {
        if (instance == null)
            instance = new GAMPWrapper();
        return instance;
    }

    public void sendScreenData(String screenName) {
        send("screenview", "cd", screenName);
    }

    public void sendEventData(String category, String action, String label) {
        send("event", "ec", category, "ea", action, "el", label);
    }

    // an onboarding event carries the custom dimension "Onboarding"
    public void sendOnBoardingEventData(String category, String action, String label) {
        send("event", "ec", category, "ea", action, "el", label, "cd1", "Onboarding");
    }

    public void sendTimedEvent(String category, String action, String label, long durationMs) {
        send("timing", "utc", category, "utv", action, "utl", label, "utt", String.valueOf(durationMs));
    }

    // one item bought, as an e-commerce purchase on the screen it was bought from
    public void sendPurchaseEvent(String screen, String sku, double amount, String transactionId, String name) {
        send("screenview", "cd", screen, "pa", "purchase", "ti", transactionId, "tr", String.valueOf(amount),
                "pr1id", sku, "pr1nm", name, "pr1pr", String.valueOf(amount), "pr1qt", "1");
    }

    // params: name, value, name, value... (a null value is left out)
    private void send(String hitType, String... params) {
        for (String trackingId : new String[]{AppConfig.GA_TRACKING_ID, AppConfig.MASTER_TRACKING_ID}) {
            if (TextUtils.isEmpty(trackingId))
                continue;
            FormBody.Builder body = new FormBody.Builder().add("v", "1").add("tid", trackingId)
                    .add("cid", PersistentManager.getGAClientId()).add("t", hitType)
                    .add("an", AppConfig.kAppName).add("av", AppConfig.kVersionName);
            for (int i = 0; i < params.length; i += 2) {
                if (params[i + 1] != null)
                    body.add(params[i], params[i + 1]);
            }
            Request request = new Request.Builder().url(AppConstants.getBaseUrl() + "/collect").post(body.build()).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.e(TAG, "hit not sent: " + e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    if (!response.isSuccessful())
                        Log.e(TAG, "hit refused: " + response.code());
                    response.close();
                }
            });
        }
    }
}
