package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Told of each OkHttp request, response and failure by the TransactionInterceptor. */
public interface TransactionListener {
    boolean isEnabled();

    boolean isNetworkEnabled();

    void onRequest(Request request, NBSTransactionState state);

    void onResponse(Response response, NBSTransactionState state);

    void onError(NBSTransactionState state, IOException e);
}
