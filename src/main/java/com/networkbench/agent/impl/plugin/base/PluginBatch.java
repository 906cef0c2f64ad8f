/*
 * Collects plugins into a batch that starts them together, counts their finish reports and calls
 * the subclass hook onAllFinished once the count equals the list size. Plugins may be added with
 * key-based de-duplication, and they share the params map. Each finish report also dispatches any
 * plugin that is ready, still enabled and whose data reports not valid, then marks it disabled so
 * it goes out once. start must come after the adds, and an empty batch finishes at once.
 */
package com.networkbench.agent.impl.plugin.base;

import android.text.TextUtils;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginConfig;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.TransactionDispatcher;

import text.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PluginBatch {
    public static Logger log = LoggerFactory.getLogger();
    //插件列表
    public List<BasePlugin> plugins = new CopyOnWriteArrayList<BasePlugin>();
    //采集完成的插件数量
    public AtomicInteger finishedCount;

    //插件需要使用到的参数
    public Map<String, Object> params = new HashMap<String, Object>();
    public PluginConfig config;


    public PluginBatch(PluginConfig config) {
        this.config = config;
        this.finishedCount = new AtomicInteger(0);
    }

    /**
     * Matches on getKey() equality against every plugin already in the list and logs the rejected
     * plugin.
     */
    private boolean isDuplicate(BasePlugin plugin) {
        for (BasePlugin existing : this.plugins) {
            if (existing.getKey().equals(plugin.getKey())) {
                AgentLog.debug(StringDecoder.decode("", "") + plugin.toString());
                return true;
            }
        }
        return false;
    }

    /**
     * With the flag true a plugin whose key is already present is skipped; with it false the
     * plugin is always added. Locking the list makes check-and-add atomic between concurrent
     * addPlugin callers.
     */
    public void addPlugin(BasePlugin plugin, Boolean isDuplicate) {
        if (plugin != null) {
            synchronized (this.plugins) {
                if (!isDuplicate || !this.isDuplicate(plugin)) {
                    this.plugins.add(plugin);
                }
            }
        }
    }

    /**
     * 开始进行插件采集
     */
    public void start() {
        AgentLog.debug(StringDecoder.decode("", "") + this.plugins.size());
        // No plugin will ever report back, so the batch completes here directly.
        if (this.plugins.size() <= 0) {
            this.onAllFinished();
        } else {
            for (BasePlugin plugin : this.plugins) {
                AgentLog.debug(StringDecoder.decode("", "") + plugin.getClass().getSimpleName());
                plugin.begin();
            }
        }
    }

    /**
     * Synchronized on the batch so two finishing plugins cannot dispatch the same plugin twice.
     */
    public synchronized void checkPlugins() {
        for (BasePlugin plugin : this.plugins) {
            if (plugin.ready && !plugin.disabled) {
                if (!plugin.data.isValid()) {
                    if (!AgentConfig.dispatchDisabled) {
                        TransactionDispatcher.dispatch(plugin);
                    }
                    // Set even when dispatching is turned off, so the plugin is skipped by every
                    // later check either way.
                    plugin.disabled = true;
                }
            }
        }
    }

    public abstract void onAllFinished();

    public void removePlugin(BasePlugin plugin) {
        if (plugin != null) {
            this.plugins.remove(plugin);
        }
    }

    public void putParam(String name, Object param) {
        this.params.put(name, param);
    }

    public void onPluginFinished(String name) {
        // For example, with three plugins the third report raises the count to 3 and triggers
        // onAllFinished, and checkPlugins then still runs for that report.
        if (this.finishedCount.incrementAndGet() == this.plugins.size()) {
            this.onAllFinished();
        }
        checkPlugins();

        AgentLog.debug(StringDecoder.decode("", "") + name);

        // A named plugin's throttle has its reported flag cleared; an empty name or one with no
        // throttle skips this step.
        if (!TextUtils.isEmpty(name)) {
            PluginThrottle throttle = PluginManager.throttles.get(name);
            if (throttle != null) {
                throttle.reported = false;
                AgentLog.debug(StringDecoder.decode("", ""));
            }
        }
    }

    public List<BasePlugin> getPlugins() {
        return this.plugins;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }
}
