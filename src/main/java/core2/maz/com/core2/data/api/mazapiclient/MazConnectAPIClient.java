/*
 * Builds the single MAZ API proxy that callers reach through getRequest, which returns null until
 * init has run; a later init replaces it. Calls time out after 30 seconds to connect or to read,
 * carry an app user agent, and log at BASIC level.
 */
package core2.maz.com.core2.data.api.mazapiclient;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.apiclient.UserAgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MazConnectAPIClient {
    private static MazConnectAPIRequest apiRequest;

    public static MazConnectAPIRequest getRequest() {
        return apiRequest;
    }

    public static void init(Class<MazConnectAPIRequest> apiRequestClass) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new UserAgentInterceptor("core2/Android " + Build.VERSION.RELEASE))
                .addInterceptor(logging)
                .build();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The added slash lets relative paths such as feeds/app.json resolve under the base url,
        // and enqueued callbacks run on the main thread.
        apiRequest = new Retrofit.Builder()
                .baseUrl(AppConstants.getBaseUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .client(client).build().create(apiRequestClass);
    }
}
