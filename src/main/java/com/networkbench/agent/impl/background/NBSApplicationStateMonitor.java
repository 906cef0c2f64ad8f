package com.networkbench.agent.impl.background;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.networkbench.agent.impl.harvest.Harvest;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: the page shown (Harvest.currentActivityOrFragmentName) and
 * foreground/background changes, told to the registered listeners.
 */
public class NBSApplicationStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();
    private final List<ApplicationStateListener> listeners = new CopyOnWriteArrayList<>();
    private int started;
    private boolean registered;
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application application) {
        if (!registered) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void addApplicationStateListener(ApplicationStateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            ApplicationStateEvent event = new ApplicationStateEvent(true);
            for (ApplicationStateListener l : listeners) l.onApplicationForeground(event);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        Harvest.currentActivityOrFragmentName = activity.getClass().getName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            ApplicationStateEvent event = new ApplicationStateEvent(false);
            for (ApplicationStateListener l : listeners) l.onApplicationBackground(event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // only starts, stops and resumes matter
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // only starts, stops and resumes matter
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // only starts, stops and resumes matter
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) current = new WeakReference<>(null);
    }
}
