/*
 * Process-wide singleton that tracks activities through weak references, so a tracked activity
 * that is never removed can still be garbage collected. Lookups skip entries whose activity is
 * gone. Every method locks on the singleton, so the list and the current marker change under one
 * lock.
 */
package com.vallaria.ad.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities (weakly) in creation order and the one last marked current.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> currentActivity;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        // Walks backwards so removing index i does not shift entries still to be visited. It also
        // drops collected entries and every duplicate of the given activity.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
        // Clearing the marker makes getCurrentActivity return null afterwards.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }

    /**
     * The most recently added live activity whose window has focus, or null.
     */
    public synchronized Activity getFocusActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && a.hasWindowFocus()) {
                return a;
            }
        }
        return null;
    }

    public synchronized void setCurrentActivity(Activity activity) {
        // Only the marker changes here; the activity is not added to the list, so getFocusActivity
        // sees it only if addActivity was also called.
        currentActivity = new WeakReference<>(activity);
    }

    public synchronized Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
