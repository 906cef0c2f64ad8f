/*
 * Coordinates user actions through static synchronized methods sharing two collections.
 * startAction registers a record by name, and addEvent fans each incoming transaction event out to
 * the windows of all active records. The three-argument endAction closes a record and queues it in
 * finishedActions, which harvestActions later hands to the harvest data. The one-argument
 * endAction instead removes the record and hands it to the harvest data at once. An action must be
 * started before either endAction finds it.
 */
package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import text.StringDecoder;

public class ActionTracker {

    private static final Logger log = LoggerFactory.getLogger();

    /**
     * Active records are keyed by action name. After the queuing endAction, a record stays here
     * until startAction replaces it or the one-argument endAction removes it.
     */
    public static ConcurrentHashMap<String, ActionRecord> activeActions = new ConcurrentHashMap<>();
    public static List<ActionRecord> finishedActions = new CopyOnWriteArrayList<>();


    public static synchronized void addEvent(TransactionEvent transactionEvent) {
        // The event's startTime and description are overwritten with the calling thread's id and
        // name before the enabled check runs.
        transactionEvent.startTime = Thread.currentThread().getId();
        transactionEvent.description = Thread.currentThread().getName();

        if (!AgentConfig.getInstance().isActionEnabled()) {
            return;             // 如果设置关闭，则不再抓取
        }

        if (activeActions.size() == 0) {
            return;
        }

        // Every active record receives the same event instance, so one event can appear in several
        // windows.
        for (ActionRecord actionRecord : activeActions.values()) {
            actionRecord.window.addEvent(transactionEvent);
        }
    }

    public static synchronized void startAction(String actionName) {
        // A name that is active and not yet finished is left alone, so repeated starts keep the
        // first creation time; only a finished record is replaced.
        if (activeActions.get(actionName) != null) {
            ActionRecord activeAction = activeActions.get(actionName);
            if (!activeAction.added)
                return;
            activeActions.remove(activeAction);
        }
        ActionRecord actionRecord = new ActionRecord(actionName, Harvest.currentActivityOrFragmentName);
        activeActions.put(actionName, actionRecord);
    }

    public static synchronized void endAction(String actionName, String payload, Map<String, Object> map) {

        ActionRecord actionRecord = activeActions.get(actionName);
        if (actionRecord != null) {

            long costTime = System.currentTimeMillis() - actionRecord.getCreatedTime();
            // Records older than 60,000 ms are skipped with a warning and not queued, e.g. created
            // at 0 and ended at 61000; they stay in activeActions.
            if (costTime > 60 * 1000) {
                log.warn(StringDecoder.decode("", ""));
                return;
            }
            // The added flag makes a second end call for the same record a no-op.
            if (!actionRecord.added) {
                actionRecord.window.setEndTime(System.currentTimeMillis());
                actionRecord.setParamMap(map);
                actionRecord.setPayload(payload);
                finishedActions.add(actionRecord);
                actionRecord.added = true;
            }
        }
    }


    public static synchronized ActionRecord endAction(String actionName) {
        if (TextUtils.isEmpty(actionName)) {
            return null;
        }
        ActionRecord actionRecord = activeActions.remove(actionName);
        if (actionRecord != null) {
            actionRecord.window.setEndTime(System.currentTimeMillis());
            // Only actions lasting at most 18,000 ms since creation reach the harvest data, but
            // the removed record is returned either way.
            if (System.currentTimeMillis() - actionRecord.getCreatedTime() <= 18000L) {
                log.d(StringDecoder.decode("", ""));
                Harvest.getInstance().getHarvestData().getNbsEventActions().addArray(actionRecord);
            }
        }
        return actionRecord;
    }

    public static synchronized void harvestActions() {
        // Each queued record is copied into the harvest data and the queue is emptied, so a record
        // is handed over once.
        for (ActionRecord action : finishedActions) {
            Harvest.getInstance().getHarvestData().getNbsEventActions().addArray(action);
        }

        finishedActions.clear();
    }


}
