/*
 * A TouchPoint that also collects the motion events of one gesture as it unfolds, starting with
 * the event that created it. Each event is stored as an NBSMotionEvent stamped with a time. Once
 * the listener sets consumed, addEvent ignores new events, so a sequence that was replaced or
 * finished stays fixed.
 */
package com.networkbench.agent.impl.gesture;

import android.view.MotionEvent;

import com.networkbench.agent.impl.session.screen.NBSMotionEvent;

import text.StringDecoder;

import java.util.LinkedList;

public class TouchSequence extends TouchPoint {

    private LinkedList<NBSMotionEvent> motionEvents = new LinkedList();
    private long startTime;
    private static final String TAG = StringDecoder.decode("", "");

    public TouchSequence(GestureType type, MotionEvent firstMotionEvent, String cls, long startTime) {
        super(type, firstMotionEvent, cls);
        // The first event is stamped with the point's construction time. Later events take the
        // clock at the moment addEvent runs. startTime is passed separately and may differ
        // slightly from either.
        motionEvents.add(new NBSMotionEvent().conversionMotionEvent(firstMotionEvent, super.getTimestamp()));

        this.startTime = startTime;
    }

    public void addEvent(MotionEvent event) {
        // Events for a consumed sequence, and null events, are dropped without notice.
        if (super.consumed) return;

        if (event != null) {
            NBSMotionEvent motionEvent = new NBSMotionEvent().conversionMotionEvent(event, System.currentTimeMillis());
            motionEvents.add(motionEvent);
        }
    }

    public LinkedList<NBSMotionEvent> getMotionEvents() {
        return motionEvents;
    }

    public long getStartTime() {
        return startTime;
    }
}
