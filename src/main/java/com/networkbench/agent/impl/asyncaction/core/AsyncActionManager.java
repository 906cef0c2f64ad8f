/*
 * Keeps the pending AsyncActions in a copy-on-write list shared through INSTANCE. dispatch passes
 * each event to every action. removeFinished executes the finished actions and then removes them.
 * addAction rejects duplicates, matched by equals through contains, and invalid actions, logging
 * each rejection.
 */
package com.networkbench.agent.impl.asyncaction.core;

import com.networkbench.agent.impl.util.LogUtil;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsyncActionManager {
    public static final AsyncActionManager INSTANCE = new AsyncActionManager();
    private static final String TAG = StringDecoder.decode("", "");
    /**
     * Public and mutable, so code can bypass addAction's checks; copy-on-write means iteration
     * sees a snapshot.
     */
    public List<AsyncAction> actions = new CopyOnWriteArrayList<AsyncAction>();

    public List<AsyncAction> getActions() {
        return actions;
    }

    public void removeFinished() {
        // Finished actions are collected first and all executed before any are removed, so an
        // exception from execute leaves every finished action still in the list.
        List<AsyncAction> finishedActions = new ArrayList<AsyncAction>();
        for (AsyncAction action : actions) {
            if (action.isFinished()) {
                finishedActions.add(action);
            }
        }
        for (AsyncAction action : finishedActions) {
            action.execute();
        }
        actions.removeAll(finishedActions);
    }

    public void addAction(AsyncAction action) {
        if (actions.contains(action)) {
            LogUtil.error(TAG, StringDecoder.decode("", ""));
            return;
        }
        if (action.isInvalid()) {
            LogUtil.error(TAG, StringDecoder.decode("", "") + action.hashCode());
            return;
        }

        actions.add(action);
    }

    public void dispatch(long value, String activity) {
        for (AsyncAction action : actions) {
            action.onEvent(value, activity);
        }
    }
}
