/*
 * Listens for gestures and, on each touch-down, replaces the shared DataCenter.currentItem with a
 * fresh default item that has a fixed name and an empty URL. The other callbacks do nothing. Page
 * arrays created after the touch take that item as their action.
 */
package com.networkbench.agent.impl.data.pages;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.networkbench.agent.impl.data.action.DataCenter;
import com.networkbench.agent.impl.util.AgentLog;
import text.StringDecoder;

public class GestureTracker implements GestureDetector.OnGestureListener {
    private static final String tag = StringDecoder.decode("", "");

    @Override
    public boolean onDown(MotionEvent e) {
        AgentLog.debug(tag, StringDecoder.decode("", ""));
        (DataCenter.currentItem = new DefaultDataItem()).setName(StringDecoder.decode("", ""));
        DataCenter.currentItem.setUrl("");
        // Returning false reports the down event as not consumed.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {


    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {


    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }
}
