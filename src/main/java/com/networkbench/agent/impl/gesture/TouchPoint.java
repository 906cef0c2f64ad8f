/*
 * One touch position with its time, gesture type, screen name and consumed flag, plus helpers that
 * compare two touches by distance and elapsed time and turn touches into JSON entries. The tracker
 * uses isFarFrom and isTimedOutFrom to detect repeated taps, and toJsonList to build the exported
 * list. pendingTrails collects sequences that were throttled after this one was accepted.
 */
package com.networkbench.agent.impl.gesture;

import android.view.MotionEvent;

import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TouchPoint {
    public float x;
    public float y;

    private long timestamp;
    private GestureType type;
    public boolean consumed = false;
    private String activityName;

    private static final int MOVE_THRESHOLD = 100;
    private static final int TIME_WINDOW = 300;

    /**
     * x and y come from MotionEvent.getX/getY. The timestamp is the wall clock when this object is
     * built, not the motion event's own event time.
     */
    public TouchPoint(GestureType type, MotionEvent e, String cls) {
        this.type = type;
        this.x = e.getX();
        this.y = e.getY();

        this.timestamp = System.currentTimeMillis();

        activityName = cls;
    }

    public void setType(GestureType type) {
        this.type = type;
    }

    public String getActivityName() {
        return activityName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Euclidean distance, strictly greater than 100. From (0,0), the point (60,80) is at exactly
     * 100 and is not far, while (61,80) is.
     */
    public boolean isFarFrom(TouchPoint other) {
        float x1 = other.x;
        float y1 = other.y;

        float x2 = this.x;
        float y2 = this.y;

        float diffX = Math.abs(x2 - x1);
        float diffY = Math.abs(y2 - y1);

        double distance = Math.sqrt(diffX * diffX + diffY * diffY);

        return distance > MOVE_THRESHOLD;
    }

    /**
     * The difference is signed. For example, this at 1301 and other at 1000 gives true, and if
     * other is the later touch the difference is negative and the result is false.
     */
    public boolean isTimedOutFrom(TouchPoint other) {
        return (this.timestamp - other.timestamp) > getTimeWindow();
    }

    public Queue<TouchSequence> pendingTrails = new ConcurrentLinkedQueue<>();

    // Takes the two latest points off the history and lists them, oldest first, followed by this one
    public ArrayList toJsonList(Stack<TouchPoint> history, int orientationCode) {
        ArrayList<JsonObject> jsonObjects = new ArrayList<>();

        // The history needs at least two entries, since Stack.pop throws EmptyStackException on an
        // empty stack. Both popped points are removed from the caller's stack.
        TouchPoint current = history.pop();
        TouchPoint last = history.pop();

        addJsonEntry(jsonObjects, last, orientationCode);
        addJsonEntry(jsonObjects, current, orientationCode);
        addJsonEntry(jsonObjects, this, orientationCode);
        return jsonObjects;
    }

    private void addJsonEntry(ArrayList<JsonObject> jsonObjects, TouchPoint point, int orientationCode) {
        JsonObject json = new JsonObject();
        // The first field holds AgentConfig's time offset, not the point's own timestamp, so all
        // entries in one list share that value.
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getTimeOffset()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(point.x));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(point.y));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(orientationCode));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(point.getActivityName()));
        jsonObjects.add(json);
    }

    public GestureType getType() {
        return type;
    }

    public int getTimeWindow() {
        return TIME_WINDOW;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + timestamp + StringDecoder.decode("", "") + x + StringDecoder.decode("", "") + y + StringDecoder.decode("", "") + "}";
    }

}
