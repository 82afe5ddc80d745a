// Stand-in for Play services GCM's one-off task: runs once inside an execution window (seconds).
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {
    final long windowStart;
    final long windowEnd;

    private OneoffTask(Builder b) {
        super(b.service, b.tag, b.updateCurrent, b.requiredNetwork, b.requiresCharging, b.extras);
        windowStart = b.windowStart;
        windowEnd = b.windowEnd;
    }

    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private boolean updateCurrent;
        private int requiredNetwork;
        private boolean requiresCharging;
        private Bundle extras;
        private long windowStart;
        private long windowEnd;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            windowStart = windowStartSeconds;
            windowEnd = windowEndSeconds;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Checks nothing here; GCM's builder throws IllegalArgumentException when the service, tag
         * or execution window is missing or the window start is not before its end.
         */
        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
