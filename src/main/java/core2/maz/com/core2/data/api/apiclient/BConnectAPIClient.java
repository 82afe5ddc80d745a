/*
 * Builds the app's single Retrofit client for the account and subscription API and keeps it in a
 * static field for later lookup. init assembles an OkHttp client with 30-second timeouts, a
 * user-agent network interceptor and basic request logging, then binds it to the base URL from
 * AppConstants with Gson conversion. getRequest only hands back what init stored, so init must run
 * first.
 */
package core2.maz.com.core2.data.api.apiclient;

import android.content.Context;
import android.os.Build;

import core2.maz.com.core2.constants.AppConstants;

import info.guardianproject.netcipher.client.TlsOnlySocketFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BConnectAPIClient {

    private static final String BASE_URL_PROD_ORIGIN = "https://mobapi.weeklynews.example";
    private static final String BASE_URL_DEV = "https://qamobapi.weeklynews.example";
    /**
     * Assigned only in init; it stays null until then, and each later init call replaces it.
     */
    private static BConnectAPIRequest apiRequest;

    /**
     * Builds nothing itself, so callers get null if init has not run yet.
     */
    public static BConnectAPIRequest getRequest() {
        return apiRequest;
    }

    // Builds a socket factory that only enables TLS protocols
    private static SSLSocketFactory getSSLConfig(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // Create a KeyStore with an empty "ca" entry
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", null);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLSv1");
        sslContext.init(null, tmf.getTrustManagers(), null);

        // Wrap the SSLContext's socket factory so only TLS protocols are enabled
        return new TlsOnlySocketFactory(sslContext.getSocketFactory());
    }


    /**
     * apiRequestClass must be a Retrofit-annotated interface, since Retrofit's create rejects
     * other types when init runs.
     */
    public static void init(Class<BConnectAPIRequest> apiRequestClass, Context context) {

        //Log request lines and response codes between server and app
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs just the request line plus the response code, time and body size, with no
        // headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Each timeout is applied separately, so a slow call can spend up to 30 s connecting and
        // then up to 30 s more on each read or write. The network interceptor runs on every
        // request actually sent, including redirects and retries. The logging interceptor is an
        // application interceptor, so it runs once per call and sees the request before any
        // network interceptor handles it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS) // Write timeout
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new UserAgentInterceptor("WeeklyReader/17000 Android " + Build.VERSION.RELEASE))
                .addInterceptor(logging)
                .build();

        // The base URL is read once here, so a later change in AppConstants has no effect until
        // init runs again.
        apiRequest = new Retrofit.Builder()
                .baseUrl(AppConstants.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build().create(apiRequestClass);
    }
}
