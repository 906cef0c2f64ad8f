package com.networkbench.agent.impl.event.transaction;

import com.networkbench.agent.impl.action.data.ActionBuilder;
import com.networkbench.agent.impl.dispatch.EventType;
import com.networkbench.agent.impl.dispatch.PendingReport;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.NetworkUtils;

/**
 * An ended request as an action-scene report: its transaction, and for a failed request its request event.
 */
public class ErrorEvent extends PendingReport {
    private final TransactionEvent transaction;
    private final HttpRequestEvent requestEvent;

    public ErrorEvent(NBSTransactionState state) {
        super(EventType.ACTION_SCENE);
        setTimestamp(System.currentTimeMillis());
        ActionBuilder data = state.end();
        transaction = new TransactionEvent(data);
        transaction.setTimestamp(data.getStartTime());
        requestEvent = state.isError()
                ? new HttpRequestEvent(state, data.getDomain(), null, data.getAppData()) : null;
    }

    public TransactionEvent getTransaction() {
        return transaction;
    }

    public HttpRequestEvent getRequestEvent() {
        return requestEvent;
    }

    /** requests to the collector itself are not reported */
    public boolean isFiltered() {
        return NetworkUtils.isBlockedUrl(transaction.getUrl());
    }
}
