package com.networkbench.agent.impl.background;

public interface ApplicationStateListener {
    void onApplicationForeground(ApplicationStateEvent event);

    void onApplicationBackground(ApplicationStateEvent event);
}
