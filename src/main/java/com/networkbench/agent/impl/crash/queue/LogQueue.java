/*
 * Keeps a bounded deque of LogEntry records for harvest, counting entries whose message contains a
 * marker text (see containsMarker) apart from all others. add appends at the tail and, once a kind
 * is over its limit, first removes the oldest entry of that kind; dropTailUntil removes the newest
 * of a kind, and asJsonArray serializes oldest first. When AgentConfig gives a negative special
 * limit, items stays null and each method returns at once with nothing, false or null.
 */
package com.networkbench.agent.impl.crash.queue;

import android.annotation.TargetApi;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

@TargetApi(9)
public class LogQueue extends HarvestableArray {
    private static final Logger LOG = LoggerFactory.create();
    private LinkedBlockingDeque<LogEntry> items;
    private int specialCount;
    private int normalCount;
    private int specialLimit;
    private int normalLimit;

    public LogQueue() {
        specialLimit = AgentConfig.getInstance().getSpecialLimit();

        if (specialLimit < 0) {
            return;
        }

        normalLimit = AgentConfig.getInstance().normalLimit;
        // Zero means 999 entries, e.g. specialLimit 0 with normalLimit 50 gives a deque capacity
        // of 1049.
        if (specialLimit == 0) {
            specialLimit = 999;
        }
        // offer on a full deque adds nothing and returns false rather than blocking.
        items = new LinkedBlockingDeque(specialLimit + normalLimit);
    }

    public synchronized void add(LogEntry loggerItem) {
        if (loggerItem == null || items == null) {
            return;
        }

        String message = loggerItem.getMessage();
        // Marker entries are admitted while specialCount is below normalLimit, other entries while
        // normalCount is below specialLimit; after that the counter stays put and the oldest entry
        // of the same kind is removed before each offer.
        if (containsMarker(message)) {
            if (specialCount < normalLimit) {
                items.offer(loggerItem);
                specialCount++;
            } else {
                LOG.debug(StringDecoder.decode("", "") + specialCount + StringDecoder.decode("", ""));
                dropHeadUntil(message);
                items.offer(loggerItem);
            }
        } else {
            if (normalCount < specialLimit) {
                items.offer(loggerItem);
                normalCount++;
            } else {
                LOG.debug(StringDecoder.decode("", "") + normalCount + StringDecoder.decode("", ""));
                dropHeadUntil(message);
                items.offer(loggerItem);
            }
        }
    }

    @Override
    public synchronized JsonArray asJsonArray() {
        JsonArray result = new JsonArray();
        if (items == null)
            return result;
        for (Iterator iter = items.iterator(); iter.hasNext(); ) {
            LogEntry element = (LogEntry) iter.next();
            result.add(element.asJson());
        }
        return result;
    }

    /**
     * Scans from the tail for the newest entry of the same kind as message, removes it and returns
     * true; entries polled on the way are put back. Example: [A,B,C,D] with only B matching polls
     * D and C, drops B and re-adds C then D, giving [A,C,D].
     */
    public synchronized boolean dropTailUntil(String message) {
        if (items == null)
            return false;


        boolean findTrigger = false;
        int i = 0;
        List<LogEntry> poped = new ArrayList<LogEntry>();
        int size = items.size();

        if (containsMarker(message)) {
            for (; i < size; i++) {
                LogEntry poll = (LogEntry) items.pollLast();
                if (containsMarker(poll.getMessage())) {
                    findTrigger = true;
                    break;
                }

                poped.add(poll);
            }
        } else {
            for (; i < size; i++) {
                LogEntry poll = (LogEntry) items.pollLast();
                if (!containsMarker(poll.getMessage())) {
                    findTrigger = true;
                    break;
                }

                poped.add(poll);
            }
        }

        if ((poped.size() > 0)) {
            for (int j = poped.size() - 1; j >= 0; j--) {
                items.offerLast(poped.get(j));
            }
        }

        return findTrigger;
    }

    public void clear() {
        if (items == null)
            return;

        items.clear();
    }

    /**
     * Same scan from the head: for [A,B,C,D] with C the first match, A and B are polled, C is
     * dropped and offerFirst of B then A gives [A,B,D]. With no match every entry is put back and
     * false is returned.
     */
    public synchronized boolean dropHeadUntil(String message) {
        if (items == null)
            return false;
        boolean findTrigger = false;
        int i = 0;
        List<LogEntry> poped = new ArrayList<LogEntry>();
        int size = items.size();
        if (containsMarker(message)) {
            for (; i < size; i++) {
                LogEntry poll = (LogEntry) items.pollFirst();
                String pollMessage = poll.getMessage();
                if (containsMarker(pollMessage)) {
                    findTrigger = true;
                    LOG.debug(StringDecoder.decode("", "") + pollMessage);
                    break;
                }

                poped.add(poll);
            }

        } else {


            for (; i < size; i++) {
                LogEntry poll = (LogEntry) items.pollFirst();
                String pollMessage = poll.getMessage();
                if (!containsMarker(poll.getMessage())) {
                    findTrigger = true;
                    LOG.debug(StringDecoder.decode("", "") + pollMessage);
                    break;
                }

                poped.add(poll);
            }
        }

        if ((poped.size() > 0)) {
            for (int j = poped.size() - 1; j >= 0; j--) {
                items.offerFirst(poped.get(j));
            }
        }

        return findTrigger;
    }

    /**
     * Newest entry, not removed; null when the queue is disabled or empty.
     */
    public synchronized LogEntry peekLast() {
        if (items == null)
            return null;

        return (LogEntry) items.peekLast();
    }

    /**
     * A null message never counts as a marker entry.
     */
    private boolean containsMarker(String msg) {
        return msg != null && msg.contains(StringDecoder.decode("", ""));
    }
}
