package com.networkbench.agent.impl.instrumentation;

public class NetworkLibInit {
    /** OkHttp's EventListener (3.11 and later) is needed for TCP timings */
    public static boolean checkOkhttpVersionForTcp() {
        try {
            Class.forName("okhttp3.EventListener");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
