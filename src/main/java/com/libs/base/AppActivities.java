package com.libs.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 页面栈：页面创建时入栈、结束时出栈，供全局取得当前页面或批量结束页面
 */
public class AppActivities {

    private static volatile AppActivities singleton;

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppActivities getSingleton() {
        if (singleton == null) {
            synchronized (AppActivities.class) {
                if (singleton == null) {
                    singleton = new AppActivities();
                }
            }
        }
        return singleton;
    }

    public synchronized void pushActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    public synchronized void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 栈顶页面，栈空时为 null */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public synchronized boolean isStackActivity(Activity activity) {
        return activity != null && activityStack.contains(activity);
    }

    public synchronized Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /** 结束除 className 以外的全部页面；className 为 null 时全部结束 */
    public void popAllActivityExceptOne(String className) {
        ArrayList<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activityStack) {
                if (className == null || !activity.getClass().getName().equals(className)) {
                    toFinish.add(activity);
                }
            }
            activityStack.removeAll(toFinish);
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        popAllActivityExceptOne(null);
    }

    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder();
        for (Activity activity : activityStack) {
            builder.append(activity.getClass().getSimpleName()).append(' ');
        }
        return builder.toString();
    }
}
