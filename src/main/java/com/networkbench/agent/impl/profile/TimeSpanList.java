/*
 * Collects TimeSpans together with a baseline, a last delta and a running count, and serializes
 * them as [baseline, lastDelta, total, [span arrays]]. The spans sit in a CopyOnWriteArrayList, so
 * asJsonArray can iterate while other threads add spans. The copy constructor copies the counters
 * and shares the same TimeSpan objects.
 */
package com.networkbench.agent.impl.profile;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import text.StringDecoder;

public class TimeSpanList extends HarvestableArray {
    private static final Logger LOG = LoggerFactory.getLogger();

    /**
     * A public, final CopyOnWriteArrayList: iteration sees a snapshot, and each add copies the
     * backing array.
     */
    public final Collection<TimeSpan> spans = new CopyOnWriteArrayList<TimeSpan>();
    private int total = 0;
    /**
     * Subtracted from highResTime by computeDelta; it is 0 until setBaseline is called.
     */
    private int baseline = 0;
    private int lastDelta = 0;


    public TimeSpanList() {

    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray toRet = new JsonArray();
        toRet.add(new JsonPrimitive(baseline));
        toRet.add(new JsonPrimitive(lastDelta));
        toRet.add(new JsonPrimitive(total));
        JsonArray childrenArray = new JsonArray();

        for (TimeSpan timeSpan : spans) {
            if (timeSpan != null) {
                childrenArray.add(timeSpan.asJsonArray());
            }
        }

        toRet.add(childrenArray);
        return toRet;


    }


    /**
     * The raw difference is zeroed when it is negative or above 1,000,000, and 30 is subtracted
     * once it reaches 30. With baseline 100: 150 gives 20, 120 gives 20, and 90 gives 0.
     */
    public void computeDelta(int highResTime) {
        int result = highResTime - baseline;
        if (result > 1000000 || result < 0) {
            result = 0;
        }
        if (result >= 30) {
            lastDelta = result - 30;
        } else {
            lastDelta = result;
        }
    }

    /**
     * total is a separate running sum and does not track how many spans are held.
     */
    public void addCount(int count) {
        this.total += count;
    }

    public void reset() {
        baseline = 0;
        lastDelta = 0;
        total = 0;
        spans.clear();
    }

    public int getBaseline() {
        return baseline;
    }

    public int getTotal() {
        return total;
    }

    public void add(TimeSpan childSpan) {
        // Null spans are ignored, so asJsonArray's own null check only matters for spans added
        // directly to the public collection.
        if (childSpan != null) {
            try {
                spans.add(childSpan);
            } catch (Exception e) {
                LOG.d(StringDecoder.decode("", "") + e);
            }
        }
    }

    public int getLastDelta() {
        return lastDelta;
    }

    /**
     * A shallow copy: both lists then hold the same TimeSpan objects. A null source leaves an
     * empty list with zeroed counters.
     */
    public TimeSpanList(TimeSpanList list) {
        if (list == null) {
            return;
        }
        this.total = list.getTotal();
        this.baseline = list.getBaseline();
        this.lastDelta = list.getLastDelta();

        Collection<TimeSpan> elements = list.spans;
        if (elements != null) {
            spans.addAll(elements);
        }
    }
}
