package core2.maz.com.core2.constants;

import core2.maz.com.core2.application.MyApplication;

public class AppConstants {
    public static boolean isAmazon = false;
    public static boolean isPauseFromAd = false;
    public static final String PDF_SHARED_PREFERENC_KEY = "pdf_pages";
    // a run may point the app at another server (e.g. a local test server on a free port)
    public static final String BASE_URL_PROPERTY = "core2.baseUrl";

    public static boolean isBloomberg() {
        return MyApplication.configurationObject.getMobileConfig().isBloomberg();
    }

    /**
     * The system property, when set, wins over kBaseUrl; the config is read either way, so it must
     * be loaded first.
     */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, MyApplication.configurationObject.getMobileConfig().getkBaseUrl());
    }
}
