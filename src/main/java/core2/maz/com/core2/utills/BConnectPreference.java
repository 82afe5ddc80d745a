/*
 * Keeps the WSS user id and key in a private SharedPreferences file behind one static instance.
 * init must run before get, which returns null until then, and each later init replaces the
 * instance. Missing values read as "". setUser writes both keys in one edit with apply, so the
 * disk write happens asynchronously.
 */
package core2.maz.com.core2.utills;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session of the WSS (Bloomberg Connect) user: its id and key, sent as headers of its calls.
 */
public class BConnectPreference {
    private static final String PREFERENCES = "bconnect_preferences";
    private static final String USER_ID = "userId";
    private static final String USER_KEY = "userKey";
    private static BConnectPreference instance;
    private final SharedPreferences preferences;

    private BConnectPreference(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new BConnectPreference(context);
    }

    public static BConnectPreference get() {
        return instance;
    }

    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public String getUserKey() {
        return preferences.getString(USER_KEY, "");
    }

    public void setUser(String userId, String userKey) {
        preferences.edit().putString(USER_ID, userId).putString(USER_KEY, userKey).apply();
    }
}
