/*
 * Plugin task that gathers cell records once its batch finishes and packages them for sending. The
 * constructor reads the requested cell types and count limit from the task's extras. finish asks
 * CellInfoCollector for matching cells when the agent config allows it, and marks the task ready
 * only if at least one came back. asJsonObject nests the records two objects deep, and sending is
 * rate-limited by one interval gate shared across all instances.
 */
package com.networkbench.agent.impl.plugin.cell;

import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import text.StringDecoder;

/**
 * Cell info task.
 */
public class CellInfoTask extends BasePlugin {

    private static IntervalGate throttle;

    static {
        throttle = new IntervalGate();
    }

    public JSONObject jsonData;
    private JSONArray cellTypes;
    private int limit;
    private List<CellInfoRecord> cells = new ArrayList<CellInfoRecord>();

    public CellInfoTask(PluginBatch batch, TaskItem data) {
        super(HarvestableType.OBJECT, batch, data);
        populate(batch.getParams());
    }


    @Override
    public void finish() {
        try {
            if (AgentConfig.getInstance().isCellInfoEnabled()) {
                // When cell info is disabled in the config, cells keeps its empty initial list and
                // the task never becomes ready.
                cells = CellInfoCollector.getInstance().collectCells(cellTypes, limit);
            }

            if (cells != null && cells.size() > 0) {
                ready = true;
            }
        } catch (Throwable t) {
            log.error(StringDecoder.decode("", ""), t);
        } finally {
            // Runs even after an exception, so the host always learns that this task, identified
            // by its name, has ended.
            pluginHost.onPluginFinished(data.name);
        }
    }

    @Override
    public JsonObject asJsonObject() {
        JsonArray cellInfoDataArray = new JsonArray();

        for (CellInfoRecord record : cells) {
            // Records are wrapped in an array, then in an inner object, then in the returned
            // object, each under its own key.
            cellInfoDataArray.add(record.asJson());
        }

        JsonObject cellInfoList = new JsonObject();
        cellInfoList.add(StringDecoder.decode("", ""), cellInfoDataArray);

        JsonObject cellInfoRecord = new JsonObject();
        cellInfoRecord.add(StringDecoder.decode("", ""), cellInfoList);

        return cellInfoRecord;
    }

    @Override
    public boolean allowSend() {
        // With the plugin's enabled flag set, a send passes only once the gate's interval has
        // elapsed, and the gate then restarts from now. With the flag clear, every send passes.
        if (enabled) {
            if (throttle.isElapsed(System.currentTimeMillis())) {
                throttle.reset(System.currentTimeMillis());
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void populate(Map<String, Object> params) {
        try {
            jsonData = data.extras;
            // Without extras the task is marked not ready, and cellTypes and limit keep their
            // defaults.
            if (jsonData == null) {
                ready = false;
                return;
            }
            cellTypes = jsonData.optJSONArray(StringDecoder.decode("", ""));
            // optInt yields 0 when the key is absent; with limit 0, only registered cells pass the
            // count check in collectCells.
            limit = jsonData.optInt(StringDecoder.decode("", ""));
        } catch (Throwable t) {
        }
    }


    @Override
    public boolean checkFilter() {
        // No filtering: every task passes.
        return true;
    }
}
