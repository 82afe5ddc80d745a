// Stand-in for Play services GCM's base class of services that run scheduled tasks.
package com.google.android.gms.gcm;

import android.app.Service;

public abstract class GcmTaskService extends Service {
}
