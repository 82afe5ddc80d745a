// Stand-in for the Localytics SDK's device data helper: the location permission level.
package com.localytics.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

final class DatapointHelper {
    /** 0 = none, 1 = while in use, 2 = also in the background. */
    static int isLocationPermissionGranted(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return 2;
        }
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }
}
