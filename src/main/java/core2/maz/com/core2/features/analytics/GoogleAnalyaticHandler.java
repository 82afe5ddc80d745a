/*
 * Builds analytics labels from the menu hierarchy and reports screen views, events, purchase
 * transactions and timed sessions through GAMPWrapper and, for many calls, LocalyticsWrapper.
 * Labels come from getCompletePath and getItemPath, which climb parents through AppFeedManager and
 * join the titles root first with " | ". A start method opens a timed session: it stores the start
 * time in one of seven static maps, keyed by the action string, and logs a start event. The
 * matching end method rebuilds that key, sends the elapsed milliseconds and removes the entry, so
 * start and end must produce identical strings. Purchase logging consumes a pending
 * SubscriptionInfo from PersistentManager and clears it afterwards. When PersistentManager's
 * staging flag and AppConfig.IS_STAGING are both true, the reporting calls also write a readable
 * record to logcat and to the analytics file through FileManager.
 */
package core2.maz.com.core2.features.analytics;

import android.text.TextUtils;
import android.util.Log;

import core2.maz.com.core2.R;
import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.SubscriptionInfo;
import core2.maz.com.core2.data.model.Subscriptions;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.managers.MeteringManager;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.DateUtils;
import core2.maz.com.core2.utills.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static. The session maps, and the Time In Feed name kept in PersistentManager,
 * are shared by every caller in the process, and there is no instance state to reset.
 */
public class GoogleAnalyaticHandler {

    /**
     * Returned by getPlatformType according to AppConstants.isAmazon, and printed only in the
     * staging debug records.
     */
    private static final String PLATFORM_TYPE_ANDROID = "Android-Mobile";
    private static final String PLATFORM_TYPE_AMAZON = "Amazon-Mobile";
    /**
     * Keys of each per-session map built by the start methods. The end methods read the stored
     * values back under these keys, and the whole map is handed to
     * LocalyticsWrapper.sendEndTimeEventToLocalytics, so renaming a key changes what that method
     * receives.
     */
    public static final String kStartTime = "StartTime";
    public static final String kAttributeLabel = "Label";
    public static final String kAttributeCategory = "Category";
    public static final String kAttributeAction = "Action";

    // Open timed sessions, keyed by their action name
    private static Map<String, Map<String, String>> sessionList = new HashMap<>(4);
    /**
     * Each media kind has its own map, and each end method looks only in its own map. A "PDF View
     * (offline)" entry here therefore never collides with an "Image View (offline)" entry or a
     * general timed event. The capacity of 4 is only an initial size; the maps grow as needed.
     */
    private static Map<String, Map<String, String>> pdfSessionList = new HashMap<>(4);
    private static Map<String, Map<String, String>> videoSessionList = new HashMap<>(4);
    private static Map<String, Map<String, String>> audioSessionList = new HashMap<>(4);
    /**
     * Filled by startOnBoardingTimedEvent and drained by endOnBoardingTimedEvent; nothing else in
     * this class reads it.
     */
    private static Map<String, Map<String, String>> onBoardingSessionList = new HashMap<>(4);
    /**
     * Holds image sessions, including the offline, saved, search and swipe variants that
     * setImageOpenStartTimeEvent may open together for one image.
     */
    private static Map<String, Map<String, String>> imageOpenSessionList = new HashMap<>(4);
    /**
     * Holds article sessions and the "In-Article Link Open" session, which share this map under
     * different keys.
     */
    private static Map<String, Map<String, String>> articleSessionList = new HashMap<>(4);

    /**
     * Returns null for a null menu or one without an identifier, so callers treat both as a root.
     * Otherwise the parent comes from AppFeedManager by identifier and may itself be null.
     */
    private static Menu getParent(Menu childMenu) {

        if (childMenu == null || TextUtils.isEmpty(childMenu.getIdentifier()))
            return null;
        return AppFeedManager.getParent(childMenu.getIdentifier());
    }

    /**
     * Appends the title of child, then of its parent, and so on upward, so nameArray ends in
     * leaf-to-root order: for B under A it becomes [B, A]. Recursion depth equals the number of
     * ancestors reached.
     */
    private static void recursiveCheckParent(Menu child, ArrayList<String> nameArray) {
        nameArray.add(Utils.getTitleForAnalytics(child));
        Menu parent = getParent(child);

        // Stops at the first ancestor that is missing or has no identifier; that ancestor's title
        // is not added.
        if (parent != null && !TextUtils.isEmpty(parent.getIdentifier())) {
            recursiveCheckParent(parent, nameArray);
        }

    }

    /**
     * Walks from the item up to the root and returns the titles root first: for C under B under A
     * it yields "A | B | C". If PersistentManager holds an item title that does not already occur
     * in the path, it is appended, giving "A | B | C | Title". That suffix is the only difference
     * from getItemPath apart from null handling.
     */
    public static String getCompletePath(Menu item) {
        ArrayList<String> nameArray = new ArrayList<>();

        Menu parent = getParent(item);
        String childName = Utils.getTitleForAnalytics(item);

        // With no parent the item counts as a root, and the path is its own title alone.
        if (parent == null) {
            //root
            nameArray.add(childName);

        } else {
            // A parent without an identifier adds nothing here, so the path falls back to the
            // child's title alone, inserted below.
            if (!TextUtils.isEmpty(parent.getIdentifier())) {
                recursiveCheckParent(parent, nameArray);
            }
        }

        // Puts the child at the front of the leaf-to-root list so that the reverse places it last.
        // It is skipped if an ancestor already has the same title, so "News" under "News" yields
        // only "News".
        if (!nameArray.contains(childName))
            nameArray.add(0, childName);

        // Turns leaf-to-root into root-to-leaf order: [C, B, A] becomes [A, B, C].
        Collections.reverse(nameArray);

        String path = TextUtils.join(" | ", nameArray);
        if (!TextUtils.isEmpty(PersistentManager.getItemTitle())) {
            // This is a substring test on the joined path, so a stored title that is part of any
            // segment's name is not appended again.
            if (!path.contains(PersistentManager.getItemTitle()))
                path += " | " + PersistentManager.getItemTitle();
        }

        return path;

    }

    /**
     * Uses the same walk and order as getCompletePath but adds no PersistentManager item-title
     * suffix. A null item returns null instead of being walked.
     */
    public static String getItemPath(Menu item) {
        ArrayList<String> nameArray = new ArrayList<>();

        // Callers that concatenate the result, such as screenNameLogEvent, get the text "null" in
        // their label.
        if (item == null) {
            return null;
        }

        Menu parent = getParent(item);
        String childName = Utils.getTitleForAnalytics(item);

        if (parent == null) {
            //root
            nameArray.add(childName);

        } else {
            if (!TextUtils.isEmpty(parent.getIdentifier())) {
                recursiveCheckParent(parent, nameArray);
            }
        }

        if (!nameArray.contains(childName))
            nameArray.add(0, childName);

        Collections.reverse(nameArray);

        return TextUtils.join(" | ", nameArray);
    }

    /**
     * Starts the "Time In Feed" timed event for the given menu and remembers the screen name so it can be ended later.
     */
    public static void TimeInFeedStartLogEvent(Menu menu, String screenName) {
        if (menu == null)
            return;
        // Label is the full path, including the stored item-title suffix when present.
        String label = getCompletePath(menu);
        // The screen name is both the action of the timed session and its key in sessionList;
        // storing it lets endTimeInFeedEvent find the entry without arguments. A second start
        // overwrites the stored name, and the earlier session then stays in sessionList unless it
        // is ended by name.
        PersistentManager.setMparticleMeteringCategoryInfo(screenName);
        startTimedEvent("Time In Feed", screenName, label);
    }

    /**
     * Starts the same "Time In Feed" session as TimeInFeedStartLogEvent, but labels it from
     * contentMenu instead of the menu's path; menu is only checked for null.
     */
    public static void loggedTimeInFeedEventForContentAsSection(Menu menu, String screenName, Menu contentMenu) {
        if (menu == null)
            return;
        String label = "";
        // For a content title "Ep 1" with feed title "Show" the label is "Ep 1 | Show". With only
        // the feed title it is " | Show", and with neither it stays empty.
        if (!AppUtils.isEmpty(contentMenu) && !TextUtils.isEmpty(contentMenu.getTitle()))
            label = "" + contentMenu.getTitle();
        if (!AppUtils.isEmpty(contentMenu) && !TextUtils.isEmpty(contentMenu.getFeedTitle()))
            label += " | " + contentMenu.getFeedTitle();
        // Stores the screen name for endTimeInFeedEvent, exactly as TimeInFeedStartLogEvent does,
        // so either start is closed by the same end call.
        PersistentManager.setMparticleMeteringCategoryInfo(screenName);
        startTimedEvent("Time In Feed", screenName, label);
    }

    /**
     * Ends the "Time In Feed" timed event started by {@link #TimeInFeedStartLogEvent(Menu, String)}, if any.
     */
    public static void endTimeInFeedEvent() {
        // The name stored at start is the only link to the open session; an empty value means
        // there is nothing to end.
        String sessionName = PersistentManager.getMparticleMeteringCategoryInfo();
        if (!TextUtils.isEmpty(sessionName)) {
            endTimedEvent(sessionName);
            // Clearing to "" makes a repeated call a no-op.
            PersistentManager.setMparticleMeteringCategoryInfo("");
        }
    }

    /**
     * Labels the expiry with the full path of the menu passed in.
     */
    public static void meteringExpiredLogEvent(Menu menu) {
        String action = "Meter - Expired";
        String category = "Metering";
        String label = getCompletePath(menu);
        logEventToGA(category, action, label);
    }

    /**
     * Resolves the identifier through getMenuItem, which also searches the parent's modular list,
     * before building the path.
     */
    public static void meteringExpiredViewLogEvent(String viewIdentifier) {
        String action = "Meter - Expired";
        String category = "Metering";
        String label = getCompletePath(getMenuItem(viewIdentifier));
        logEventToGA(category, action, label);
    }

    /**
     * Logs the metering start only when the feed's unlocked time still equals its full timed access.
     *
     * @param menu       feed whose timed access is checked
     * @param contentMdl content model used for the label
     */
    public static void meteringStartLogEvent(Menu menu, Menu contentMdl) {
        String action = "Meter - Start";
        String category = "Metering";
        Menu menuMdl = menu;
        // menu and its getMenuAccess() must be non-null; both are dereferenced here without
        // checks.
        String feedIdentifier = menuMdl.getIdentifier();
        String feedTimed = PersistentManager.getFeedUnLockedTime(feedIdentifier);
        // Only a stored numeric unlocked time qualifies. An empty value and the "Expired" or
        // "Locked" markers (any case) skip logging.
        if (!TextUtils.isEmpty(feedTimed) && !"Expired".equalsIgnoreCase(feedTimed) && !"Locked".equalsIgnoreCase(feedTimed)) {
            // Expresses full timed access in the same units as the stored value: a timed of 300
            // gives "300000". The start is logged only when the stored text equals this exactly,
            // meaning none of the allowance has been used yet.
            String timed = String.valueOf(menuMdl.getMenuAccess().getTimed() * 1000);
            if (!TextUtils.isEmpty(timed)) {
                if (feedTimed.equalsIgnoreCase(timed)) {
                    String label = getCompletePath(contentMdl);
                    logEventToGA(category, action, label);
                }
            }
        }
    }

    /**
     * Unlike the overload above, this logs unconditionally and never checks the stored unlocked
     * time.
     */
    public static void meteringStartLogEvent(String identifier) {
        String action = "Meter - Start";
        String category = "Metering";
        String label = getCompletePath(getMenuItem(identifier));
        logEventToGA(category, action, label);
    }

    /**
     * Consumes the pending SubscriptionInfo saved before the purchase; without one nothing is
     * logged. The identifier is the purchased product id, used to look up the duration label and,
     * in the transaction, the feed price. The pending info is cleared at the end, so each purchase
     * is reported once.
     */
    public static void subscriptionLogEvent(String identifier, boolean isOnBoarding) {
        SubscriptionInfo subInfo = PersistentManager.getSubscriptionInfo();
        if (subInfo == null)
            return;
        String subPath;
        // An info without an item identifier came from a subscribe screen rather than from a
        // content item. The screen view ends in "Subscribe Section" only when the screen name is
        // exactly "Sub Section", and in "Subscribe Window" otherwise.
        if (TextUtils.isEmpty(subInfo.getIdentifier())) {

            String category = subInfo.getCategoryName();
            subPath = getSubscriptionType(identifier);

            logScreenView("Sub | " + subPath + " | " + ("Sub Section".equals(subInfo.getScreenName()) ? "Subscribe Section" : "Subscribe Window"), "");

            // action: Sub Purchase - Sub Section, Sub Purchase - Sub Window
            if ("Sub Section".equalsIgnoreCase(subInfo.getScreenName())) {
                String action = "Sub Purchase - Sub Section";

                logEventToGA(category, action, subPath);
            } else {
                String action = "Sub Purchase - Sub Window";

                // During onboarding, window purchases go through the onboarding channel under the
                // fixed "Subscriptions" category instead of the info's category. They do not reach
                // LocalyticsWrapper.
                if (isOnBoarding)
                    logEventOnBoarding("Subscriptions", action, subPath);
                else
                    logEventToGA(category, action, subPath);
            }

        } else {
            // The purchase started from a content item, which is resolved for its path and for the
            // CTA state from getActionForSubscription.
            Menu menu = getMenuItem(subInfo.getIdentifier());

            String category = subInfo.getCategoryName();

            String action = getActionForSubscription(menu);
            String logScreen = getCompletePath(menu);
            subPath = getSubscriptionType(identifier);
            // Label is "<duration> | <full path>", for example "<duration> | A | B" for item B
            // under A.
            String label = subPath + " | " + getCompletePath(menu);

            logScreenView("Sub | " + subPath + " | " + logScreen, "");

            // The Active, Expired or Inactive action is kept only for timed items or when metering
            // exists; otherwise the plain "Sub Purchase - CTA" is sent.
            if (AppUtils.isTimeAccess(menu) || MeteringManager.isMeteringExist()) {
                logEventToGA(category, action, label);
            } else {
                action = "Sub Purchase - CTA";

                logEventToGA(category, action, label);
            }
        }

        // Reported after the events. Passing isSubscription as true lets transactionEvent fall
        // back to the feed price when the stored price is not positive.
        transactionEvent(subPath, identifier, true, subInfo.getPrice());

        // Clearing the pending info makes a repeated call return at the null check.
        PersistentManager.setSubscriptionInfo(null);
    }

    // Picks the CTA state from metering, or from the feed's timed access otherwise
    private static String getActionForSubscription(Menu menu) {
        int timed = 0;
        if (menu != null && menu.getMenuAccess() != null)
            timed = menu.getMenuAccess().getTimed();

        int timeLimit;
        // With metering the limit is the free-view count. Otherwise it is the feed's timed value
        // times 1000, to match the units of the stored unlocked time.
        if (MeteringManager.isMeteringExist())
            timeLimit = MeteringManager.getFreeViewsCount();
        else
            timeLimit = timed * 1000;

        String feedTimed = PersistentManager.getFeedUnLockedTime(menu == null ? null : menu.getIdentifier());
        String viewed = feedTimed;
        // The two marker strings count as nothing viewed, so they are never parsed as numbers.
        if ("Expired".equalsIgnoreCase(feedTimed) || "Locked".equalsIgnoreCase(feedTimed))
            viewed = "";

        int timeRemaining;
        if (MeteringManager.isMeteringExist())
            timeRemaining = MeteringManager.getViewedCount();
        else
            timeRemaining = timeLimit - (!TextUtils.isEmpty(viewed) ? Integer.parseInt(viewed) : 0);

        // This is checked before expiry, so a zero reports Inactive even for a feed marked
        // Expired. For timed 0 and no stored value, 0 - 0 = 0 gives Inactive.
        if (timeRemaining == 0)
            return "Sub Purchase - CTA (Inactive)";

        if (MeteringManager.isMeteringExist()) {
            if (MeteringManager.getRemaningFreeAccessCount() == 0)
                return "Sub Purchase - CTA (Expired)";

        } else {
            // An "Expired" marker reaches here with the full limit remaining, e.g. 300000 for
            // timed 300, and reports Expired.
            if ("Expired".equalsIgnoreCase(feedTimed))
                return "Sub Purchase - CTA (Expired)";
        }

        return "Sub Purchase - CTA (Active)";
    }

    // Picks the CTA state from metering, or from the feed's timed access otherwise
    private static String getActionForPurchases(Menu menu) {
        int timed = 0;
        if (menu != null && menu.getMenuAccess() != null)
            timed = menu.getMenuAccess().getTimed();

        int timeLimit;
        if (MeteringManager.isMeteringExist())
            timeLimit = MeteringManager.getFreeViewsCount();
        else
            timeLimit = timed * 1000;

        String feedTimed = PersistentManager.getFeedUnLockedTime(menu == null ? null : menu.getIdentifier());
        String viewed = feedTimed;
        if ("Expired".equalsIgnoreCase(feedTimed) || "Locked".equalsIgnoreCase(feedTimed))
            viewed = "";

        int timeRemaining;
        if (MeteringManager.isMeteringExist())
            timeRemaining = MeteringManager.getViewedCount();
        else
            timeRemaining = timeLimit - (!TextUtils.isEmpty(viewed) ? Integer.parseInt(viewed) : 0);

        // Uses the same computation as getActionForSubscription with the "Single Purchase" prefix;
        // a zero again wins over Expired.
        if (timeRemaining == 0)
            return "Single Purchase - CTA (Inactive)";

        // With metering, a remaining free access count of 0 gives Expired and anything else gives
        // Active. A viewed count of 0 was already reported as Inactive above.
        if (MeteringManager.isMeteringExist()) {
            if (MeteringManager.getRemaningFreeAccessCount() == 0)
                return "Single Purchase - CTA (Expired)";
            else
                return "Single Purchase - CTA (Active)";

        } else {
            if ("Expired".equalsIgnoreCase(feedTimed))
                return "Single Purchase - CTA (Expired)";
            else
                return "Single Purchase - CTA (Active)";
        }
    }

    /**
     * Logs a single-item purchase from the pending SubscriptionInfo. Only an info tied to an item
     * identifier produces events, but every info that passes the null check is cleared.
     */
    public static void purchaseLogEvent(String identifier) {
        SubscriptionInfo info = PersistentManager.getSubscriptionInfo();
        if (info == null)
            return;
        if (!TextUtils.isEmpty(info.getIdentifier())) {
            Menu menu = getMenuItem(info.getIdentifier());
            String category = info.getCategoryName();

            String action = getActionForPurchases(menu);
            // For an item with neither timed access nor metering, the computed CTA state is
            // replaced by the plain "Single Purchase - CTA". Both branches label with the item's
            // feed title, or with its analytics title when the feed title is empty or the item is
            // null.
            if (!AppUtils.isTimeAccess(menu) && !MeteringManager.isMeteringExist()) {
                action = "Single Purchase - CTA";
                logEventToGA(category, action, menu == null || TextUtils.isEmpty(menu.getFeedTitle()) ? Utils.getTitleForAnalytics(menu) : menu.getFeedTitle());
            } else {
                logEventToGA(category, action, menu == null || TextUtils.isEmpty(menu.getFeedTitle()) ? Utils.getTitleForAnalytics(menu) : menu.getFeedTitle());
            }
            String label;
            // Content shown as a section is labelled "title | feed title" instead of its path,
            // matching loggedTimeInFeedEventForContentAsSection.
            if (menu != null && AppFeedManager.isContentAsSection(menu.getIdentifier())) {
                label = Utils.getTitleForAnalytics(menu) + " | " + menu.getFeedTitle();
            } else {
                label = getCompletePath(menu);
            }

            logScreenView("Purchase | " + label, "");
            // Sent as a non-subscription, so a non-positive stored price is reported as 0 rather
            // than looked up in the feed.
            transactionEvent(label, identifier, false, info.getPrice());
        }
        PersistentManager.setSubscriptionInfo(null);

    }

    /**
     * Maps a product id to a duration label by scanning the cached feed's subscriptions
     * case-insensitively, and the first match wins. Returns "default" when the id is empty, the
     * feed or its list is missing or empty, or nothing matches.
     */
    private static String getSubscriptionType(String identifier) {

        if (!TextUtils.isEmpty(identifier) && CachingManager.getAppFeed() != null && CachingManager.getAppFeed().getSubscriptions() != null && CachingManager.getAppFeed().getSubscriptions().size() > 0) {
            ArrayList<Subscriptions> subs = CachingManager.getAppFeed().getSubscriptions();
            if (subs != null)
                for (Subscriptions sub : subs) {
                    // Entries without an IAP are skipped rather than compared.
                    if (sub.getIap() != null && sub.getIap().getIdentifier().equalsIgnoreCase(identifier))
                        return AppUtils.getDuration(sub.getDuration());
                }
        }
        return "default";
    }

    /**
     * Returns the price of the IAP whose identifier equals the given one, ignoring case. Returns
     * 0.0f for an empty identifier, no cached feed, no subscriptions, or no match;
     * transactionEvent treats 0 as no known price.
     */
    public static float getSubscriptionPrice(String identifier) {

        Feed feed = CachingManager.getAppFeed();

        if (TextUtils.isEmpty(identifier))
            return 0.0f;

        if (feed == null)
            return 0.0f;

        if (feed.getSubscriptions() == null || feed.getSubscriptions().size() == 0)
            return 0.0f;

        for (Subscriptions sub : feed.getSubscriptions()) {
            // Entries with no IAP or an empty IAP identifier are skipped.
            if (sub.getIap() != null && !TextUtils.isEmpty(sub.getIap().getIdentifier())) {
                if (identifier.equalsIgnoreCase(sub.getIap().getIdentifier())) {
                    return sub.getIap().getPrice();
                }
            }
        }

        return 0.0f;
    }

    /**
     * Tries a direct lookup first, and if that fails searches the modular menu list of the item's
     * parent. Returns null when neither finds it.
     */
    private static Menu getMenuItem(String identifier) {
        Menu mdl = AppFeedManager.getItem(identifier);
        if (mdl == null) {
            Menu parent = AppFeedManager.getParent(identifier);
            if (parent != null) {
                List<Menu> mList = AppFeedManager.getModularMenuList(parent.getIdentifier());
                // The loop does not stop at a match, so among entries differing only in case the
                // last one wins.
                for (Menu m : mList) {

                    if (identifier.equalsIgnoreCase(m.getIdentifier())) {
                        mdl = m;
                    }
                }
            }
        }
        return mdl;
    }

    /**
     * Does nothing unless the R.bool.kLogPurchaseEvents resource is true. The amount is rounded to
     * two places, so a price of 4.999 becomes 5.0. Subscriptions with a non-positive price fall
     * back to getSubscriptionPrice(sku), while single purchases keep 0.
     */
    public static void transactionEvent(String currentScreen, String sku, boolean isSubscription, float price) {

        if (!MyApplication.getAppContext().getResources().getBoolean(R.bool.kLogPurchaseEvents))
            return;

        double amount = 0;

        if (isSubscription) {
            if (price > 0) {
                amount = round(price, 2);
            } else {
                if (getSubscriptionPrice(sku) > 0)
                    amount = round(getSubscriptionPrice(sku), 2);
            }
        } else {
            if (price > 0) {
                amount = round(price, 2);
            }
        }

        // The current time in milliseconds is used as the transaction id, and the product name is
        // sent empty.
        String transactionId = "" + System.currentTimeMillis();
        String name = "";
        GAMPWrapper.getInstance().sendPurchaseEvent(currentScreen, sku, amount, transactionId, name);
        LocalyticsWrapper.transactionEvent(currentScreen, sku, (float) amount);

        // Both the stored staging flag and AppConfig.IS_STAGING must be true; the same gate guards
        // every debug record below.
        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : purchaseEvent ], [ Sku Code : " + sku + " ]," +
                    "[ PlatformType : " + getPlatformType() + " ," +
                    " [ Quantity : 1 ] ,[ TransactionRevenue : " + amount + " ],\n" +
                    " [ Path : " + currentScreen + " ] \n\n";
            Log.e("Analytics", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }


    /**
     * Rounds to the given number of decimal places by scaling, rounding to a long and scaling
     * back: round(1.234, 2) computes 123.4, rounds to 123 and returns 1.23. A negative places
     * throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        // The factor is 10 to the power places as a long, e.g. 100 for two places. Dividing the
        // long back as a double keeps the fractional digits.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }


    /**
     * Sends only to GAMPWrapper; LocalyticsWrapper receives no screen views from this method.
     */
    public static void logScreenView(String screenName, String actionError) {
        GAMPWrapper.getInstance().sendScreenData(screenName);
        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : logScreenView ]," +
                    "\n[ ScreenName: " + screenName + " ],\n" +
                    "[ PlatformType : " + getPlatformType() + " ] \n\n";
            Log.e("Analytics-screen", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }

    /**
     * Like logEvent, but sent through GAMPWrapper.sendOnBoardingEventData and never to
     * LocalyticsWrapper.
     */
    public static void logEventOnBoarding(String category, String action, String label) {
        // Every "&" becomes "and" with no spaces added: "News & Views" becomes "News and Views",
        // and "A&B" becomes "AandB".
        if (!AppUtils.isEmpty(label)) {
            label = label.replace("&", "and");
        }

        GAMPWrapper.getInstance().sendOnBoardingEventData(category, action, label);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ Method Name : logEventOnBoarding ],\n" +
                    "[ Category Name : " + category + " ],\n" +
                    "[ action : " + action + " ],\n" +
                    "[ label :  " + label + " ]," +
                    "\n[ PlatformType : " + getPlatformType() + " ] ," +
                    "\n[ Custom Dimension :  Onboarding]\n\n";
            Log.e("Analytics-screen", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }

    /**
     * Sends to both GAMPWrapper and LocalyticsWrapper. The timed-event starts call logEvent
     * directly with false instead.
     */
    public static void logEventToGA(String category, String action, String label) {
        logEvent(category, action, label, true);
    }

    /**
     * The flag only decides whether LocalyticsWrapper also receives the event; GAMPWrapper always
     * does. The start methods pass false, so LocalyticsWrapper learns of those sessions only
     * through sendEndTimeEventToLocalytics when they end.
     */
    public static void logEvent(String category, String action, String label, boolean endStartSessionTime) {
        if (!AppUtils.isEmpty(label)) {
            label = label.replace("&", "and");
        }

        GAMPWrapper.getInstance().sendEventData(category, action, label);
        if (endStartSessionTime)
            LocalyticsWrapper.logEventToLocalytics(category, action, label);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ Method Name : logEventToGA ],\n" + "[ Category Name : " + category + " ],\n" + "[ action : " + action + " ],\n" + "[ label :  " + label + " ],\n[ PlatformType : " + getPlatformType() + " ] \n\n";
            Log.e("Analytics-screen", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }

    /**
     * Sends no label and does no "&" replacement; both analytics wrappers receive the event.
     */
    public static void logEventToGA(String category, String action) {
        GAMPWrapper.getInstance().sendEventData(category, action, "");
        LocalyticsWrapper.logEventToLocalytics(category, action);
        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n [ Method Name : logEventToGA ]," +
                    "\n[ Category Name : " + category + " ],\n" +
                    "[ action : " + action + " ],\n" +
                    ",[ PlatformType : " + getPlatformType() + " ]\n\n";
            Log.e("Analytics", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }

    /**
     * Calls logEvent with false and then calls LocalyticsWrapper directly. LocalyticsWrapper
     * therefore gets the original label before "&" is replaced, while GAMPWrapper gets the
     * replaced one.
     */
    public static void sendMazInternalEvent(Menu item) {
        String label = getItemPath(item);
        String category = "MAZ Internal";
        String action = "Unlocked Feed - Unique Views";
        logEvent(category, action, label, false);
        LocalyticsWrapper.logEventToLocalytics(category, action, label);
    }

    /**
     * Reports every quarter reached, not just the highest: 60 sends "> 25%" and "> 50%", and 100
     * sends all three thresholds plus completion. Values below 25 or above 100 send nothing, and
     * repeated calls resend the lower thresholds.
     */
    public static void sendArticleViewInPercentageEvent(Menu selectedMenu, int percentage, boolean isSaved, boolean isSearch) {
        String label;
        // Saved wins over search when both are set, giving "Saved | title". Otherwise the label is
        // the item path without the item-title suffix.
        if (isSaved || isSearch) {

            String suffix = isSaved ? "Saved" : "Search";
            label = "" + suffix + " | " + Utils.getTitleForAnalytics(selectedMenu);

        } else {
            label = getItemPath(selectedMenu);
        }
        if (percentage == 100) {
            String action = "Article Read > 25%";
            String category = "Article";
            logEventToGA(category, action, label);

            action = "Article Read > 50%";
            logEventToGA(category, action, label);

            action = "Article Read > 75%";
            logEventToGA(category, action, label);

            action = "Article Read to Completion";
            logEventToGA(category, action, label);

        } else if (percentage >= 25 && percentage < 50) {
            String action = "Article Read > 25%";
            String category = "Article";
            logEventToGA(category, action, label);

        } else if (percentage >= 50 && percentage < 75) {
            String action = "Article Read > 25%";
            String category = "Article";
            logEventToGA(category, action, label);

            action = "Article Read > 50%";
            logEventToGA(category, action, label);

        } else if (percentage >= 75 && percentage < 100) {
            String action = "Article Read > 25%";
            String category = "Article";
            logEventToGA(category, action, label);

            action = "Article Read > 50%";
            logEventToGA(category, action, label);

            action = "Article Read > 75%";
            logEventToGA(category, action, label);

        }
    }

    /**
     * Uses the same cumulative thresholds as the article method, with the caller's item name as
     * the label unchanged.
     */
    public static void sendAudioPlayedInPercentageEvent(String itemName, int percentage) {
        String label = itemName;

        if (percentage == 100) {
            String action = "Audio Played > 25%";
            String category = "Audio";
            logEventToGA(category, action, label);

            action = "Audio Played > 50%";
            logEventToGA(category, action, label);

            action = "Audio Played > 75%";
            logEventToGA(category, action, label);

            action = "Audio Played to Completion";
            logEventToGA(category, action, label);

        } else if (percentage >= 25 && percentage < 50) {
            String action = "Audio Played > 25%";
            String category = "Audio";
            logEventToGA(category, action, label);

        } else if (percentage >= 50 && percentage < 75) {
            String action = "Audio Played > 25%";
            String category = "Audio";
            logEventToGA(category, action, label);

            action = "Audio Played > 50%";
            logEventToGA(category, action, label);

        } else if (percentage >= 75 && percentage < 100) {
            String action = "Audio Played > 25%";
            String category = "Audio";
            logEventToGA(category, action, label);

            action = "Audio Played > 50%";
            logEventToGA(category, action, label);

            action = "Audio Played > 75%";
            logEventToGA(category, action, label);

        }

    }

    /**
     * Uses the same cumulative thresholds for video: 80 sends "> 25%", "> 50%" and "> 75%", with
     * the video name as the label.
     */
    public static void sendVideoPlayedInPercentageEvent(String videoName, int percentage) {
        String label = videoName;

        if (percentage == 100) {
            String action = "Video Played > 25%";
            String category = "Video";
            logEventToGA(category, action, label);

            action = "Video Played > 50%";
            logEventToGA(category, action, label);

            action = "Video Played > 75%";
            logEventToGA(category, action, label);

            action = "Video Played to Completion";
            logEventToGA(category, action, label);

        } else if (percentage >= 25 && percentage < 50) {
            String action = "Video Played > 25%";
            String category = "Video";
            logEventToGA(category, action, label);

        } else if (percentage >= 50 && percentage < 75) {
            String action = "Video Played > 25%";
            String category = "Video";
            logEventToGA(category, action, label);

            action = "Video Played > 50%";
            logEventToGA(category, action, label);

        } else if (percentage >= 75 && percentage < 100) {
            String action = "Video Played > 25%";
            String category = "Video";
            logEventToGA(category, action, label);

            action = "Video Played > 50%";
            logEventToGA(category, action, label);

            action = "Video Played > 75%";
            logEventToGA(category, action, label);

        }

    }

    public static void screenNameLogEvent(Menu menu, boolean isLocked) {
        // A null menu gives "Locked | null" or "null", because getItemPath returns null and string
        // concatenation prints it.
        String label = (isLocked ? "Locked | " : "") + getItemPath(menu);

        GAMPWrapper.getInstance().sendScreenData(label);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : screenNameLogEvent ]," +
                    "\n[ ScreenName : " + label + " ],\n" +
                    "[ PlatformType : " + getPlatformType() + " \n\n";
            Log.e("Analytics", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }

    /**
     * Same result as getCompletePath, including the stored item-title suffix.
     */
    public static String createLabelFromMenu(Menu menu) {
        return getCompletePath(menu);

    }

    public static void sendLogoutEventToGA() {
        // Passing false keeps the event from LocalyticsWrapper here. The two-argument call below
        // then sends it there without a label.
        logEvent("Registration", "Log Out", "", false);
        LocalyticsWrapper.logEventToLocalytics("Registration", "Log Out");
    }

    /**
     * type must be non-null. "login" always reports Email as the method. "email", "facebook" and
     * "twitter" in any case are normalised to a capitalised label and reported as Log In or
     * Register according to isLoggedIn. Any other type sends nothing.
     */
    public static void sendOnBoardingRegistrationEventToGA(String type, boolean isLoggedIn) {

        if (type.equalsIgnoreCase("login")) {
            logEventOnBoarding("Registration", "Log In", "Email");
            LocalyticsWrapper.sendRegistrationEventToLocalytics("Registration", "Log In", "Email", true);

        } else if (type.equalsIgnoreCase("email") || type.equalsIgnoreCase("facebook") || type.equalsIgnoreCase("twitter")) {

            String newType = "";
            if (type.equalsIgnoreCase("facebook")) {
                newType = "Facebook";
            } else if (type.equalsIgnoreCase("twitter")) {
                newType = "Twitter";
            } else if (type.equalsIgnoreCase("email")) {
                newType = "Email";
            }

            if (isLoggedIn) {
                logEventOnBoarding("Registration", "Log In", newType);
                LocalyticsWrapper.sendRegistrationEventToLocalytics("Registration", "Log In", newType, isLoggedIn);

            } else {
                logEventOnBoarding("Registration", "Register", newType);
                LocalyticsWrapper.sendRegistrationEventToLocalytics("Registration", "Register", newType, isLoggedIn);
            }
        }
    }

    /**
     * Same mapping as the onboarding variant, but through logEventToGA, which also forwards to
     * LocalyticsWrapper before the explicit registration call.
     */
    public static void sendRegistrationEventToGA(String type, boolean isLoggedIn) {
        if (type.equalsIgnoreCase("login")) {
            logEventToGA("Registration", "Log In", "Email");
            LocalyticsWrapper.sendRegistrationEventToLocalytics("Registration", "Log In", "Email", true);

        } else if (type.equalsIgnoreCase("email") || type.equalsIgnoreCase("facebook") || type.equalsIgnoreCase("twitter")) {

            String newType = "";
            if (type.equalsIgnoreCase("facebook"))
                newType = "Facebook";
            else if (type.equalsIgnoreCase("twitter"))
                newType = "Twitter";
            else if (type.equalsIgnoreCase("email"))
                newType = "Email";

            if (isLoggedIn) {
                logEventToGA("Registration", "Log In", newType);
                LocalyticsWrapper.sendRegistrationEventToLocalytics("Registration", "Log In", newType, isLoggedIn);

            } else {
                logEventToGA("Registration", "Register", newType);
                LocalyticsWrapper.sendRegistrationEventToLocalytics("Registration", "Register", newType, isLoggedIn);
            }

        }
    }

    public static void timeInFeedStopLogEvent(ArrayList<Menu> history, Menu menu) {
        // Ends the Time In Feed session only when the history's first entry is non-null and not of
        // type "menu" (any case) and a menu is given. menu is only checked for null.
        if (history != null && !history.isEmpty() && history.get(0) != null && !"menu".equalsIgnoreCase(history.get(0).getType()) && menu != null)
            endTimeInFeedEvent();
    }

    /**
     * Package-private; the value appears only in staging debug records.
     */
    static String getPlatformType() {
        if (AppConstants.isAmazon)
            return PLATFORM_TYPE_AMAZON;
        else
            return PLATFORM_TYPE_ANDROID;
    }

    /**
     * Logs the start event and keeps its start time until {@link #endTimedEvent(String)} is called with the same action.
     */
    public static void startTimedEvent(String currentScreen, String currentCategory, String currentLabel) {
        long currentStartTime = Calendar.getInstance().getTimeInMillis();
        Map<String, String> mSessionData;
        mSessionData = new HashMap<>();
        mSessionData.put(kAttributeLabel, currentLabel);
        // The parameter names are shifted: currentScreen is stored as the category and
        // currentCategory as the action. The action is also the map key.
        mSessionData.put(kAttributeAction, currentCategory);
        mSessionData.put(kAttributeCategory, currentScreen);
        mSessionData.put(kStartTime, String.valueOf(currentStartTime));
        // HashMap.put replaces an open session with the same action, so a second start restarts
        // its clock and the earlier start time is lost.
        sessionList.put(currentCategory, mSessionData);

        // Passing false keeps the start out of LocalyticsWrapper; it receives the session through
        // sendEndTimeEventToLocalytics when it ends.
        logEvent(currentScreen, currentCategory, currentLabel, false);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : startTimedEvent ]," +
                    "\n" + " [ Category Name : " + currentScreen + " ], \n" + " [ action : " + currentCategory + " ],\n" + " [ label :  " + currentLabel + " ], \n" + " [ PlatformType : " + getPlatformType() + " ," +
                    "\n [ Start Time : " + DateUtils.convertLongToDate(currentStartTime, "dd/MM/yyyy hh:mm:ss") + " ] \n\n";
            Log.e("Analytics", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }

    /**
     * Ends the session keyed by this action; an unknown key does nothing. Duration is end minus
     * start in milliseconds: a session started at 1000 and ended at 46000 gives 45000, shown as 45
     * in the debug record by integer division.
     */
    public static void endTimedEvent(String currentCategory) {
        if (sessionList.get(currentCategory) != null) {
            Map<String, String> mSessionData = sessionList.get(currentCategory);
            long startTime = Long.parseLong(mSessionData.get(kStartTime));
            long currentEndTime = Calendar.getInstance().getTimeInMillis();
            long timeDiff = currentEndTime - startTime;
            GAMPWrapper.getInstance().sendTimedEvent(mSessionData.get(kAttributeCategory), mSessionData.get(kAttributeAction), mSessionData.get(kAttributeLabel), timeDiff);
            LocalyticsWrapper.sendEndTimeEventToLocalytics(mSessionData, timeDiff, startTime, currentEndTime);
            if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
                String mStr = getContent("endTimedEvent", startTime, currentEndTime, timeDiff, mSessionData);
                FileManager.appendTextInAnalyticsFile(mStr);
            }
            // Removing the entry makes a second end call a no-op and frees the key for a new
            // start.
            sessionList.remove(currentCategory);
        }
    }

    /**
     * Opens "PDF View (locked)" or "PDF View (unlocked)", labelled with the item path; a null menu
     * opens nothing.
     */
    public static void setPdfStartTimeEvent(boolean isLocked, Menu menu) {

        if (menu == null)
            return;

        String mType = isLocked ? "locked" : "unlocked";
        String currentCategory = "PDF View (" + mType + ")";
        String currentLabel = getItemPath(menu);
        startPdfTimedEvent("PDF", currentCategory, currentLabel);

        // While offline, a second session "PDF View (offline)" runs alongside the first with the
        // same label.
        if (!AppUtils.isInternetAvailableOnDevice()) {
            startPdfTimedEvent("PDF", "PDF View (offline)", currentLabel);
        }
    }

    /**
     * Uses the same record shape and overwrite rule as startTimedEvent, stored in pdfSessionList.
     */
    private static void startPdfTimedEvent(String currentScreen, String currentCategory, String currentLabel) {
        long currentStartTime = Calendar.getInstance().getTimeInMillis();
        Map<String, String> mSessionData;
        mSessionData = new HashMap<>();
        mSessionData.put(kAttributeLabel, currentLabel);
        mSessionData.put(kAttributeAction, currentCategory);
        mSessionData.put(kAttributeCategory, currentScreen);
        mSessionData.put(kStartTime, String.valueOf(currentStartTime));
        pdfSessionList.put(currentCategory, mSessionData);

        logEvent(currentScreen, currentCategory, currentLabel, false);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : startPdfTimedEvent ]," +
                    "\n [ Category Name : " + currentScreen + " ], \n" +
                    " [ action : " + currentCategory + " ],\n" +
                    " [ label :  " + currentLabel + " ], \n" +
                    " [ PlatformType : " + getPlatformType() + " ," +
                    "\n [ Start Time : " + DateUtils.convertLongToDate(currentStartTime, "dd/MM/yyyy hh:mm:ss") + " ] \n\n";
            Log.e("Analytics", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }


    /**
     * isLocked must match the start call; otherwise the locked or unlocked key is not found and
     * that session stays open.
     */
    public static void setPdfEndTime(boolean isLocked) {
        String mType = isLocked ? "locked" : "unlocked";
        String currentCategory = "PDF View (" + mType + ")";
        endPdfTimedEvent(currentCategory);

        // Ends the offline session whenever it exists, whatever the connectivity is now.
        if (pdfSessionList.containsKey("PDF View (offline)")) {
            endPdfTimedEvent("PDF View (offline)");
        }
    }

    /**
     * Same duration and removal rules as endTimedEvent, applied to pdfSessionList.
     */
    private static void endPdfTimedEvent(String currentCategory) {
        if (pdfSessionList.get(currentCategory) != null) {
            Map<String, String> mSessionData = pdfSessionList.get(currentCategory);
            long startTime = Long.parseLong(mSessionData.get(kStartTime));
            long currentEndTime = Calendar.getInstance().getTimeInMillis();
            long timeDiff = currentEndTime - startTime;
            GAMPWrapper.getInstance().sendTimedEvent(mSessionData.get(kAttributeCategory), mSessionData.get(kAttributeAction), mSessionData.get(kAttributeLabel), timeDiff);
            LocalyticsWrapper.sendEndTimeEventToLocalytics(mSessionData, timeDiff, startTime, currentEndTime);
            if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
                String mStr = getContent("endPdfTimedEvent", startTime, currentEndTime, timeDiff, mSessionData);
                FileManager.appendTextInAnalyticsFile(mStr);
            }

            pdfSessionList.remove(currentCategory);
        }
    }


    /**
     * menu must be non-null. Picks one main session by type (live, simulated live with a "fake"
     * type on the item or its parent, or plain video), then may add saved, search and autoplay
     * sessions under their own keys in videoSessionList. setVideoEndTimeEvent must get the same
     * flags and a menu classified the same way to close them.
     */
    public static void setVideoStartTimeEvent(boolean isLocked, Menu menu, int progress, boolean isSaved, boolean isAutoPlay, boolean isSearch) {

        // progress is incremented here and appears only in the simulated-live label, so a progress
        // of 0 is reported as "1 | <parent path>".
        progress++;
        String mType = isLocked ? "locked" : "unlocked";
        String currentCategory;

        // Live items are labelled with the parent's path. With no parent, the label is the item's
        // own path plus " | <feed title>" when it has one.
        if ("live".equalsIgnoreCase(menu.getType())) {
            Menu mdl = AppFeedManager.getParent(menu.getIdentifier());
            String currentLabel = mdl == null ? getCompletePath(menu) : getCompletePath(mdl);
            if (mdl == null) {
                if (!TextUtils.isEmpty(menu.getFeedTitle()))
                    currentLabel += " | " + menu.getFeedTitle();
            }
            currentCategory = "Live Play (" + mType + ")";
            startVideoTimedEvent("Video", currentCategory, currentLabel);

        } else if ("fake".equalsIgnoreCase(menu.getType()) || (!AppUtils.isEmpty(AppFeedManager.getParent(menu.getIdentifier())) && "fake".equalsIgnoreCase(AppFeedManager.getParent(menu.getIdentifier()).getType()))) {

            // The parent lookup is repeated here. When found, the label is "<progress+1> | <parent
            // path>"; otherwise it is the item's path plus the feed title.
            Menu mdl = AppFeedManager.getParent(menu.getIdentifier());
            String currentLabel = mdl == null ? getCompletePath(menu) : progress + " | " + getCompletePath(mdl);
            if (mdl == null) {
                if (!TextUtils.isEmpty(menu.getFeedTitle()))
                    currentLabel += " | " + menu.getFeedTitle();
            }
            currentCategory = "Simulated Live Play (" + mType + ")";
            startVideoTimedEvent("Video", currentCategory, currentLabel);

        } else {
            // Saved wins over search in the label. Otherwise the full path, including the stored
            // item-title suffix, is used.
            String currentLabel = (isSaved || isSearch) ? ("" + (isSaved ? "Saved" : "Search") + " | " + Utils.getTitleForAnalytics(menu)) : getCompletePath(menu);
            currentCategory = "Video Play (" + mType + ")";
            startVideoTimedEvent("Video", currentCategory, currentLabel);
        }

        if (isSaved) {
            String currLabel = Utils.getTitleForAnalytics(menu);
            String currCategory = "Video Play (" + "saved" + ")";
            startVideoTimedEvent("Video", currCategory, currLabel);
        }

        if (isSearch) {
            String currLabel = Utils.getTitleForAnalytics(menu);
            // This key ends in " )" with a space before the parenthesis. setVideoEndTimeEvent
            // builds the same text, so both must change together.
            String currCategory = "Video Play (search - " + mType + " )";
            startVideoTimedEvent("Video", currCategory, currLabel);
        }

        // With search, the autoplay session uses the bare title. Otherwise isSearch is false here,
        // so the label is "Saved | title" or the full path.
        if (isAutoPlay) {
            String currLabel = Utils.getTitleForAnalytics(menu);
            String currCategory;

            if (isSearch) {
                currCategory = "Video Autoplay (search - " + mType + " )";
                startVideoTimedEvent("Video", currCategory, currLabel);
            } else {

                String label = (isSaved || isSearch) ? ("" + (isSaved ? "Saved" : "Search") + " | " + Utils.getTitleForAnalytics(menu)) : getCompletePath(menu);
                currCategory = "Video Autoplay (" + mType + ")";

                startVideoTimedEvent("Video", currCategory, label);
            }
        }
    }

    /**
     * Uses the same record shape and overwrite rule as startTimedEvent, stored in
     * videoSessionList.
     */
    public static void startVideoTimedEvent(String currentscreen, String currentCategory, String currentLabel) {
        long currentStartTime = Calendar.getInstance().getTimeInMillis();
        Map<String, String> mSessionData;
        mSessionData = new HashMap<>();
        mSessionData.put(kAttributeLabel, currentLabel);
        mSessionData.put(kAttributeAction, currentCategory);
        mSessionData.put(kAttributeCategory, currentscreen);
        mSessionData.put(kStartTime, String.valueOf(currentStartTime));
        videoSessionList.put(currentCategory, mSessionData);

        logEvent(currentscreen, currentCategory, currentLabel, false);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : startVideoTimedEvent ]," +
                    "\n" + " [ Category : " + currentscreen + " ]," +
                    "\n [ action : " + currentCategory + " ],\n" +
                    "  [ label :  " + currentLabel + " ],\n" +
                    " [ PlatformType : " + getPlatformType() + "," +
                    "\n [ Start Time : " + DateUtils.convertLongToDate(currentStartTime, "dd/MM/yyyy hh:mm:ss") + " ] \n\n";
            Log.e("Analytics", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }


    /**
     * Rebuilds from the same flags the keys that setVideoEndTimeEvent's start counterpart opened.
     * menu only decides between live, simulated live and plain video, and keys that were never
     * opened are skipped by endVideoTimedEvent.
     */
    public static void setVideoEndTimeEvent(boolean isLocked, Menu menu, int progress, boolean isSaved, boolean isAutoPlay, boolean isSearch) {

        String mType = isLocked ? "locked" : "unlocked";
        String currentCategory;


        if ("live".equalsIgnoreCase(menu.getType())) {
            currentCategory = "Live Play (" + mType + ")";
            endVideoTimedEvent(currentCategory);

        } else if ("fake".equalsIgnoreCase(menu.getType()) || (!AppUtils.isEmpty(AppFeedManager.getParent(menu.getIdentifier())) && "fake".equalsIgnoreCase(AppFeedManager.getParent(menu.getIdentifier()).getType()))) {

            currentCategory = "Simulated Live Play (" + mType + ")";
            endVideoTimedEvent(currentCategory);

        } else {
            currentCategory = "Video Play (" + mType + ")";
            endVideoTimedEvent(currentCategory);
        }

        if (isSaved) {
            currentCategory = "Video Play (" + "saved" + ")";
            endVideoTimedEvent(currentCategory);
        }

        if (isSearch) {
            currentCategory = "Video Play (search - " + mType + " )";
            endVideoTimedEvent(currentCategory);

        }

        // With isSearch, autoplay closes the search variant instead of the plain one, matching the
        // start side.
        if (isAutoPlay) {
            currentCategory = "Video Autoplay (" + mType + ")";
            if (isSearch)
                currentCategory = "Video Autoplay (search - " + mType + " )";

            endVideoTimedEvent(currentCategory);
        }
    }

    /**
     * Same duration and removal rules as endTimedEvent; the debug record is built inline and
     * repeats the key.
     */
    public static void endVideoTimedEvent(String currentCategory) {
        if (videoSessionList.get(currentCategory) != null) {
            Map<String, String> mSessionData = videoSessionList.get(currentCategory);
            long startTime = Long.parseLong(mSessionData.get(kStartTime));
            long currentEndTime = Calendar.getInstance().getTimeInMillis();
            long timeDiff = currentEndTime - startTime;
            GAMPWrapper.getInstance().sendTimedEvent(mSessionData.get(kAttributeCategory), mSessionData.get(kAttributeAction), mSessionData.get(kAttributeLabel), timeDiff);
            LocalyticsWrapper.sendEndTimeEventToLocalytics(mSessionData, timeDiff, startTime, currentEndTime);
            if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
                String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                        "[ Method Name : endVideoTimedEvent]," +
                        "\n [ Duplicate -> eventName for testing purpose " + currentCategory + " ]," +
                        "\n [ action : " + mSessionData.get(kAttributeAction) + " ]," +
                        "\n [ Category : " + mSessionData.get(kAttributeCategory) + " ]," +
                        "\n [ label : " + mSessionData.get(kAttributeLabel) + " ]," +
                        "\n [ PlatformType : " + getPlatformType() + " ," +
                        "\n [ Start Time : " + DateUtils.convertLongToDate(startTime, "dd/MM/yyyy hh:mm:ss") + " ]," +
                        "\n [ End Time : " + DateUtils.convertLongToDate(currentEndTime, "dd/MM/yyyy hh:mm:ss") + " ]," +
                        "\n [ Difference Time : " + timeDiff / 1000 + " ] \n\n";
                Log.e("Analytics", mStr);
                FileManager.appendTextInAnalyticsFile(mStr);
            }

            videoSessionList.remove(currentCategory);
        }
    }

    /**
     * Opens "Audio Play (locked)" or "(unlocked)" in audioSessionList, plus saved, search and
     * autoplay sessions as flagged. setAudioEndTimeEvent must get the same flags to close them
     * all.
     */
    public static void setAudioStartTimeEvent(boolean isLocked, Menu menu, int progress, boolean isSaved, boolean isAutoPlay, boolean isSearch) {

        String mType = isLocked ? "locked" : "unlocked";

        String itemName = Utils.getTitleForAnalytics(menu);
        Log.d("AudioSessionList", "itemName: " + itemName);
        String currentCategory = "Audio Play (" + mType + ")";
        // Saved wins over search. Otherwise the full path, with the stored item-title suffix, is
        // used.
        String currentLabel = (isSaved || isSearch) ? ("" + (isSaved ? "Saved" : "Search") + " | " + Utils.getTitleForAnalytics(menu)) : getCompletePath(menu);

        startAudioTimedEvent("Audio", currentCategory, currentLabel);

        if (isSaved) {
            String currLabel = Utils.getTitleForAnalytics(menu);
            currentCategory = "Audio Play (" + "saved" + ")";

            startAudioTimedEvent("Audio", currentCategory, currLabel);
        }

        if (isSearch) {
            String currLabel = Utils.getTitleForAnalytics(menu);
            // This key ends with " )", mirrored exactly in setAudioEndTimeEvent.
            currentCategory = "Audio Play (search - " + mType + " )";

            startAudioTimedEvent("Audio", currentCategory, currLabel);
        }

        if (isAutoPlay) {

            // Recomputed the same way as the first label; it is used only by the non-search
            // autoplay session below.
            currentLabel = (isSaved || isSearch) ? ("" + ((isSaved ? "Saved" : "Search") + " | " + Utils.getTitleForAnalytics(menu))) : getCompletePath(menu);

            if (isSearch) {
                String currLabel = Utils.getTitleForAnalytics(menu);
                currentCategory = "Audio Autoplay (search - " + mType + " )";

                startAudioTimedEvent("Audio", currentCategory, currLabel);

            } else {
                currentCategory = "Audio Autoplay (" + mType + ")";

                startAudioTimedEvent("Audio", currentCategory, currentLabel);
            }
        }
    }

    /**
     * Uses the same record shape and overwrite rule as startTimedEvent, stored in
     * audioSessionList.
     */
    public static void startAudioTimedEvent(String currentscreen, String currentCategory, String currentLabel) {

        long currentStartTime = Calendar.getInstance().getTimeInMillis();
        Map<String, String> mSessionData;
        mSessionData = new HashMap<>();
        mSessionData.put(kAttributeLabel, currentLabel);
        mSessionData.put(kAttributeAction, currentCategory);
        mSessionData.put(kAttributeCategory, currentscreen);
        mSessionData.put(kStartTime, String.valueOf(currentStartTime));
        audioSessionList.put(currentCategory, mSessionData);

        logEvent(currentscreen, currentCategory, currentLabel, false);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : startAudioTimedEvent ]," +
                    "\n" + " [ Category : " + currentscreen + " ]," + "\n [ action : " + currentCategory + " ],\n" +
                    "  [ label :  " + currentLabel + " ],\n" +
                    " [ PlatformType : " + getPlatformType() + "," +
                    "\n [ Start Time : " + DateUtils.convertLongToDate(currentStartTime, "dd/MM/yyyy hh:mm:ss") + " ] \n\n";

            Log.e("Analytics", mStr);
            Log.d("AudioSessionList", "startAudioTimedEvent: " + currentLabel);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }


    /**
     * Mirrors the keys of setAudioStartTimeEvent from the same flags.
     */
    public static void setAudioEndTimeEvent(boolean isLocked, Menu menu, int progress, boolean isSaved, boolean isAutoPlay, boolean isSearch) {

        String mType = isLocked ? "locked" : "unlocked";

        String currentCategory = "Audio Play (" + mType + ")";
        endAudioTimedEvent(currentCategory);

        if (isSaved) {
            currentCategory = "Audio Play (" + "saved" + ")";
            endAudioTimedEvent(currentCategory);
        }

        if (isSearch) {
            currentCategory = "Audio Play (search - " + mType + " )";
            endAudioTimedEvent(currentCategory);
        }

        // With isSearch, the search autoplay key replaces the plain one, as on the start side.
        if (isAutoPlay) {
            currentCategory = "Audio Autoplay (" + mType + ")";
            if (isSearch)
                currentCategory = "Audio Autoplay (search - " + mType + " )";

            endAudioTimedEvent(currentCategory);
        }
    }

    /**
     * Same duration and removal rules as endTimedEvent, applied to audioSessionList.
     */
    public static void endAudioTimedEvent(String currentCategory) {
        if (audioSessionList.get(currentCategory) != null) {
            Map<String, String> mSessionData = audioSessionList.get(currentCategory);
            long startTime = Long.parseLong(mSessionData.get(kStartTime));
            long currentEndTime = Calendar.getInstance().getTimeInMillis();
            long timeDiff = currentEndTime - startTime;
            GAMPWrapper.getInstance().sendTimedEvent(mSessionData.get(kAttributeCategory), mSessionData.get(kAttributeAction), mSessionData.get(kAttributeLabel), timeDiff);
            LocalyticsWrapper.sendEndTimeEventToLocalytics(mSessionData, timeDiff, startTime, currentEndTime);
            if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
                String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                        "[ Method Name : endAudioTimedEvent]," +
                        "\n [ Duplicate -> eventName for testing purpose " + currentCategory + " ],\n [ action : " + mSessionData.get(kAttributeAction) + " ],\n" +
                        " [ Category : " + mSessionData.get(kAttributeCategory) + " ],\n" +
                        " [ label : " + mSessionData.get(kAttributeLabel) + " ],\n" +
                        " [ PlatformType : " + getPlatformType() + " ,\n" +
                        " [ Start Time : " + DateUtils.convertLongToDate(startTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                        " [ End Time : " + DateUtils.convertLongToDate(currentEndTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                        " [ Difference Time : " + timeDiff / 1000 + " ] \n\n";
                Log.e("Analytics", mStr);
                Log.d("AudioSessionList", "endAudioTimedEvent: " + mSessionData.get(kAttributeLabel));

                FileManager.appendTextInAnalyticsFile(mStr);
            }
            audioSessionList.remove(currentCategory);
        }
    }


    /**
     * Opens "Image View (locked)" or "(unlocked)" in imageOpenSessionList, plus offline, saved,
     * search and swipe variants as flagged. setImageOpenEndTimeEvent must receive the same flags.
     */
    public static void setImageOpenStartTimeEvent(boolean isLocked, Menu menu, boolean isSaved, boolean isSearch, boolean isOpenFromSwipeableView) {

        String mType = isLocked ? "locked" : "unlocked";
        String currentCategory = "Image View (" + mType + ")";

        // Saved wins over search. Otherwise the label is the item path without the item-title
        // suffix.
        String currentLabel = (isSaved || isSearch) ? ("" + ((isSaved ? "Saved" : "Search") + " | " + Utils.getTitleForAnalytics(menu))) : getItemPath(menu);

        startImageOpenTimedEvent("Image", currentCategory, currentLabel);

        // The offline variant depends on connectivity at start; the end method checks connectivity
        // again when it runs.
        if (!AppUtils.isInternetAvailableOnDevice()) {
            startImageOpenTimedEvent("Image", "Image View (offline)", currentLabel);
        }

        if (isSaved) {
            String currLabel = Utils.getTitleForAnalytics(menu);
            String currCategory = "Image View (" + "saved" + ")";
            startImageOpenTimedEvent("Image", currCategory, currLabel);
        }

        if (isSearch) {
            String currLabel = Utils.getTitleForAnalytics(menu);
            // Unlike the video and audio keys, this key has no space before ")".
            String currCategory = "Image View (search - " + mType + ")";
            startImageOpenTimedEvent("Image", currCategory, currLabel);
        }

        if (isOpenFromSwipeableView) {
            currentLabel = (isSaved || isSearch) ? ("" + ((isSaved ? "Saved" : "Search") + " | " + Utils.getTitleForAnalytics(menu))) : getItemPath(menu);

            // A saved image opened from a swipe gets only the saved swipe session below, not the
            // locked or unlocked one.
            if (!isSaved) {
                currentCategory = "Image View from Swipe (" + mType + ")";
                startImageOpenTimedEvent("Image", currentCategory, currentLabel);
            }

            // The offline swipe session uses the same saved, search or path label as the main
            // swipe session.
            if (!AppUtils.isInternetAvailableOnDevice()) {
                startImageOpenTimedEvent("Image", "Image View from Swipe (offline)", currentLabel);
            }

            if (isSaved) {
                currentCategory = "Image View from Swipe (" + "saved" + ")";
                currentLabel = Utils.getTitleForAnalytics(menu);

                startImageOpenTimedEvent("Image", currentCategory, currentLabel);
            }
        }
    }

    /**
     * Uses the same record shape and overwrite rule as startTimedEvent, stored in
     * imageOpenSessionList.
     */
    public static void startImageOpenTimedEvent(String currentScreen, String currentCategory, String currentLabel) {
        long currentStartTime = Calendar.getInstance().getTimeInMillis();
        Map<String, String> mSessionData;
        mSessionData = new HashMap<>();
        mSessionData.put(kAttributeLabel, currentLabel);
        mSessionData.put(kAttributeAction, currentCategory);
        mSessionData.put(kAttributeCategory, currentScreen);
        mSessionData.put(kStartTime, String.valueOf(currentStartTime));
        imageOpenSessionList.put(currentCategory, mSessionData);

        logEvent(currentScreen, currentCategory, currentLabel, false);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : startImageTimedEvent ]," +
                    "\n [ Category Name : " + currentScreen + " ]," +
                    "\n [ action : " + currentCategory + " ],\n" +
                    "  [ label :  " + currentLabel + " ],\n " +
                    "[ PlatformType : " + getPlatformType() + "," +
                    "\n [ Start Time : " + DateUtils.convertLongToDate(currentStartTime, "dd/MM/yyyy hh:mm:ss") + " ] \n\n";
            Log.e("Analytics", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }

    /**
     * Uses the same record shape and overwrite rule, stored in onBoardingSessionList. Only
     * endOnBoardingTimedEvent with the same action closes it.
     */
    public static void startOnBoardingTimedEvent(String currentScreen, String currentCategory, String currentLabel) {
        long currentStartTime = Calendar.getInstance().getTimeInMillis();
        Map<String, String> mSessionData;
        mSessionData = new HashMap<>();
        mSessionData.put(kAttributeLabel, currentLabel);
        mSessionData.put(kAttributeAction, currentCategory);
        mSessionData.put(kAttributeCategory, currentScreen);
        mSessionData.put(kStartTime, String.valueOf(currentStartTime));
        onBoardingSessionList.put(currentCategory, mSessionData);

        logEvent(currentScreen, currentCategory, currentLabel, false);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : startOnBoardingTimedEvent ]," +
                    "\n [ Category : " + currentScreen + " ]," +
                    "\n [ action : " + currentCategory + " ],\n" +
                    "  [ label :  " + currentLabel + " ],\n" +
                    " [ PlatformType : " + getPlatformType() + "," +
                    "\n [ Start Time : " + DateUtils.convertLongToDate(currentStartTime, "dd/MM/yyyy hh:mm:ss") + " ] \n\n";

            Log.e("Analytics", mStr);
            Log.d("OnBoardingSessionList", "startOnBoardingTimedEvent: " + currentLabel);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }

    /**
     * Mirrors setImageOpenStartTimeEvent key by key. No menu is needed because every key comes
     * from the flags.
     */
    public static void setImageOpenEndTimeEvent(boolean isLocked, boolean isSaved, boolean isSearch, boolean isOpenFromSwipeableView) {
        String mType = isLocked ? "locked" : "unlocked";
        String currentCategory = "Image View (" + mType + ")";
        endImageOpenedTimedEvent(currentCategory);

        // Connectivity is checked at end time, so the offline session is ended only if the device
        // is offline now.
        if (!AppUtils.isInternetAvailableOnDevice()) {
            endImageOpenedTimedEvent("Image View (offline)");
        }

        if (isSaved) {
            // Inside this branch isSaved is true, so the key is always "Image View (saved)".
            currentCategory = "Image View (" + (isSaved ? "saved" : "search") + ")";
            endImageOpenedTimedEvent(currentCategory);
        }

        if (isSearch) {
            // This is always "Image View (search - locked)" or "(search - unlocked)", matching the
            // start key.
            currentCategory = "Image View (" + (isSearch ? "search - " + mType : "") + ")";
            endImageOpenedTimedEvent(currentCategory);
        }

        if (isOpenFromSwipeableView) {
            if (!isSaved) {
                currentCategory = "Image View from Swipe (" + mType + ")";
                endImageOpenedTimedEvent(currentCategory);
            }

            if (!AppUtils.isInternetAvailableOnDevice()) {
                endImageOpenedTimedEvent("Image View from Swipe (offline)");
            }

            if (isSaved) {
                // This is always "Image View from Swipe (saved)" here, because isSaved is true.
                currentCategory = "Image View from Swipe (" + (isSaved ? "saved" : "") + ")";
                endImageOpenedTimedEvent(currentCategory);
            }
        }
    }

    /**
     * Same duration and removal rules as endTimedEvent. getContent both logs and returns the debug
     * text, so only the file append happens here.
     */
    private static void endImageOpenedTimedEvent(String currentCategory) {
        if (imageOpenSessionList.get(currentCategory) != null) {
            Map<String, String> mSessionData = imageOpenSessionList.get(currentCategory);
            long startTime = Long.parseLong(mSessionData.get(kStartTime));
            long currentEndTime = Calendar.getInstance().getTimeInMillis();
            long timeDiff = currentEndTime - startTime;
            GAMPWrapper.getInstance().sendTimedEvent(mSessionData.get(kAttributeCategory), mSessionData.get(kAttributeAction), mSessionData.get(kAttributeLabel), timeDiff);
            LocalyticsWrapper.sendEndTimeEventToLocalytics(mSessionData, timeDiff, startTime, currentEndTime);

            if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
                String mStr = getContent("endImageOpenedTimedEvent", startTime, currentEndTime, timeDiff, mSessionData);
                FileManager.appendTextInAnalyticsFile(mStr);
            }

            imageOpenSessionList.remove(currentCategory);
        }
    }

    /**
     * Same duration and removal rules as endTimedEvent, applied to onBoardingSessionList; the
     * debug record is built inline.
     */
    public static void endOnBoardingTimedEvent(String currentCategory) {
        if (onBoardingSessionList.get(currentCategory) != null) {
            Map<String, String> mSessionData = onBoardingSessionList.get(currentCategory);
            long startTime = Long.parseLong(mSessionData.get(kStartTime));
            long currentEndTime = Calendar.getInstance().getTimeInMillis();
            long timeDiff = currentEndTime - startTime;
            GAMPWrapper.getInstance().sendTimedEvent(mSessionData.get(kAttributeCategory), mSessionData.get(kAttributeAction), mSessionData.get(kAttributeLabel), timeDiff);
            LocalyticsWrapper.sendEndTimeEventToLocalytics(mSessionData, timeDiff, startTime, currentEndTime);
            if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
                String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                        "[ Method Name : endOnBoardingTimedEvent]," +
                        "\n [ Duplicate -> eventName for testing purpose " + currentCategory + " ],\n [ action : " + mSessionData.get(kAttributeAction) + " ],\n" +
                        " [ Category : " + mSessionData.get(kAttributeCategory) + " ],\n" +
                        " [ label : " + mSessionData.get(kAttributeLabel) + " ],\n" +
                        " [ PlatformType : " + getPlatformType() + " ,\n" +
                        " [ Start Time : " + DateUtils.convertLongToDate(startTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                        " [ End Time : " + DateUtils.convertLongToDate(currentEndTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                        " [ Difference Time : " + timeDiff / 1000 + " ] \n\n";
                Log.e("Analytics", mStr);
                Log.d("OnBoardingSessionList", "endOnBoardingTimedEvent: " + mSessionData.get(kAttributeLabel));

                FileManager.appendTextInAnalyticsFile(mStr);
            }

            onBoardingSessionList.remove(currentCategory);
        }
    }

    /**
     * Builds the debug text for an ended session and also writes it to logcat, so callers only
     * append it to the analytics file. The difference is shown in whole seconds, so 45999 ms
     * prints as 45.
     */
    private static String getContent(String methodName, long startTime, long currentEndTime, long timeDiff, Map<String, String> mSessionData) {
        String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                "\n[ Method Name : " + methodName + " ]," +
                "\n [ action : " + mSessionData.get(kAttributeAction) + " ],\n" +
                " [ Category : " + mSessionData.get(kAttributeCategory) + " ],\n" +
                " [ label : " + mSessionData.get(kAttributeLabel) + " ],\n" +
                " [ PlatformType : " + getPlatformType() + " ,\n" +
                " [ Start Time : " + DateUtils.convertLongToDate(startTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                " [ End Time : " + DateUtils.convertLongToDate(currentEndTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                " [ Difference Time : " + timeDiff / 1000 + " ] \n\n";
        Log.e("Analytics", mStr);
        return mStr;
    }


    /**
     * Opens "Article View (locked)" or "(unlocked)" in articleSessionList, plus offline, saved,
     * search and swipe variants. With both isSaved and isSearch set, both the saved and the search
     * sessions start. setArticleViewEndTimeEvent must receive the same flags.
     */
    public static void setArticleViewStartTimeEvent(boolean isLocked, Menu menu, boolean isSaved, boolean isSearch, boolean isOpenFromSwipeableView) {

        String mType = isLocked ? "locked" : "unlocked";
        String currentCategory = "Article View (" + mType + ")";
        // Saved wins over search. Otherwise the label is the item path without the item-title
        // suffix.
        String currentLabel = (isSaved || isSearch) ? ("" + ((isSaved ? "Saved" : "Search") + " | " + Utils.getTitleForAnalytics(menu))) : getItemPath(menu);
        startArticleViewTimedEvent("Article", currentCategory, currentLabel);

        if (!AppUtils.isInternetAvailableOnDevice()) {
            startArticleViewTimedEvent("Article", "Article View (offline)", currentLabel);
        }

        if (isSaved) {
            // This is always "Article View (saved)" here, labelled with the bare title.
            currentCategory = "Article View (" + (isSaved ? "saved" : "search") + ")";
            currentLabel = Utils.getTitleForAnalytics(menu);
            startArticleViewTimedEvent("Article", currentCategory, currentLabel);
        }

        if (isSearch) {
            currentCategory = "Article View (" + (isSearch ? "search - " + mType : "") + ")";
            currentLabel = Utils.getTitleForAnalytics(menu);
            startArticleViewTimedEvent("Article", currentCategory, currentLabel);
        }

        // Swipe sessions repeat the same split. Unlike images, a search swipe session is opened
        // too.
        if (isOpenFromSwipeableView) {
            currentLabel = (isSaved || isSearch) ? ("" + ((isSaved ? "Saved" : "Search") + " | " + Utils.getTitleForAnalytics(menu))) : getItemPath(menu);

            if (!isSaved) {
                currentCategory = "Article View from Swipe (" + mType + ")";
                startArticleViewTimedEvent("Article", currentCategory, currentLabel);
            }

            if (!AppUtils.isInternetAvailableOnDevice()) {
                startArticleViewTimedEvent("Article", "Article View from Swipe (offline)", currentLabel);
            }

            if (isSaved) {
                currentCategory = "Article View from Swipe (" + (isSaved ? "saved" : "") + ")";
                currentLabel = Utils.getTitleForAnalytics(menu);
                startArticleViewTimedEvent("Article", currentCategory, currentLabel);
            }

            // Key is "Article View from Swipe (search - locked)" or "(search - unlocked)", rebuilt
            // identically at end.
            if (isSearch) {
                currentCategory = "Article View from Swipe (search - " + mType + ")";
                currentLabel = Utils.getTitleForAnalytics(menu);
                startArticleViewTimedEvent("Article", currentCategory, currentLabel);
            }
        }

    }

    /**
     * Uses the same record shape and overwrite rule as startTimedEvent, stored in
     * articleSessionList.
     */
    private static void startArticleViewTimedEvent(String currentscreen, String currentCategory, String currentLabel) {
        long currentStartTime = Calendar.getInstance().getTimeInMillis();
        Map<String, String> mSessionData;
        mSessionData = new HashMap<>();
        mSessionData.put(kAttributeLabel, currentLabel);
        mSessionData.put(kAttributeAction, currentCategory);
        mSessionData.put(kAttributeCategory, currentscreen);
        mSessionData.put(kStartTime, String.valueOf(currentStartTime));
        articleSessionList.put(currentCategory, mSessionData);

        logEvent(currentscreen, currentCategory, currentLabel, false);

        if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
            String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                    "\n[ Method Name : startArticleViewTimedEvent ]," +
                    "\n[ Category Name : " + currentscreen + " ],\n" +
                    "[ action : " + currentCategory + " ],\n" +
                    "[ label : " + currentLabel + " ],\n" +
                    "[ Start Time : " + DateUtils.convertLongToDate(currentStartTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                    "[ PlatformType : " + getPlatformType() + " ] \n\n";
            Log.e("Analytics", mStr);
            FileManager.appendTextInAnalyticsFile(mStr);
        }
    }


    /**
     * Labelled "<item path> | <header>" under the fixed key "In-Article Link Open". Only one link
     * session can be open at a time, and opening another restarts its clock.
     */
    public static void setArticleLinkOpenViewStartTimeEvent(Menu menu, String header) {

        String currentCategory = "In-Article Link Open";
        String currentLabel = getItemPath(menu) + " | " + header;

        startArticleViewTimedEvent("Article", currentCategory, currentLabel);

    }

    /**
     * Ends the link session by its fixed key; no flags are needed.
     */
    public static void setArticleLinkOpenViewEndTimeEvent() {
        endArticleViewTimedEvent("In-Article Link Open");
    }


    /**
     * Mirrors the article start keys from the same flags. A key that was never opened is skipped.
     */
    public static void setArticleViewEndTimeEvent(boolean isLocked, boolean isSaved, boolean isSearch, boolean isOpenFromSwipeableView) {

        String mType = isLocked ? "locked" : "unlocked";
        String currentCategory = "Article View (" + mType + ")";
        endArticleViewTimedEvent(currentCategory);

        // The offline session is ended only if the device is offline at end time.
        if (!AppUtils.isInternetAvailableOnDevice())
            endArticleViewTimedEvent("Article View (offline)");

        if (isSaved) {
            currentCategory = "Article View (" + (isSaved ? "saved" : "search") + ")";
            endArticleViewTimedEvent(currentCategory);
        }

        if (isSearch) {
            currentCategory = "Article View (" + (isSearch ? "search - " + mType : "") + ")";
            endArticleViewTimedEvent(currentCategory);
        }

        if (isOpenFromSwipeableView) {
            if (!isSaved) {
                currentCategory = "Article View from Swipe (" + mType + ")";
                endArticleViewTimedEvent(currentCategory);
            }

            if (!AppUtils.isInternetAvailableOnDevice()) {
                endArticleViewTimedEvent("Article View from Swipe (offline)");
            }

            if (isSaved) {
                currentCategory = "Article View from Swipe (" + (isSaved ? "saved" : "") + ")";
                endArticleViewTimedEvent(currentCategory);
            }

            if (isSearch) {
                currentCategory = "Article View from Swipe (" + (isSearch ? "search - " + mType : "") + ")";
                endArticleViewTimedEvent(currentCategory);
            }
        }
    }

    /**
     * Same duration and removal rules as endTimedEvent, applied to articleSessionList.
     */
    private static void endArticleViewTimedEvent(String currentCategory) {
        if (articleSessionList.get(currentCategory) != null) {
            Map<String, String> mSessionData = articleSessionList.get(currentCategory);
            long startTime = Long.parseLong(mSessionData.get(kStartTime));
            long currentEndTime = Calendar.getInstance().getTimeInMillis();
            long timeDiff = currentEndTime - startTime;
            GAMPWrapper.getInstance().sendTimedEvent(mSessionData.get(kAttributeCategory), mSessionData.get(kAttributeAction), mSessionData.get(kAttributeLabel), timeDiff);
            LocalyticsWrapper.sendEndTimeEventToLocalytics(mSessionData, timeDiff, startTime, currentEndTime);

            if (PersistentManager.isAnalyticsLoggedEnableOnStaging() && AppConfig.IS_STAGING) {
                String mStr = "[ TimeStamp : " + DateUtils.getCurrentDateTime("dd/MMM/yyyy hh:mm:ss") + "]," +
                        "\n[ Method Name : endArticleViewTimedEvent ],\n[ eventName : " + currentCategory + " ],\n[ Start Time : " + DateUtils.convertLongToDate(startTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                        "[ End Time : " + DateUtils.convertLongToDate(currentEndTime, "dd/MM/yyyy hh:mm:ss") + " ],\n" +
                        "[ label : " + mSessionData.get(kAttributeLabel) + " ],\n" +
                        "[ Difference Time : " + timeDiff / 1000 + " ],\n" +
                        "[ PlatformType : " + getPlatformType() + " ] \n\n";
                Log.e("Analytics", mStr);
                FileManager.appendTextInAnalyticsFile(mStr);
            }

            articleSessionList.remove(currentCategory);
        }
    }
}
