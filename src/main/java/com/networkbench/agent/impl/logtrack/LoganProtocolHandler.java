package com.networkbench.agent.impl.logtrack;

/** The log-file writer behind Logan (CLoganProtocol, the native one). */
interface LoganProtocolHandler {
    void logan_init(String cacheDir, String baseDirPath, int dayMaxSize, String publicKey, String ivKey);

    void logan_open(String todayLogPath);

    void logan_write(String flag, String log_date, long delta, String threadName, String operation, String logTag, String content, int length, int offset);

    void logan_flush();

    void logan_debug(boolean debug);

    void setOnLoganProtocolStatus(OnLoganProtocolStatus onLoganProtocolStatus);
}
