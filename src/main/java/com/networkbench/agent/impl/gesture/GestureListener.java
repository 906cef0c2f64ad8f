/*
 * Turns Android gesture-detector callbacks into TouchSequence objects and hands them to a
 * GestureTracker. Each down event starts a new sequence, stores it in current and submits it at
 * once. Later callbacks change that sequence's type, append motion events to it, or mark it
 * consumed, after which TouchSequence.addEvent ignores further events. A scroll that begins 300 ms
 * or more after the current sequence was created closes that sequence and submits a new SCROLL
 * sequence. Every callback logs before acting, and all but onDown, onShowPress and onSingleTapUp
 * do nothing when no sequence exists yet.
 */
package com.networkbench.agent.impl.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentLog;

import text.StringDecoder;

public class GestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    private GestureTracker tracker;
    public TouchSequence current;
    private long lastTime;

    private static final String LOG_TAG = StringDecoder.decode("", "");

    public GestureListener(GestureTracker recorder) {
        this.tracker = recorder;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));
        if (current == null) return false;
        current.setType(GestureType.DOUBLE_TAP);
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));
        if (current == null) return false;
        current.setType(GestureType.DOUBLE_TAP_EVENT);

        if (current.getMotionEvents().size() < 1)
            current.addEvent(e);

        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));

        // Marks the sequence being replaced as consumed, so a late callback cannot add events to
        // it once current points elsewhere.
        if (current != null && !current.consumed) current.consumed = true;

        current = new TouchSequence(GestureType.DOWN, e, Harvest.currentActivityOrFragmentName, System.currentTimeMillis());
        submit(current);

        // onDown is the only callback here that returns true; every other one returns false or
        // nothing.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));

        if (current == null) return false;
        // Only the latest event of the fling, e2, is appended; the sequence is then closed.
        current.addEvent(e2);

        current.consumed = true;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));

        if (current == null) return;

        current.consumed = true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));
        if (current == null) return false;

        // A scroll lasting 300 ms or more starts a new sequence
        if ((System.currentTimeMillis() - current.getTimestamp()) >= 300L) {
            // The age is measured from the sequence's creation time. For a sequence created at
            // 1000 ms, a scroll at 1299 is appended and a scroll at 1300 starts a new sequence.
            current.consumed = true;
            current = new TouchSequence(GestureType.SCROLL, e2, Harvest.currentActivityOrFragmentName, System.currentTimeMillis());
            submit(current);
        } else {
            current.addEvent(e2);
        }

        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));
        if (current == null) return false;

        current.consumed = true;
        return false;
    }

    /**
     * Passes the sequence to the tracker, which throttles it, may take a screenshot, and checks it
     * for repeated taps.
     */
    private void submit(TouchSequence current) {
        tracker.recordTrail(current);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        AgentLog.log(LOG_TAG, StringDecoder.decode("", ""));
        return false;
    }
}
