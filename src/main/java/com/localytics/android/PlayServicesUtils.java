package com.localytics.android;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;

/**
 * Utilities for discovering version of availability of Google Play Services.
 *
 * Availability checks are performed first for classpath inclusion (to programatically check if
 * com.google.android.gms or com.google.firebase has been included in the apps build.gradle), then
 * secondly if Google Play Services is installed and available for communication
 */

class PlayServicesUtils
{
	private static final boolean GCM_IN_CLASSPATH;
    private static final boolean FCM_IN_CLASSPATH;
    private static final boolean LOCATION_IN_CLASSPATH;
    private static final boolean ADVERTISING_IN_CLASSPATH;

    /**
     * Each probe runs once, when this class is first loaded, and the results stay fixed for the
     * life of the process. Throwable is caught because a missing or broken dependency can surface
     * as a linkage error, not only as ClassNotFoundException.
     */
    static
    {
		boolean gcm = false;
        try
        {
            // The one-argument Class.forName also initializes the probed class, so its static
            // initializers run here.
            Class.forName("com.google.android.gms.gcm.GcmNetworkManager");
            gcm = true;
        }
        catch (Throwable t)
        {
            // Don't do anything, assume is not present
        }
		GCM_IN_CLASSPATH = gcm;

        boolean fcm = false;
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            fcm = true;
        }
        catch (Throwable t)
        {
            // Don't do anything, assume is not present
        }
        FCM_IN_CLASSPATH = fcm;

        boolean location = false;
        try {
            // just check if LocationServices is on the classpath
            Class.forName("com.google.android.gms.location.LocationServices");
            location = true;
        }
        catch (Throwable t) {
            // Don't do anything, assume is not present
        }
        LOCATION_IN_CLASSPATH = location;

        boolean advertising = false;
        try
        {
            // just check if AdvertisingIdClient is on the classpath
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            advertising = true;
        }
        catch (Throwable t)
        {
            // Don't do anything, assume is not present
        }

        ADVERTISING_IN_CLASSPATH = advertising;
    }

	/**
     * Returns true if we can use Play Services to schedule a Background (GcmTask) Service.
     * Following conditions are required:
     * 1) GCM class files are included
     * 2) Play Services is available
	*/
	private static boolean canUseGCMNetworkManager(final Context context)
	{
		// The classpath flag is tested first, so the device check runs only when the GCM classes
		// are present.
		return GCM_IN_CLASSPATH && isPlayServicesAvailableOnDevice(context);
	}

	/**
	 * Static method to cancel a task. Checks availability before canceling.
	 */
	/* package */ static void cancelBackgroundTask(Context context, String tag, Class<? extends GcmTaskService> task, Logger logger)
	{
	    LocalyticsConfiguration config = LocalyticsConfiguration.getInstance();
	    boolean backgroundServiceEnabled = config.isPlacesBackgroundServiceEnabled();
        // Cancelling needs the same three conditions as scheduling. If any of them fails, nothing
        // is cancelled and nothing is logged.
        if (canUseGCMNetworkManager(context) && isServiceInManifest(context, task, logger) && backgroundServiceEnabled)
        {
            GcmNetworkManager.getInstance(context).cancelTask(tag, task);
        }
	}


	/**
	 * @return true if the AdvertisingIdClient class is in the classpath
	 */
	/* package */ static boolean isAdvertisingAvailable()
	{
		return ADVERTISING_IN_CLASSPATH;
	}


	/**
	 * @return if the FirebaseInstanceId was found, indicating this is part of the apps dependencies
	 */
	/* package */ static boolean isFCMAvailable()
	{
		return FCM_IN_CLASSPATH;
	}

	/**
	 * @return if gcm is a part of the apps dependencies
	 */
	/* package */static boolean isGCMAvailable()
	{
		return GCM_IN_CLASSPATH;
	}

	/**
	 * @return true if the Location classes are in the classpath
	 */
	/* package */ static boolean isLocationAvailable()
	{
        return LOCATION_IN_CLASSPATH;
	}

    /**
     * @return if Google Play Services is installed on device
     */
    private static boolean isPlayServicesAvailableOnDevice(final Context context)
	{
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

    /**
     * @return true if the GcmTaskService is in the manifest, false if not
     */
    private static boolean isServiceInManifest(Context context, @SuppressWarnings("rawtypes") Class service, Logger logger)
    {
        String className = service.getCanonicalName();

        // Either a direct declaration of the class or a declared subclass of it is accepted.
        return ManifestUtil.isServiceInManifest(context, className, logger) || ManifestUtil.isServiceSubclassedInManifest(context, className, logger);
    }

	/**
	 * Static method to schedule a task. Checks availability before scheduling.
	 */
	static void scheduleBackgroundTask(Context context, Class<? extends GcmTaskService> task, String tag, int networkType, Bundle bundle, Logger logger)
	{
		boolean playServicesAvailable = canUseGCMNetworkManager(context);
        boolean backgroundTaskEnabled = LocalyticsConfiguration.getInstance().isPlacesBackgroundServiceEnabled();

        if (playServicesAvailable && isServiceInManifest(context, task, logger) && backgroundTaskEnabled)
        {
            // The task runs once, within 0 to 30 seconds of scheduling, on the network type given
            // by the caller. setUpdateCurrent replaces any pending task with the same tag instead
            // of adding a second one.
            OneoffTask newTask = new OneoffTask.Builder()
                .setService(task)
                .setExecutionWindow(0, 30)
                .setTag(tag)
                .setUpdateCurrent(true)
                .setRequiredNetwork(networkType)
                .setRequiresCharging(false)
                .setExtras(bundle)
                .build();

            GcmNetworkManager.getInstance(context).schedule(newTask);
        }
        else
        {
            String reason;
            // Reasons are checked in this order. When the background service is disabled, that is
            // reported even if the service is also missing from the manifest.
            if (!playServicesAvailable)
            {
                reason = "GCM not imported or unavailable on this device.";
            }
            else if (backgroundTaskEnabled)
            {
                reason = "Service not found in manifest";
            }
            else
            {
                reason = "BackgroundService not enabled in localytics.xml";
            }
            logger.log(Logger.LogLevel.ERROR, String.format("Unable to schedule task %s. Task failed due to %s", tag, reason));
        }
	}
}
