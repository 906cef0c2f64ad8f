package com.networkbench.agent.impl;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.anr.AnrMonitor;
import com.networkbench.agent.impl.anr.AnrMonitorImpl;
import com.networkbench.agent.impl.anr.MainLooperMonitor;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.crash.CrashReporter;
import com.networkbench.agent.impl.crash.store.CrashDataQueue;
import com.networkbench.agent.impl.crash.store.ErrorEvent;
import com.networkbench.agent.impl.dispatch.EventManager;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.Map;

/**
 * Public entry of the agent: NBSAppAgent.setLicenseKey(key).setStartOption(options).setRedirectHost(host).start(context).
 * The licence key is the collector's API key; the collector is the redirect host.
 */
public class NBSAppAgent {
    /** Logcat levels: 0x01 info, 0x02 verbose, 0x04 debug, 0x08 error, 0x10 warn */
    public static int LOG_LEVEL_FLAG = 0x08 | 0x10;
    /** tag key under which a view's custom name is kept (DataCenter.getTaggedName) */
    private static final int VIEW_NAME_TAG = 214748366;
    private static final Logger LOG = LoggerFactory.getLogger();
    private static volatile boolean started;
    private static String oaid = "";
    private static String userIdentifier = "";

    private final String licenseKey;
    private int startOption = 16383;
    private String redirectHost = "";

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent setStartOption(int startOption) {
        this.startOption = startOption;
        return this;
    }

    public NBSAppAgent setRedirectHost(String redirectHost) {
        this.redirectHost = redirectHost;
        return this;
    }

    public void start(Context context) {
        synchronized (NBSAppAgent.class) {
            if (started || context == null) {
                return;
            }
            started = true;
        }
        try {
            AgentConfig config = AgentConfig.getInstance();
            config.init(context, licenseKey, redirectHost, startOption);
            if (config.getContext() instanceof Application) {
                NBSApplicationStateMonitor.getInstance().register((Application) config.getContext());
            }
            if (config.isCrashOptionOn()) {
                CrashReporter.getInstance().install();
            }
            EventManager.start();
            if (config.isAnrOptionOn()) {
                startAnrMonitor();
            }
            Harvest.getInstance().start();
        } catch (Throwable e) {
            LOG.error("agent start failed", e);
        }
    }

    private static void startAnrMonitor() {
        final AnrMonitor monitor = new AnrMonitorImpl();
        MainLooperMonitor.addListener(new MainLooperMonitor.LooperListener() {
            @Override
            public boolean isEnabled() {
                return Harvest.isAnr_enabled();
            }

            @Override
            public void start() {
                super.start();
                monitor.schedule(System.currentTimeMillis());
            }

            @Override
            public void stop() {
                super.stop();
                monitor.cancel();
            }
        });
    }

    public static void setOaidData(String oaidData) {
        oaid = oaidData == null ? "" : oaidData;
        AgentConfig.getInstance().getUserAttributes().put("oaid", oaid);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier == null ? "" : identifier;
        AgentConfig.getInstance().getUserAttributes().put("userId", userIdentifier);
    }

    public static void setViewId(View view, String name) {
        if (view != null) {
            view.setTag(VIEW_NAME_TAG, name);
        }
    }

    /** a custom log line, shown in Logcat at info level */
    public static void infoLog(String tag, String message) {
        LOG.info(tag + ": " + message);
    }

    /** reports a handled error with its attributes */
    public static void reportError(String message, Exception e, Map<String, Object> attributes) {
        if (!started) {
            return;
        }
        try {
            ErrorEvent event = new ErrorEvent.ErrorEventBuilder().setMessage(message).addThrowable(e)
                    .setAttributes(attributes).setLevel(1).report().build();
            CrashDataQueue.getInstance().addEvent(event);
        } catch (Throwable t) {
            LOG.error("reportError failed", t);
        }
    }
}
