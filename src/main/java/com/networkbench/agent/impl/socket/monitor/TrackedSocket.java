package com.networkbench.agent.impl.socket.monitor;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

/** A socket whose traffic is measured for the HTTP transaction running on it. */
public interface TrackedSocket {
    void recordTransaction(NBSTransactionState transactionState);
}
