package com.networkbench.agent.impl.asyncaction.a;

/** A page record that waits for the async requests of its page before it is harvested. */
public interface AsyncAction {
    void onAsyncResult(long endTime, String url);

    boolean isTimeout();

    boolean shouldDiscard();

    void execute();
}
