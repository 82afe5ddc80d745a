// Stand-in for the Localytics SDK's manifest checks: looks up the app's declared services.
package com.localytics.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

final class ManifestUtil {
    static boolean isServiceInManifest(Context context, String className, Logger logger) {
        for (ServiceInfo service : services(context, logger)) {
            if (service.name.equals(className)) {
                return true;
            }
        }
        return false;
    }

    static boolean isServiceSubclassedInManifest(Context context, String className, Logger logger) {
        try {
            Class<?> base = Class.forName(className);
            for (ServiceInfo service : services(context, logger)) {
                if (base.isAssignableFrom(Class.forName(service.name))) {
                    return true;
                }
            }
        } catch (ClassNotFoundException e) {
            logger.log(Logger.LogLevel.WARN, "Class not found: " + e.getMessage());
        }
        return false;
    }

    private static ServiceInfo[] services(Context context, Logger logger) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            return services == null ? new ServiceInfo[0] : services;
        } catch (PackageManager.NameNotFoundException e) {
            logger.log(Logger.LogLevel.ERROR, "Package not found: " + e.getMessage());
            return new ServiceInfo[0];
        }
    }
}
