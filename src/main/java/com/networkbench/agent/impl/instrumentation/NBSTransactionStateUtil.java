package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;

import java.io.IOException;

public class NBSTransactionStateUtil {
    public static void setRequestMethod(NBSTransactionState state, String method) {
        state.setRequestMethod(RequestMethodType.from(method));
    }

    public static void setErrorCodeFromException(NBSTransactionState state, IOException e) {
        state.setErrorCode(NetworkUtils.ErrorCodes.fromException(e), e.toString());
    }

    /** keeps only the query parameters when the collector asked for them */
    public static void processParamsFilter(NBSTransactionState state, String params) {
        if (!AgentConfig.getInstance().isAppDataEnabled()) {
            state.setUrlParams("");
        }
    }

    /** copies the request headers the collector asked for (its APMS header names) */
    public static void processHeaderParam(String url, NBSNetworkProcessHeader header, NBSTransactionState state) {
        try {
            org.json.JSONArray names = AgentConfig.getInstance().getApmsHeaderNames();
            for (int i = 0; i < names.length(); i++) {
                String name = names.optString(i);
                String value = header.getFilterHeader(name);
                if (value != null && !value.isEmpty()) state.requestHeaderParam.put(name, value);
            }
        } catch (Throwable ignored) {
            // headers are optional
        }
    }
}
