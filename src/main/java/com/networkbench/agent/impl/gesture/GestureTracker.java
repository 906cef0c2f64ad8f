/*
 * Receives touch sequences from the listener, throttles them, triggers screenshots, and watches
 * DOWN touches for three quick taps close together. recordTrail first runs handleTrail: a trail
 * arriving under 300 ms after the last accepted one is queued on that accepted trail's
 * pendingTrails, otherwise it becomes last and a screenshot is taken. It then runs processTouch.
 * When the agent is enabled, that call clears state on RESET and passes DOWN touches to
 * recordTouch. recordTouch pushes each touch onto history and shifts current into previous. The
 * exported flag makes a run of repeated taps export only one event until the pattern breaks.
 */
package com.networkbench.agent.impl.gesture;

import android.content.Context;
import android.content.res.Configuration;

import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.session.Event;
import com.networkbench.agent.impl.session.screen.NBSScreenShotController;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentLog;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.Stack;

public class GestureTracker {

    public TouchPoint last;
    public TouchPoint current;
    public TouchPoint previous;
    public boolean exported = false;

    public Stack<TouchPoint> history = new Stack<>();

    private static final int MAX_TRAIL_EVENTS = 10000;
    private static final int MIN_INTERVAL = 300;

    private long lastTimestamp = 0;

    private static final String TAG = StringDecoder.decode("", "");

    private void exportEvents(TouchPoint current) {
        // The event is built with the literal 3 and null, and its attribute list comes from
        // toJsonList. Export runs before the new touch is pushed, so the two entries popped from
        // history are this.current and previous, followed by the new touch.
        Event event = new Event(StringDecoder.decode("", ""), 3, null);

        ArrayList jsonList = current.toJsonList(history, getOrientationCode());

        event.getAttributes().put(StringDecoder.decode("", ""), jsonList);
        HarvestData.getSpanDatas().addEvent(event);
        // Clearing here is the only place history is emptied; every other DOWN touch only adds to
        // it.
        history.clear();
    }

    public void recordTrail(TouchSequence trail) {
        AgentLog.log(TAG, StringDecoder.decode("", "") + trail.toString());
        handleTrail(trail);
        processTouch(trail);
    }

    public void handleTrail(TouchSequence trail) {
        if (isThrottled(trail)) {
            AgentLog.log(TAG, StringDecoder.decode("", "") + trail.getType().name());
            // A throttled trail gets no screenshot and does not replace last; it waits on the last
            // accepted trail's queue.
            last.pendingTrails.add(trail);
            return;
        }

        AgentLog.log(TAG, StringDecoder.decode("", "") + trail.getType());
        last = trail;
        takeScreenShot(System.currentTimeMillis(), trail);
    }

    public void recordTouch(TouchPoint current) {
        if (AgentConfig.disabledState != 0) {
            AgentLog.log(TAG, StringDecoder.decode("", ""));
            return;
        }

        // The pattern check needs two earlier touches. After a reset or at the first two touches,
        // the touch is only recorded.
        if (this.current != null && previous != null) {
            if (isRepeatedPattern(current)) {
                // Taps A, B, C, D in quick succession export once, at C. At D the flag is still
                // set, so nothing is sent. A touch that breaks the pattern clears the flag.
                if (!exported) {
                    exportEvents(current);
                    exported = true;
                }

            } else {
                exported = false;
            }
        }
        history.add(current);

        previous = this.current;
        this.current = current;
    }

    // Three touches close together in both time and place
    public boolean isRepeatedPattern(TouchPoint current) {
        // Only consecutive pairs are compared. Take A at 0 ms (10,10), B at 200 ms (50,50) and C
        // at 450 ms (60,60): the gaps are 200 and 250 ms, both within 300, and the distances A–B
        // ≈56.6 and B–C ≈14.1 are both within 100, so the result is true even though C is 450 ms
        // after A.
        return !current.isTimedOutFrom(this.current) &&
                !this.current.isTimedOutFrom(this.previous) &&
                !this.previous.isFarFrom(this.current) &&
                !this.current.isFarFrom(current);
    }

    public void processTouch(TouchPoint features) {
        if (!AgentConfig.getInstance().isEnabled()) return;

        if (features.getType() == GestureType.RESET) {
            AgentLog.log(TAG, StringDecoder.decode("", ""));
            reset();
            return;
        }

        // Only DOWN touches reach recordTouch. SCROLL sequences still pass through handleTrail and
        // may get a screenshot, but they are not counted as taps.
        if (!isDownType(features.getType())) {
            AgentLog.log(TAG, StringDecoder.decode("", "") + features.getType());
            return;
        }

        recordTouch(features);
    }

    private void reset() {
        previous = null;
        current = null;
    }

    /**
     * Compares against the last accepted timestamp, which changes only when a point passes. If
     * 1000 was accepted, a point at 1250 is throttled and one at 1310 passes, because 310 ≥ 300.
     * lastTimestamp starts at 0, so the first clock-based point always passes.
     */
    public boolean isThrottled(TouchPoint point) {
        AgentLog.log(TAG, StringDecoder.decode("", "") + point.getTimestamp());
        if (point.getTimestamp() - lastTimestamp < getMinInterval()) {
            AgentLog.log(TAG, StringDecoder.decode("", "") + lastTimestamp);
            return true;
        }
        lastTimestamp = point.getTimestamp();
        AgentLog.log(TAG, StringDecoder.decode("", "") + lastTimestamp);
        return false;
    }

    public void takeScreenShot(long time, TouchSequence trail) {
        NBSScreenShotController.getShotController(NBSScreenShotController.ShotControllerType.SCREEN_SHOT_TYPE)
                .doShot(time, trail, null);
    }

    // 0 in portrait, 1 otherwise
    public int getOrientationCode() {
        Context context = AgentConfig.getInstance().getContext();
        int orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
        return orientation == 1 ? 0 : 1;
    }

    private boolean isDownType(GestureType type) {
        return type == GestureType.DOWN;
    }

    public int getMinInterval() {
        return MIN_INTERVAL;
    }

    public int getMaxEvents() {
        return MAX_TRAIL_EVENTS;
    }

}
