package com.networkbench.agent.impl.asyncaction.core;

/** An action that runs until an event ends it; AsyncActionManager executes it once finished. */
public interface AsyncAction {
    void onEvent(long time, String activity);

    boolean isFinished();

    boolean isInvalid();

    void execute();
}
