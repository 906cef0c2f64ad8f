package analytics;

import com.umeng.analytics.MobclickAgent;

import app.AppHolder;

/** 统计事件（友盟） */
public class EventTracker {

    public static void track(String eventId, String label) {
        MobclickAgent.onEvent(AppHolder.getApp(), eventId, label);
    }
}
