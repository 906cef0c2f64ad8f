package com.networkbench.agent.impl.session.screen;

import android.view.MotionEvent;

/** A copy of a touch event: action, position and time. */
public class NBSMotionEvent {
    public int action;
    public float x;
    public float y;
    public long time;

    public NBSMotionEvent conversionMotionEvent(MotionEvent event, long time) {
        if (event != null) {
            this.action = event.getActionMasked();
            this.x = event.getRawX();
            this.y = event.getRawY();
        }
        this.time = time;
        return this;
    }
}
