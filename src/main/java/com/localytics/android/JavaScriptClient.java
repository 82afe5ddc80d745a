package com.localytics.android;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.JavascriptInterface;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge exposed to the JavaScript of in-app and inbox web views.
 */
public final class JavaScriptClient
{
    private final JavaScriptClientListener clientListener;
    /**
     * Must match the "top" key written in the constructor, or zeroing would add a separate key
     * instead of replacing the detected value.
     */
    private static final String GESTURE_INSET_TOP_KEY = "top";
    /**
     * Starts empty and is filled only by the constructor. "top" may later be set to 0 by
     * getSystemGestureInsets.
     */
    private JSONObject gestureInsets = new JSONObject();
    private final LocalyticsDelegate localyticsDelegate;
    /**
     * Stays null for inbox and other non-in-app campaigns, because setInAppConfiguration ignores
     * them. It is also null for in-app campaigns until configured, and while null an in-app
     * campaign keeps its detected top inset.
     */
    private InAppConfiguration inAppConfig = null;
    private final WebViewCampaign campaign;
    private MarketingLogger logger;

    JavaScriptClient(JavaScriptClientListener clientListener, LocalyticsDelegate localyticsDelegate, WebViewCampaign campaign, Window window, MarketingLogger logger)
    {
        this.clientListener = clientListener;
        this.localyticsDelegate = localyticsDelegate;
        this.campaign = campaign;
        this.logger = logger;

        // A null window skips inset detection. Otherwise insets are read only on Android 10 (Q)
        // and above, and only for full-display in-app campaigns or inbox campaigns. They are read
        // once here and never refreshed for later layout changes.
        if (window != null) {
            // gesture insets are only read on Q and above
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && (campaign instanceof InAppCampaign && "full".equals(((InAppCampaign)campaign).getDisplayLocation()) || campaign instanceof InboxCampaign)) {
                // there is a campaign that we want to go full screen with, populate the gesture insets that they might need
                WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
                // getRootWindowInsets returns null while the decor view is not attached. In that
                // case no inset is recorded and gestureInsets stays empty, so
                // getSystemGestureInsets reports "{}", or only a zeroed top.
                if (rootWindowInsets != null) {
                    try {
                        // The method is found and invoked by reflection, and its left, bottom, top
                        // and right int fields are read the same way. Any failure is caught below
                        // as Throwable and only logged. Puts made before the failure stay, so a
                        // failure on "top" leaves just left and bottom in the object.
                        Object gestureInsetObject = rootWindowInsets.getClass().getDeclaredMethod("getSystemGestureInsets").invoke(rootWindowInsets);
                        Class gestureClass = gestureInsetObject.getClass();
                        int leftVal = gestureClass.getDeclaredField("left").getInt(gestureInsetObject);
                        gestureInsets.put("left", leftVal);
                        int bottomVal = gestureClass.getDeclaredField("bottom").getInt(gestureInsetObject);
                        gestureInsets.put("bottom", bottomVal);
                        int topVal = gestureClass.getDeclaredField("top").getInt(gestureInsetObject);
                        gestureInsets.put("top", topVal);
                        int rightVal = gestureClass.getDeclaredField("right").getInt(gestureInsetObject);
                        gestureInsets.put("right", rightVal);
                    } catch (Throwable throwable) {
                        logger.log(Logger.LogLevel.WARN, "Caught an exception trying to determine gesture insets", throwable);
                    }
                }
            }
        }
    }

    /**
     * Each helper catches its own failures and returns a possibly empty object. If this catch is
     * still reached, the result is "{}", which is still a valid argument for the injected script's
     * function call.
     */
    private String getConfigString() {
        String configString = "{}";
        try {
            JSONObject config = new JSONObject();
            config.put("identifiers", getIdentifiersAsJson());
            config.put("customDimensions", getCustomDimensionsAsJson());
            config.put("attributes", getEventAttributesAsJson());
            config.put("campaign", getCampaignAsJson());
            config.put("libraryVersion", Localytics.getLibraryVersion());
            configString = config.toString();
        } catch (JSONException e) {
            logger.log(Logger.LogLevel.ERROR, "Failed to create JSON config object for javascript bridge", e);
        }
        return configString;
    }

    /**
     * Returns all of the custom dimensions as JSON
     */
    private JSONObject getCustomDimensionsAsJson()
    {
        JSONObject dimensions = new JSONObject();
        try {
            // A null map throws inside the outer try and yields an empty object.
            Map<Integer, String> cachedDimensions = localyticsDelegate.getCachedCustomDimensions();
            // the maximum number of custom dimensions is 20
            for (int i = 0; i < 20; i++)
            {
                try {
                    // Only indexes 0 through 19 are read, keyed "c0" to "c19", so a cached value
                    // at index 20 or above is never exposed here. A missing index gives null, and
                    // JSONObject.put with a null value removes the key, so absent dimensions are
                    // left out rather than sent as null.
                    String dimension = cachedDimensions.get(i);
                    dimensions.put("c" + i, dimension);
                } catch (JSONException e) {
                    logger.log(Logger.LogLevel.ERROR, "[JS] getCustomDimensions exception", e);
                    // swallow individual errors to not affect the overall set of custom dimensions
                }
            }
        } catch (Exception e) {
            logger.log(Logger.LogLevel.ERROR, "[JS] getCustomDimensions exception", e);
        }
        return dimensions;
    }

    /**
     * Returns the event attributes of an in-app campaign as JSON.
     * <p/>
     * These values are case sensitive.
     */
    private JSONObject getEventAttributesAsJson()
    {
        JSONObject attributes = new JSONObject();
        try {
            if (campaign instanceof InAppCampaign) {
                InAppCampaign inAppCampaign = ((InAppCampaign) campaign);
                Map<String, String> campaignAttributes = inAppCampaign.getEventAttributes();
                // Only in-app campaigns carry event attributes; any other campaign type, or a null
                // map, yields an empty object. Keys are copied unchanged, so their case is
                // preserved.
                for (Map.Entry<String, String> e : campaignAttributes.entrySet())
                {
                    attributes.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception e) {
            logger.log(Logger.LogLevel.ERROR, "[JS] convertAttributes exception", e);
        }
        return attributes;
    }

    /**
     * Returns all of the identifiers as JSON
     */
    private JSONObject getIdentifiersAsJson()
    {
        JSONObject identifiers = new JSONObject();
        try {
            final Map<String, String> cached = localyticsDelegate.getCachedIdentifiers();
            // Entries with a null value are dropped by JSONObject.put. A null map yields an empty
            // object through the catch below.
            for (Map.Entry<String, String> e : cached.entrySet())
            {
                identifiers.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            logger.log(Logger.LogLevel.ERROR, "[JS] getIdentifiers exception", e);
        }
        return identifiers;
    }

    /**
     * Set ProfileScope.APPLICATION profile attribute with multiple values.  If the attribute exists, these values are added to the current set.
     *
     * @param name The attribute to set values on
     * @param value The values to be set
     */
    @JavascriptInterface
    public void addProfileAttributesToSet(final String name, final String value) {
        // Each two-argument profile call defaults to the application scope by delegating to its
        // three-argument overload. A scope passed from JavaScript goes to the listener as given.
        addProfileAttributesToSet(name, value, Localytics.ProfileScope.APPLICATION.getScope());
    }
    /**
     * Set profile attribute with multiple values.  If the attribute exists, these values are added to the current set.
     *
     * @param name The attribute to set values on
     * @param value The values to be set
     * @param scope The scope of the attribute being added
     */
    @JavascriptInterface
    public void addProfileAttributesToSet(final String name, final String value, final String scope) {
        // Every bridge call logs at WARN before forwarding, so each call a creative makes leaves a
        // log entry.
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeAddProfileAttributesToSet is being called");
        clientListener.addProfileAttributesToSet(name, value, scope);
    }
    /**
     * Dismisses the current message on the main thread.
     */
    @JavascriptInterface
    public void close() {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeClose is being called");
        // JavaScript interface methods are called on a WebView background thread, so the dismissal
        // is posted to the main looper and runs after this method returns. Every other call here
        // reaches the listener on the calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run()
            {
                clientListener.close();
            }
        });
    }
    /**
     * Decrement an application-scope profile attribute by the provided value.
     *
     * @param name The attribute to decrement the value of
     * @param value The amount to decrement the attribute value by.
     */
    @JavascriptInterface
    public void decrementProfileAttribute(final String name, final String value) {
        decrementProfileAttribute(name, value, Localytics.ProfileScope.APPLICATION.getScope());
    }
    /**
     * Decrement a profile attribute by the provided value.
     *
     * @param name The attribute to decrement the value of
     * @param value The amount to decrement the attribute value by.
     * @param scope The scope of the attribute being decremented
     */
    @JavascriptInterface
    public void decrementProfileAttribute(final String name, final String value, final String scope) {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeDecrementProfileAttribute is being called");
        clientListener.decrementProfileAttribute(name, value, scope);
    }
    /**
     * Asks the listener to deep link to the notification settings.
     */
    @JavascriptInterface
    public void deeplinkToNotificationSettings()
    {
        // With no action given, null is forwarded to the listener.
        deeplinkToNotificationSettings(null);
    }
    /**
     * Asks the listener to deep link to the notification settings.
     *
     * @param action The action passed on to the listener
     */
    @JavascriptInterface
    public void deeplinkToNotificationSettings(String action)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: deeplinkToNotificationSettings is being called");
        // The boolean selects the target: true for notification settings here, false in
        // deeplinkToSettings.
        clientListener.deeplinkToSettings(action, true);
    }
    /**
     * Asks the listener to deep link to the app settings.
     */
    @JavascriptInterface
    public void deeplinkToSettings()
    {
        deeplinkToSettings(null);
    }
    /**
     * Asks the listener to deep link to the app settings.
     *
     * @param action The action passed on to the listener
     */
    @JavascriptInterface
    public void deeplinkToSettings(String action)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: deeplinkToSettings is being called");
        clientListener.deeplinkToSettings(action, false);
    }
    /**
     * <p>Delete the application-scope profile attribute specified by key field.</p>
     *
     * @param name The attribute to be deleted
     */
    @JavascriptInterface
    public void deleteProfileAttribute(final String name)
    {
        deleteProfileAttribute(name, Localytics.ProfileScope.APPLICATION.getScope());
    }
    /**
     * <p>Delete the profile attribute specified by key field.</p>
     *
     * @param name The attribute to be deleted
     * @param scope The scope of the attribute being removed
     */
    @JavascriptInterface
    public void deleteProfileAttribute(final String name, final String scope)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeDeleteProfileAttribute is being called");
        clientListener.deleteProfileAttribute(name, scope);
    }

    @JavascriptInterface
    public String getCampaign() {
        return getCampaignAsJson().toString();
    }

    public JSONObject getCampaignAsJson() {
        JSONObject campaignObject = new JSONObject();

        try {
            // The id is sent as a string, so JavaScript receives "123" rather than the number 123.
            campaignObject.put("campaignId", String.valueOf(campaign.getCampaignId()));
            campaignObject.put("name", campaign.getRuleName());

            if (campaign instanceof InAppCampaign) {
                InAppCampaign inAppCampaign = ((InAppCampaign) campaign);
                campaignObject.put("eventName", inAppCampaign.getEventName());
                // The same attributes also appear at the top level of the bridge config under
                // "attributes".
                campaignObject.put("eventAttributes", getEventAttributesAsJson());
            }
        } catch (JSONException e) {
            logger.log(Logger.LogLevel.ERROR, "[JS] getCampaign exception", e);
        }
        return campaignObject;
    }

    /**
     * @param index (starting from 0) of container
     * @return Custom dimension value for key
     */
    @JavascriptInterface
    public String getCustomDimension(final int index)
    {
        Map<Integer, String> cached = localyticsDelegate.getCachedCustomDimensions();
        // Unlike getCustomDimensions, the index is not limited to 0 through 19. Any index without
        // a cached value, including a negative one, returns null.
        String dimension = cached.get(index);
        return dimension;
    }
    /**
     * Returns the current set of custom dimensions as a JSON encoded object.
     *
     * @return JSON encoded object with custom dimensions
     */
    @JavascriptInterface
    public String getCustomDimensions()
    {
        JSONObject dimensions = getCustomDimensionsAsJson();
        return dimensions.toString();
    }
    /**
     * Retrieve the current set of event attributes associated with the current in-app message.
     *
     * @return JSON Encoded Object with current attribute set.
     */
    @JavascriptInterface
    public String getEventAttributes() {
        // Inbox campaigns always get "{}" here.
        JSONObject attributes = getEventAttributesAsJson();
        return attributes.toString();
    }
    /**
     * <p>Get the cached value of an identifier.</p>
     *
     * @return The value set for the corresponding identifier
     */
    @JavascriptInterface
    public String getIdentifier(final String key)
    {
        final Map<String, String> cached = localyticsDelegate.getCachedIdentifiers();
        return cached.get(key);
    }
    /**
     * <p>Retrieve the identifier keys and their values as JSON.
     */
    @JavascriptInterface
    public String getIdentifiers()
    {
        JSONObject identifiers = getIdentifiersAsJson();
        return identifiers.toString();
    }

    /**
     * @return Format a single string to insert into the html
     */
    public String getJavaScriptBridge()
    {
        // Copies the config onto the localytics object and routes tagEvent and window.open
        // through the native bridge.
        return String.format("javascript:(function(config) {" +
                                 "  Object.assign(localytics, config);" +
                                 "  localytics.tagEvent = function(event, attributes, customerValueIncrease) {" +
                                 "     localytics.nativeTagEvent(event, JSON.stringify(attributes), JSON.stringify(customerValueIncrease));" +
                                 "  };" +
                                 "  window.open = function(url) {" +
                                 "     if (url) {" +
                                 "       localytics.navigate(url);" +
                                 "     }" +
                                 "  };" +
                                 "  localytics.exitFullscreen = function() {" +
                                 "     var video = document.getElementsByTagName(\"video\")[0];" +
                                 "     if (typeof(video.exitFullscreen) !== \"undefined\") {" +
                                 "        video.exitFullscreen();" +
                                 "     } else if (typeof(video.webkitExitFullscreen) !== \"undefined\") {" +
                                 "       video.webkitExitFullscreen();" +
                                 "     } else if (typeof(video.mozExitFullScreen)  !== \"undefined\") {" +
                                 "       video.mozExitFullScreen();" +
                                 "     }" +
                                 "  };" +
                                 "  var video = document.getElementsByTagName('video')[0];" +
                                 "  if ( video !== undefined ) {" +
                                 "    video.addEventListener('ended', localytics.exitFullscreen);" +
                                 "  }" +
                                 "})(%s)", getConfigString());
    }

    /**
     * @return format the viewport adjuster script for the desired width and height
     */
    String getViewportAdjuster(float width, float height)
    {
        // Locale.US keeps '.' as the decimal separator. In a locale using commas, 320.5f would
        // format as "320,500000" and break the comma-separated viewport content. With %f, a width
        // of 320 becomes "width=320.000000".
        return String.format(Locale.US, "javascript:(function(){" +
            "var myCustomViewport = 'width=%f, height=%f, user-scalable=no, minimum-scale=.25, maximum-scale=1';" +
            "var viewportElement = document.querySelector('meta[name=viewport]');" +
            "if (viewportElement) {" +
            "viewportElement.setAttribute('content', myCustomViewport);" +
            "} else {" +
            "viewportElement = document.createElement('meta');" +
            "viewportElement.name = 'viewport';" +
            "viewportElement.content = myCustomViewport;" +
            "document.getElementsByTagName('head')[0].appendChild(viewportElement);" +
            "}" +
            "})()", width, height);
    }

    /**
     * <p>Retrieve the current Localytics library version.</p>
     *
     * @return String value of the current library
     */
    @JavascriptInterface
    public String getLibraryVersion()
    {
        return Localytics.getLibraryVersion();
    }
    /**
     * @return The location authorization status
     */
    @JavascriptInterface
    public boolean getLocationAuthorizationStatus()
    {
        // Only a helper result of exactly 1 counts here. A result of 2 gives false here and true
        // from getLocationBackgroundAuthorizationStatus, so the two are never both true.
        return DatapointHelper.isLocationPermissionGranted(localyticsDelegate.getAppContext()) == 1;
    }
    /**
     * @return whether or not the application has background location access
     */
    @JavascriptInterface
    public boolean getLocationBackgroundAuthorizationStatus()
    {
        return DatapointHelper.isLocationPermissionGranted(localyticsDelegate.getAppContext()) == 2;
    }
    /**
     * @return The status of notification authorization
     */
    @JavascriptInterface
    public boolean getNotificationAuthorizationStatus()
    {
        return NotificationManagerCompat.from(localyticsDelegate.getAppContext()).areNotificationsEnabled();
    }

    /**
     * @return Formatted bounds of the gesture insets as a JSON string
     */
    @JavascriptInterface
    public String getSystemGestureInsets() {
        // gesture insets are only read on Q and above
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Prevent the top inset from being applied for inbox campaigns and for creatives
            // that do not render in the notch area
            if (campaign instanceof InboxCampaign || (inAppConfig != null && !inAppConfig.shouldRenderInNotch())) {
                try {
                    // This overwrites the shared object, so the zeroed top persists for all later
                    // calls. On an object the constructor left empty, it adds "top":0 as the only
                    // key.
                    gestureInsets.put(GESTURE_INSET_TOP_KEY, 0);
                } catch (JSONException e) {
                    logger.log(Logger.LogLevel.WARN, "Failed to update gesture inset for display", e);
                }
            }

            // An in-app campaign with no configuration set yet gets its detected top inset back
            // unchanged.
            return gestureInsets.toString();
        } else {
            // Below Q the constructor records nothing, so this is always "{}".
            return gestureInsets.toString();
        }
    }

    /**
     * <p>Increments an application-scope profile attribute by the specified amount.</p>
     *
     * @param name The attribute to increment the value of
     * @param value The amount to increment the attribute value by.
     *
     */
    @JavascriptInterface
    public void incrementProfileAttribute(final String name, final String value)
    {
        incrementProfileAttribute(name, value, Localytics.ProfileScope.APPLICATION.getScope());
    }
    /**
     * <p>Increments a profile attribute by the specified amount.</p>
     *
     * @param name The attribute to increment the value of
     * @param value The amount to increment the attribute value by.
     * @param scope The scope of the attribute being increased
     *
     */
    @JavascriptInterface
    public void incrementProfileAttribute(final String name, final String value, final String scope)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeIncrementProfileAttribute is being called");
        clientListener.incrementProfileAttribute(name, value, scope);
    }
    /**
     * @param name The name of the event to tag
     * @param attributes JSON Object of String to String
     * @param customerValueIncrease The customer value increase
     */
    @JavascriptInterface
    public void nativeTagEvent(final String name, final String attributes, final String customerValueIncrease)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeTagEvent is being called");
        // This is reached from the injected localytics.tagEvent wrapper, which JSON-stringifies
        // the attributes and the customer value increase first, so both arrive as JSON text.
        clientListener.tagEvent(name, attributes, customerValueIncrease);
    }
    /**
     * Used by in-app message templates to override target of click events for links when in a webview.
     *
     * @param url the url to navigate to
     */
    @JavascriptInterface
    public void navigate(String url)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: navigate is being called");
        // The injected bridge script routes window.open here, but only for a truthy url. The url
        // reaches the listener as given.
        clientListener.navigate(url);
    }
    /**
     * Asks the listener to prompt for "always" location permissions.
     */
    @JavascriptInterface
    public void promptForLocationAlwaysPermissions() {
        promptForLocationAlwaysPermissions(null);
    }
    /**
     * Asks the listener to prompt for "always" location permissions.
     *
     * @param action The specific permission request to make
     */
    @JavascriptInterface
    public void promptForLocationAlwaysPermissions(String action) {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativePromptForLocationAlwaysPermissions is being called");
        clientListener.promptForLocationAlwaysPermissions(action);
    }
    /**
     * Asks the listener to prompt for "always" location permissions.
     *
     * @deprecated This prompts for background location permissions.  Use
     * {@link com.localytics.android.JavaScriptClient#promptForLocationAlwaysPermissions()}
     */
    @Deprecated
    @JavascriptInterface
    public void promptForLocationPermissions()
    {
        promptForLocationPermissions(null);
    }
    /**
     * Asks the listener to prompt for "always" location permissions.
     *
     * @deprecated This prompts for background location permissions.  Use
     * {@link com.localytics.android.JavaScriptClient#promptForLocationAlwaysPermissions()}
     * @param action The specific permission request to make
     */
    @Deprecated
    @JavascriptInterface
    public void promptForLocationPermissions(String action)
    {
        // this should promptForBackgroundLocation
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativePromptForLocationPermissions is being called");
        // Despite its name, this forwards to the "always" prompt, exactly as
        // promptForLocationAlwaysPermissions does.
        clientListener.promptForLocationAlwaysPermissions(action);
    }
    /**
     * Asks the listener to prompt for "when in use" location permissions.
     */
    @JavascriptInterface
    public void promptForLocationWhenInUsePermissions() {
        promptForLocationWhenInUsePermissions(null);
    }
    /**
     * Asks the listener to prompt for "when in use" location permissions.
     *
     * @param action The specific permission request to make
     */
    @JavascriptInterface
    public void promptForLocationWhenInUsePermissions(String action)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativePromptForLocationWhenInUsePermissions is being called");
        clientListener.promptForLocationWhenInUsePermissions(action);
    }
    /**
     * Remove values from an application-scope profile attribute set.
     *
     * @param name The attribute name to remove the value from
     * @param value The values that will be removed.
     */
    @JavascriptInterface
    public void removeProfileAttributesFromSet(final String name, String value) {
        removeProfileAttributesFromSet(name, value, Localytics.ProfileScope.APPLICATION.getScope());
    }
    /**
     * Remove values from a profile attribute set.
     *
     * @param name The attribute name to remove the value from
     * @param value The values that will be removed.
     * @param scope The scope of the attribute being removed
     */
    @JavascriptInterface
    public void removeProfileAttributesFromSet(final String name, String value, final String scope) {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeRemoveProfileAttributesFromSet is being called");
        clientListener.removeProfileAttributesFromSet(name, value, scope);
    }
    /**
     * <p>Set the value of a custom dimension.</p>
     *
     * @param dimension Integer key of dimension (0 through dimension count minus 1).
     * @param value String value of container
     */
    @JavascriptInterface
    public void setCustomDimension(final long dimension, final String value)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetCustomDimension is being called");
        // The index is forwarded as given and is not limited to the 0 to 19 range that
        // getCustomDimensions reads back.
        clientListener.setCustomDimension(dimension, value);
    }
    /**
     * <p>Associate a user email address with the current user.</p>
     *
     * @param email Email address of current user.
     */
    @JavascriptInterface
    public void setCustomerEmail(final String email)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetCustomerEmail is being called");
        clientListener.setCustomerEmail(email);
    }
    /**
     * <p>Associate a user first name with the current user.</p>
     *
     * @param firstName First name of current user.
     */
    @JavascriptInterface
    public void setCustomerFirstName(final String firstName)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetCustomerFirstName is being called");
        clientListener.setCustomerFirstName(firstName);
    }
    /**
     * <p>Associate a user full name with the current user.</p>
     *
     * @param fullName Full name of current user.
     */
    @JavascriptInterface
    public void setCustomerFullName(final String fullName)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetCustomerFullName is being called");
        clientListener.setCustomerFullName(fullName);
    }
    /**
     * <p>Associate a user last name with the current user.</p>
     *
     * @param lastName Last name of current user.
     */
    @JavascriptInterface
    public void setCustomerLastName(final String lastName)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetCustomerLastName is being called");
        clientListener.setCustomerLastName(lastName);
    }

    void setInAppConfiguration(InAppConfiguration inAppConfig) {
        if (campaign instanceof InAppCampaign) {
            // Configuration passed for a non-in-app campaign is dropped.
            this.inAppConfig = inAppConfig;
        }
    }

    /**
     * Set the optedOut status of the application.
     *
     * @param enabled whether or not to opt out of data tracking.
     */
    @JavascriptInterface
    public void setOptedOut(final boolean enabled)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetOptedOut is being called");
        // Passing null for includeGeofences leaves the geofence choice to the listener; the
        // two-argument overload always passes a value.
        clientListener.setOptedOut(enabled, null);
    }
    /**
     * Set the optedOut status of the application.
     *
     * @param enabled whether or not to opt out of data tracking.
     * @param includeGeofences whether geofences are included
     */
    @JavascriptInterface
    public void setOptedOut(final boolean enabled, final boolean includeGeofences)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetOptedOut is being called");
        clientListener.setOptedOut(enabled, includeGeofences);
    }
    /**
     * Sets whether privacy is opted out or not
     *
     * @param enabled setting
     */
    @JavascriptInterface
    public void setPrivacyOptedOut(final boolean enabled)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetPrivacyOptedOut is being called");
        // Null here has the same meaning as in the one-argument setOptedOut.
        clientListener.setPrivacyOptedOut(enabled, null);
    }
    /**
     * Sets whether the privacy is opted out or not
     *
     * @param enabled setting
     * @param includeGeofences whether geofences are included
     */
    @JavascriptInterface
    public void setPrivacyOptedOut(final boolean enabled, final boolean includeGeofences)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetPrivacyOptedOut is being called");
        clientListener.setPrivacyOptedOut(enabled, includeGeofences);
    }
    /**
     * Set the ProfileScope.APPLICATION profile attribute value.
     *
     * @param name The attribute to set the value of
     * @param value The desired attribute value
     */
    @JavascriptInterface
    public void setProfileAttribute(final String name, final String value)
    {
        setProfileAttribute(name, value, Localytics.ProfileScope.APPLICATION.getScope());
    }
    /**
     * Set the profile attribute value.
     *
     * @param name The attribute to set the value of
     * @param value The desired attribute value
     * @param scope The scope of the attribute being set
     */
    @JavascriptInterface
    public void setProfileAttribute(final String name, final String value, final String scope)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeSetProfileAttribute is being called");
        clientListener.setProfileAttribute(name, value, scope);
    }
    /**
     * Tags a click event for the current campaign.
     */
    @JavascriptInterface
    public void tagClickEvent() {
        // A click with no button id forwards null to the listener.
        tagClickEvent(null);
    }
    /**
     * Tags a click event for the current campaign.
     *
     * @param buttonId The button being clicked
     */
    @JavascriptInterface
    public void tagClickEvent(String buttonId) {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeTagClickEvent is being called");
        clientListener.tagClickEvent(buttonId);
    }
    /**
     * <p>Tag an app event.</p>
     *
     * @param event Name of the application event that occurred in the app.
     */
    @JavascriptInterface
    public void tagEventV2(final String event)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeTagEvent is being called");
        // Without a value argument, the customer value increase is sent as the string "0".
        clientListener.tagEvent(event, null, "0");
    }
    /**
     * <p>Tag an app event with attributes.</p>
     * @param event name of the event to tag.
     * @param attributes JSON attributes of event.
     */
    @JavascriptInterface
    public void tagEventV2(final String event, final String attributes)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeTagEvent is being called");
        clientListener.tagEvent(event, attributes, "0");
    }
    /**
     * <p>Tag an app event with attributes and a customer value increase.</p>
     * @param event name of the event to tag.
     * @param attributes JSON attributes of event.
     * @param customerValueIncreaseInCents the customer value increase passed on with the event.
     */
    @JavascriptInterface
    public void tagEventV2(final String event, final String attributes, final long customerValueIncreaseInCents)
    {
        logger.log(Logger.LogLevel.WARN, "[JavaScriptClient]: nativeTagEvent is being called");
        // Cents are passed as a decimal string, so 1999 becomes "1999". No conversion to whole
        // currency units happens here.
        clientListener.tagEvent(event, attributes, Long.toString(customerValueIncreaseInCents));
    }
}
