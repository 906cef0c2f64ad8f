package com.networkbench.agent.impl.okhttp3.tcp;

import okhttp3.Call;
import okhttp3.EventListener;

/** Wraps the app's own EventListener.Factory so each call also gets a timing listener. */
public class NBSHttpTcpFactory implements EventListener.Factory {
    private EventListener.Factory factory;

    public void setFactory(EventListener.Factory factory) {
        this.factory = factory;
    }

    @Override
    public EventListener create(Call call) {
        return new NBSHttpTcpListener(factory == null ? null : factory.create(call));
    }
}
