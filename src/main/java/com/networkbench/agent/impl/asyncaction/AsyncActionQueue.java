package com.networkbench.agent.impl.asyncaction;

import com.networkbench.agent.impl.asyncaction.core.AsyncActionManager;
import com.networkbench.agent.impl.data.type.PageData;

/** The running user actions; pages shown meanwhile are attached to them. */
public class AsyncActionQueue {
    private static final AsyncActionQueue INSTANCE = new AsyncActionQueue();

    public static AsyncActionQueue getInstance() {
        return INSTANCE;
    }

    public void add(AsyncAction action) {
        AsyncActionManager.INSTANCE.addAction(action);
    }

    /** ends the action at the given time; finished actions are executed and removed */
    public void update(AsyncAction action, long time) {
        action.onEvent(time, null);
        AsyncActionManager.INSTANCE.removeFinished();
    }

    public void enqueue(PageData page) {
        for (com.networkbench.agent.impl.asyncaction.core.AsyncAction a : AsyncActionManager.INSTANCE.getActions()) {
            if (a instanceof AsyncAction) ((AsyncAction) a).addPage(page);
        }
    }
}
