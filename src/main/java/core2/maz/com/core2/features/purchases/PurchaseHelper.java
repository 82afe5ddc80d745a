package core2.maz.com.core2.features.purchases;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.api.apiclient.BConnectAPICallback;
import core2.maz.com.core2.data.api.apiclient.BConnectAPIClient;
import core2.maz.com.core2.data.api.responsemodel.IAPModel;
import core2.maz.com.core2.data.api.responsemodel.SubscriptionResponseModel;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.database.DatabaseMigrationUtils;
import core2.maz.com.core2.data.database.SqlLiteDataBaseFile;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.Subscriptions;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.usersync.PurchaseSynUtils;
import core2.maz.com.core2.managers.MeteringManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.ui.activities.SubscriptionActivity;
import core2.maz.com.core2.ui.login.LoginActivity;
import core2.maz.com.core2.ui.themes.videogrid.CtaUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.BConnectPreference;
import core2.maz.com.core2.utills.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Who may open what. A locked item opens when the user owns its product or a subscription of the feed (bought in
 * the store, validated by user sync, or a linked print subscription); behind a registration wall, once signed in;
 * with timed access, until its free time is over; otherwise once the meter let the user view it.
 */
public class PurchaseHelper {
    private static PurchaseHelper instance;
    private BillingClient billingClient;
    private SqlLiteDataBaseFile database;
    private final Map<String, CountDownTimer> timers = new HashMap<>();

    public static synchronized PurchaseHelper getInstance() {
        if (instance == null)
            instance = new PurchaseHelper();
        return instance;
    }

    public void purchasesSetup(Context context) {
        billingClient = BillingClient.newInstance(context);
        DatabaseMigrationUtils.migrate(context);
        database = new SqlLiteDataBaseFile(context);
        timers.clear();
    }

    // the store's purchases, and the purchases user sync validated (kept in the purchase table)
    public boolean isOwned(String sku) {
        if (sku == null)
            return false;
        if (billingClient.queryPurchases().contains(sku))
            return true;
        try (Cursor cursor = database.getReadableDatabase().query(SqlLiteDataBaseFile.TABLE_NAME_GOOGLE_PURCHASE_DATA, null,
                SqlLiteDataBaseFile.COLUMN_NAME_GOOGLE_SKU + "=?", new String[]{sku}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public boolean hasSubscription() {
        if (hasPrintSubscription())
            return true;
        Feed feed = CachingManager.getAppFeed();
        if (feed == null || feed.getSubscriptions() == null)
            return false;
        for (Subscriptions subscription : feed.getSubscriptions()) {
            if (subscription.getIap() != null && isOwned(subscription.getIap().getIdentifier()))
                return true;
        }
        return false;
    }

    // a print subscription linked to the WSS user, until it is to be checked again
    private boolean hasPrintSubscription() {
        if (isOwned(AppConfig.kPrintSubscriberInAppProductID))
            return true;
        try (Cursor cursor = database.getReadableDatabase().query(SqlLiteDataBaseFile.TABLE_PRINT_SUB, null,
                SqlLiteDataBaseFile.USER_INFO + "=? AND CAST(" + SqlLiteDataBaseFile.END_DATE + " AS INTEGER)>?",
                new String[]{BConnectPreference.get().getUserId(), String.valueOf(System.currentTimeMillis())}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public boolean isPurchased(Menu menu) {
        return menu.getMenuAccess() != null && menu.getMenuAccess().getIap() != null && isOwned(menu.getMenuAccess().getIap().getIdentifier())
                || hasSubscription();
    }

    // a locked item the user has not bought whose access is timed
    public boolean isTimed(Menu menu) {
        return menu.isLocked() && AppUtils.isTimeAccess(menu) && !isPurchased(menu);
    }

    public boolean isLocked(Menu menu) {
        return isLocked(menu, false);
    }

    /**
     * @param checkParents an item in a locked section is locked too
     */
    public boolean isLocked(Menu menu, boolean checkParents) {
        if (menu == null)
            return false;
        if (menu.isLocked() && !isUnlocked(menu))
            return true;
        return checkParents && isLocked(AppFeedManager.getParent(menu.getIdentifier()), true);
    }

    private boolean isUnlocked(Menu menu) {
        if (isPurchased(menu))
            return true;
        if (menu.isRegisterWall())
            return PersistentManager.isUserAuthenticationDone();
        if (AppUtils.isTimeAccess(menu))
            return !"Expired".equals(PersistentManager.getFeedUnLockedTime(menu.getIdentifier()));
        return MeteringManager.getViewedIdentifierList().contains(menu.getIdentifier());
    }

    /**
     * At a tap on an item: a free view of the meter, or the start of its timed access, lets a locked item open;
     * otherwise the sign-in (registration wall) or the offers open instead of it.
     *
     * @return true when the item stays locked
     */
    public boolean openOffersIfLocked(Activity activity, Menu menu) {
        MeteringManager.countView(menu);
        if (!isLocked(menu, true)) {
            if (isTimed(menu))
                startTimedAccess(menu);
            return false;
        }
        activity.startActivity(CtaUtils.isRegistrationLocked(menu)
                ? new Intent(activity, LoginActivity.class).putExtra("isRegistrationWall", true).putExtra("isRegistrationLoginWall", true)
                : new Intent(activity, SubscriptionActivity.class).putExtra(SubscriptionActivity.KEY_IDENTIFIER, menu.getIdentifier()));
        return true;
    }

    // the free time counts down while the app runs; the item locks when it is over
    private void startTimedAccess(Menu menu) {
        String id = menu.getIdentifier();
        if (timers.containsKey(id))
            return;
        String time = PersistentManager.getFeedUnLockedTime(id);
        long left = time.matches("[1-9]\\d*") ? Long.parseLong(time) : menu.getMenuAccess().getTimed() * 1000L;
        PersistentManager.setFeedUnLockedTime(id, String.valueOf(left));
        GoogleAnalyaticHandler.meteringStartLogEvent(menu, menu);
        timers.put(id, new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                PersistentManager.setFeedUnLockedTime(id, String.valueOf(millisUntilFinished), false);
            }

            @Override
            public void onFinish() {
                timers.remove(id);
                PersistentManager.setFeedUnLockedTime(id, "Expired");
                GoogleAnalyaticHandler.meteringExpiredLogEvent(menu);
            }
        }.start());
    }

    // the store's price of a product when it is known, else the feed's
    public static String getPrice(IAPModel iap) {
        String price = ApplicationCache.getInstance().getPriceList().get(iap.getIdentifier());
        return price != null ? price : String.format(Locale.US, "$%.2f", iap.getPrice());
    }

    // the store's purchase flow; a completed purchase is kept and sent to user sync
    public void purchase(Activity activity, String sku, Runnable onPurchased) {
        billingClient.launchBillingFlow(activity, sku, (purchasedSku, purchased) -> {
            if (!purchased) {
                Toast.makeText(activity, R.string.paywall_not_purchased, Toast.LENGTH_SHORT).show();
                return;
            }
            if (Utils.isAnyTypeUserExist())
                PurchaseSynUtils.savePurchase(purchasedSku);
            onPurchased.run();
        });
    }

    // the purchases user sync keeps for the user (kept as they are, with their kind), replacing the ones kept before
    public void setValidatedPurchases(List<String> skus) {
        SQLiteDatabase db = database.getWritableDatabase();
        SqlLiteDataBaseFile.deleteAllRecord(db, SqlLiteDataBaseFile.TABLE_NAME_GOOGLE_PURCHASE_DATA);
        Feed feed = CachingManager.getAppFeed();
        for (String sku : skus) {
            boolean subscription = false;
            if (feed != null && feed.getSubscriptions() != null)
                for (Subscriptions offer : feed.getSubscriptions())
                    subscription |= offer.getIap() != null && sku.equals(offer.getIap().getIdentifier());
            ContentValues values = new ContentValues();
            values.put(SqlLiteDataBaseFile.COLUMN_NAME_GOOGLE_SKU, sku);
            values.put(SqlLiteDataBaseFile.COLUMN_NAME_GOOGLE_PURCHASE_STATE, 0);
            values.put(SqlLiteDataBaseFile.COLUMN_NAME_GOOGLE_ITEM_TYPE, subscription ? "subs" : "inapp");
            values.put(SqlLiteDataBaseFile.COLUMN_NAME_GOOGLE_IS_SUBS_ACTIVE, subscription ? 1 : 0);
            db.insert(SqlLiteDataBaseFile.TABLE_NAME_GOOGLE_PURCHASE_DATA, null, values);
        }
    }

    // the print subscriptions the WSS lists as active for the linked user, valid until the next check
    public void checkPrintSubscription(Context context) {
        String userId = BConnectPreference.get().getUserId();
        if (userId.isEmpty())
            return;
        BConnectAPIClient.getRequest().getUserSubscriptions(BConnectPreference.get().getUserKey(), userId, true, true, "BW")
                .enqueue(new BConnectAPICallback<List<SubscriptionResponseModel>>(context) {
                    @Override
                    public void onSuccess(List<SubscriptionResponseModel> subscriptions) {
                        SQLiteDatabase db = database.getWritableDatabase();
                        SqlLiteDataBaseFile.deleteAllRecord(db, SqlLiteDataBaseFile.TABLE_PRINT_SUB);
                        if (subscriptions == null || subscriptions.isEmpty())
                            return;
                        long now = System.currentTimeMillis();
                        ContentValues values = new ContentValues();
                        values.put(SqlLiteDataBaseFile.USER_INFO, userId);
                        values.put(SqlLiteDataBaseFile.START_DATE, String.valueOf(now));
                        values.put(SqlLiteDataBaseFile.END_DATE, String.valueOf(AppUtils.getNextValidationDate()));
                        db.insert(SqlLiteDataBaseFile.TABLE_PRINT_SUB, null, values);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    // the linked user's print subscription counts until it is to be checked again
    public void setPrintSubscriptionValidUntil(long date) {
        ContentValues values = new ContentValues();
        values.put(SqlLiteDataBaseFile.END_DATE, String.valueOf(date));
        database.getWritableDatabase().update(SqlLiteDataBaseFile.TABLE_PRINT_SUB, values, SqlLiteDataBaseFile.USER_INFO + "=?",
                new String[]{BConnectPreference.get().getUserId()});
    }
}
