/*
 * Static helpers shared across screens: value checks, connectivity, screen metrics, time and
 * subscription text, offline-download lookup, toolbar and progress-bar setup, JSON parsing, and
 * the sign-in and sign-out steps that write to PersistentManager, BConnectPreference,
 * ApplicationCache and PurchaseHelper. Several methods read MyApplication.getAppContext(), so the
 * application must already exist. logout also needs BConnectPreference.init to have run, or get()
 * returns null.
 */
package core2.maz.com.core2.utills;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.data.api.requestmodel.AddSubscriptionModel;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.LoginResponseModel;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.managers.PersistentManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Text counts as empty after trimming, so "  " gives true. A JsonElement counts as empty only
     * when it is JSON null, so an empty JSON array gives false. Any other non-null type gives
     * false.
     */
    public static boolean isEmpty(Object object) {
        if (object == null)
            return true;
        if (object instanceof CharSequence)
            return ((CharSequence) object).toString().trim().isEmpty();
        if (object instanceof Collection)
            return ((Collection<?>) object).isEmpty();
        if (object instanceof Map)
            return ((Map<?, ?>) object).isEmpty();
        if (object instanceof JsonElement)
            return ((JsonElement) object).isJsonNull();
        return false;
    }

    public static boolean isInternetAvailableOnDevice() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both give false.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static float dipToPixels(Context context, float dipValue) {
        // For example, 16 dp on a screen of density 2.0 gives 32f pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static boolean isSmartPhone(Context context) {
        // A smallest width under 600 dp counts as a phone; 600 dp and above counts as a tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /**
     * Returns the first match, so with duplicate identifiers the earlier item wins. A null list or
     * no match gives -1, and an element with a null identifier throws.
     */
    public static int getPositionByIdentifierForMenus(ArrayList<Menu> menus, String identifier) {
        if (menus != null)
            for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).getIdentifier().equals(identifier))
                    return i;
            }
        return -1;
    }

    // an image of unknown size is shown as 16:9
    public static int[] getHeightAndWidth(int width, int height) {
        if (width <= 0 || height <= 0)
            return new int[]{16, 9};
        return new int[]{width, height};
    }

    /**
     * Takes milliseconds and does not wrap minutes at 60. For example, 125000 ms gives 2 minutes
     * and 125 − 120 = 5 seconds, so "02:05"; 3725000 ms gives "62:05".
     */
    public static String convertSecondsToMinutes(long millis, String format) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(format, minutes, seconds);
    }

    public static String convertSecondsToMinutes(long millis) {
        return convertSecondsToMinutes(millis, "%02d:%02d");
    }

    // a subscription's duration in months, as analytics names it
    public static String getDuration(int months) {
        if (months == 1)
            return "Monthly";
        if (months == 12)
            return "Annual";
        // Any other count, for example 6, gives "6 Months".
        return months + " Months";
    }

    // a video or podcast downloaded for offline use
    public static boolean isItemAvailableOffline(Menu menu) {
        if (menu == null)
            return false;
        // A null listFiles result, from a missing or unreadable folder, is skipped. Matching on
        // the identifier plus "." keeps item 12 from matching a file named 123.mp4.
        for (String folder : new String[]{".Videos", "Audios"}) {
            File[] files = FileManager.getFolderOnExternalDirectory(folder).listFiles();
            if (files != null)
                for (File file : files) {
                    if (file.getName().startsWith(menu.getIdentifier() + "."))
                        return true;
                }
        }
        return false;
    }

    public static boolean isTimeAccess(Menu menu) {
        // Only a timed value above 0 counts; a menu without access data is not timed.
        return menu != null && menu.getMenuAccess() != null && menu.getMenuAccess().getTimed() > 0;
    }

    public static void setToolBarAndStatusBarColor(Toolbar toolbar, Activity activity) {
        int color = CachingManager.getPrimaryColor(activity);
        toolbar.setBackgroundColor(color);
        activity.getWindow().setStatusBarColor(color);
    }

    public static ProgressBar addProgressBar(Activity activity) {
        ProgressBar progressBar = new ProgressBar(activity);
        // The bar is centred over the activity's content frame and starts hidden; callers show it
        // with showProgressBar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(progressBar, params);
        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    public static void showProgressBar(ProgressBar progressBar) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    public static void hideProgressBar(ProgressBar progressBar) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    public static void showToast(String message) {
        // Uses the application context, so it works without a live activity.
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    // keeps a signed-in user: its id and token, how it signed in, and the value given under key (e.g. its e-mail)
    public static void storeDataInSharedPreference(LoginResponseModel loginResponse, String loginType, String value, String key) {
        // The user id is converted with String.valueOf. value is stored only when key is
        // PersistentManager.EMAIL and is ignored otherwise.
        PersistentManager.setLoginUser(String.valueOf(loginResponse.getUser_id()), loginResponse.getAuth_token(), loginType);
        if (PersistentManager.EMAIL.equals(key))
            PersistentManager.setFBEmail(value);
    }

    // signs the user out of the WSS and user-sync sessions and forgets what was synced for them
    public static void logout() {
        // The logout event is sent before PersistentManager.logout clears the stored user.
        GoogleAnalyaticHandler.sendLogoutEventToGA();
        PersistentManager.logout();
        // Empty strings overwrite both stored values, so getUserId and getUserKey then read "".
        BConnectPreference.get().setUser("", "");
        ApplicationCache.getInstance().clearMazIdFeedResults();
        ApplicationCache.getInstance().setSaveList(new ArrayList<>());
        // LoginManager is touched only once the Facebook SDK is initialized, so apps that never
        // started it skip this step.
        if (com.facebook.FacebookSdk.isInitialized())
            com.facebook.login.LoginManager.getInstance().logOut();
    }

    // after a print subscription was linked: the user's active subscriptions, as the WSS knows them
    // the linked user's print subscriptions, kept where the locks read them
    public static void getSub(Activity activity, AddSubscriptionModel addSubscriptionModel) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        PurchaseHelper.getInstance().checkPrintSubscription(activity);
    }

    // a linked print subscription is checked again after the configured number of days
    public static long getNextValidationDate() {
        // The config value must parse as a long, or parseLong throws NumberFormatException. For
        // example, "30" adds 30 × 86,400,000 = 2,592,000,000 ms to now.
        return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(Long.parseLong(AppConfig.MINIMUM_DAYS_TO_VERIFY_LOGIN));
    }

    public static void storeDateForPrintSubValidation(Context context, long date) {
        PurchaseHelper.getInstance().setPrintSubscriptionValidUntil(date);
    }

    public static <T> T parseJson(String json, Class<T> type) throws IOException {
        try {
            // A Gson syntax error is rethrown as IOException, so callers handle one checked type;
            // a null input string gives null.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }
}
