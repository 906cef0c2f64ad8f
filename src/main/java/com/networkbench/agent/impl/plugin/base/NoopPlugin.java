/*
 * A plugin batch that does no collection or hand-off of its own: for any plugin type given, it
 * only writes a debug log line when all plugins finish.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.PluginType;

import text.StringDecoder;

// 仅在全部完成时记录日志
public class NoopPlugin extends PluginBatch {
    public NoopPlugin(PluginType type) {
        super(type);
    }


    @Override
    public void onAllFinished() {
        AgentLog.debug(StringDecoder.decode("", ""));
    }
}
