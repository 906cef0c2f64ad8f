package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import text.StringDecoder;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;

public class ActionTracker {
    private static final Logger LOG = LoggerFactory.getLogger();

    public static ConcurrentHashMap<String, TrackedAction> activeActions = new ConcurrentHashMap<>();


    public synchronized static void addEvent(TransactionEvent event) {
        event.startTime = Thread.currentThread().getId();
        event.description = Thread.currentThread().getName();


        for (TrackedAction action : activeActions.values()
                ) {
            action.metrics.events.add(event);
        }
    }


    public synchronized static TrackedAction endAction(String actionName) {
        try {
            if (TextUtils.isEmpty(actionName)) {
                return null;
            }

            if (!actionName.contains(StringDecoder.decode("", ""))) {
                actionName = StringDecoder.decode("", "") + actionName;
            }

            TrackedAction action = activeActions.get(actionName);

            if (action != null) {
                action.setEndTime(System.currentTimeMillis());

                if (action.getElapsedTime() <= 18000L) {
                    LOG.d(StringDecoder.decode("", ""));
                    Harvest.getInstance().getHarvestData().getNbsEventActions().add(action);
                }

                activeActions.remove(actionName);
                return action;
            }
        } catch (Throwable e) {
        }

        return null;
    }


    public synchronized static void startAction(String actionName) {
        try {
            if (TextUtils.isEmpty(actionName)) {
                return;
            }

            if (!actionName.contains(StringDecoder.decode("", ""))) {
                actionName = StringDecoder.decode("", "") + actionName;
            }

            // A running action with the same name is finished first
            if (activeActions.get(actionName) != null) {
                endAction(actionName);
            }

            TrackedAction action = new TrackedAction(System.currentTimeMillis(), -1, actionName);

            activeActions.put(actionName, action);
        } catch (Throwable e) {
        }
    }

}
