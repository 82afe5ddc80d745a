// Stand-in for the Localytics SDK's logger: writes to the Android log.
package com.localytics.android;

import android.util.Log;

class Logger {
    enum LogLevel {
        VERBOSE(Log.VERBOSE), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    void log(LogLevel level, String message) {
        Log.println(level.priority, "Localytics", message);
    }
}
