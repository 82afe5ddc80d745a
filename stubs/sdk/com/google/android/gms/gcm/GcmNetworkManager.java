// Stand-in for Play services GCM's task scheduler: keeps the scheduled tasks in memory by tag.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    private static final GcmNetworkManager instance = new GcmNetworkManager();

    private final Map<String, Task> tasks = new HashMap<>();

    public static GcmNetworkManager getInstance(Context context) {
        return instance;
    }

    /**
     * Only records the task; unlike Play services, nothing here ever runs it.
     */
    public synchronized void schedule(Task task) {
        if (task.updateCurrent || !tasks.containsKey(task.tag)) {
            tasks.put(task.tag, task);
        }
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Task task = tasks.get(tag);
        if (task != null && task.service == service) {
            tasks.remove(tag);
        }
    }

    public synchronized Task getTask(String tag) {
        return tasks.get(tag);
    }
}
