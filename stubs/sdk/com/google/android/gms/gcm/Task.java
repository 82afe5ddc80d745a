// Stand-in for Play services GCM's scheduled task: the service to run, its tag and extras.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    final Class<? extends GcmTaskService> service;
    final String tag;
    final boolean updateCurrent;
    final int requiredNetwork;
    final boolean requiresCharging;
    final Bundle extras;

    Task(Class<? extends GcmTaskService> service, String tag, boolean updateCurrent, int requiredNetwork, boolean requiresCharging, Bundle extras) {
        this.service = service;
        this.tag = tag;
        this.updateCurrent = updateCurrent;
        this.requiredNetwork = requiredNetwork;
        this.requiresCharging = requiresCharging;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }
}
