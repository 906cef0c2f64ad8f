/*
 * A batch for unsent plugins that splits its ready plugins by data validity when reportPending is
 * called. Valid ones are built into JSON and put into crashStore's records under their token.
 * Invalid ones are serialized together as one JSON array and saved through a CrashStoreImpl under
 * the current time in milliseconds. Plugins that are not ready go into neither. onAllFinished does
 * nothing, so the batch has effect only when reportPending is called.
 */
package com.networkbench.agent.impl.plugin.base;

import android.content.Context;

import com.networkbench.agent.impl.crash.CrashStore;
import com.networkbench.agent.impl.crash.CrashStoreImpl;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginType;
import com.google.gson.JsonArray;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class UnsentPluginSender extends PluginBatch {

    public final static String TAG = StringDecoder.decode("", "");

    private CrashStoreImpl uploader;
    private CrashStore crashStore;

    public UnsentPluginSender(CrashStore crashStore, Context context) {
        super(PluginType.UNSENT);
        this.crashStore = crashStore;
        uploader = new CrashStoreImpl(context, StringDecoder.decode("", ""));
    }

    public void reportPending() {
        List<BasePlugin> deferredPlugins = new ArrayList<>();
        for (BasePlugin plugin : plugins) {
            if (plugin.ready) {
                if (!plugin.data.isValid()) {
                    deferredPlugins.add(plugin);
                } else {
                    log.info(StringDecoder.decode("", "") + plugin.data.token + StringDecoder.decode("", "") + plugin.getClass().getName());
                    crashStore.getRecords().put(plugin.data.token, PluginJsonBuilder.buildJson(plugin));
                }
            }
        }


        // Nothing is saved when no plugin was deferred. Deferred plugins use asJson rather than
        // PluginJsonBuilder, so they carry no added version fields.
        if (deferredPlugins.size() > 0) {
            JsonArray jsonPlugins = new JsonArray();
            for (BasePlugin p : deferredPlugins)
                jsonPlugins.add(p.asJson());

            log.info(StringDecoder.decode("", "") + jsonPlugins.toString());
            uploader.save(String.valueOf(System.currentTimeMillis()), jsonPlugins.toString());
        }

    }


    @Override
    public void onAllFinished() {
        //nothing
    }
}
