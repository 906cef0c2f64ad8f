/*
 * Gathers PluginData items for upload, and can save them to a CrashStoreImpl file store and read
 * them back later. asJsonObject wraps the live items with a fixed type value and the device data.
 * persist saves the items array keyed by the current time in milliseconds. getStoredJson reads
 * every saved entry back through parseStoredData and merges them into one array under the same
 * wrapper. ensureFileStore creates the file store on first use.
 */
package com.networkbench.agent.impl.data.task;

import android.content.Context;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.crash.CrashStoreImpl;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentException;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskReport extends HarvestableObject {

    public final List<HarvestableObject> items;
    private CrashStoreImpl fileStore;


    public TaskReport() {
        this.items = new CopyOnWriteArrayList<HarvestableObject>();
    }

    private JsonArray itemsAsJson() {

        JsonArray array = new JsonArray();

        for (HarvestableObject a : items) {
            array.add(a.asJson());
        }
        return array;
    }

    /**
     * Throws AgentException when the store holds no entries, so getStoredJson fails instead of
     * returning an empty array.
     */
    private JsonArray readStoredTasks() throws AgentException {
        List<String> ret;

        ensureFileStore();
        ret = fileStore.readAll();
        if (ret.size() > 0) {
            return parseStoredData(ret);
        } else {
            throw new AgentException(StringDecoder.decode("", ""));
        }
    }

    private void ensureFileStore() {
        if (fileStore == null) {
            Context context = AgentConfig.getInstance().getContext();
            fileStore = new CrashStoreImpl(context, StringDecoder.decode("", ""));
        }
    }

    /**
     * Serializes the item once just for the debug log before storing it; asJsonObject serializes
     * it again later.
     */
    public void addItem(PluginData data) {
        AgentConfig.LOG.debug(StringDecoder.decode("", "") + data.asJsonObject().toString());
        items.add(data);
    }

    /**
     * Because the items list is copy-on-write, the loop in itemsAsJson works on a snapshot even if
     * items are added during serialization.
     */
    @Override
    public synchronized JsonObject asJsonObject() {
        JsonObject result = new JsonObject();

        result.add(StringDecoder.decode("", ""), new JsonPrimitive(StringDecoder.decode("", "")));
        result.add(StringDecoder.decode("", ""), NBSAgent.getDeviceData().asJsonArray());
        result.add(StringDecoder.decode("", ""), itemsAsJson());
        AgentLog.e(StringDecoder.decode("", "") + result.toString());
        return result;
    }

    /**
     * Saves only the bare items array, without the wrapper, which matches parseStoredData reading
     * each entry back as a JSON array.
     */
    public void persist() {
        ensureFileStore();
        fileStore.save(String.valueOf(System.currentTimeMillis()), itemsAsJson().toString());
    }

    public JsonObject getStoredJson() throws AgentException {

        JsonObject result = new JsonObject();

        result.add(StringDecoder.decode("", ""), new JsonPrimitive(StringDecoder.decode("", "")));
        result.add(StringDecoder.decode("", ""), NBSAgent.getDeviceData().asJsonArray());
        result.add(StringDecoder.decode("", ""), readStoredTasks());
        return result;
    }

    /**
     * Each stored string is passed through StringUtils.decode, parsed as a JSON array, and its
     * elements are appended in order. An entry that fails to decode or parse is logged and
     * skipped, so one bad entry does not lose the others.
     */
    public JsonArray parseStoredData(List<String> ret) {
        JsonArray result = new JsonArray();
        for (String tmp : ret) {
            JsonArray crash = null;
            try {
                String decode = StringUtils.decode(tmp);
                AgentConfig.LOG.debug(StringDecoder.decode("", "") + decode);
                JsonParser parser = new JsonParser();  //创建JSON解析器
                crash = parser.parse(decode).getAsJsonArray();
                result.addAll(crash);
            } catch (Throwable t) {
                AgentConfig.LOG.debug(StringDecoder.decode("", ""), t);
            }
        }

        return result;
    }


    public void clearItems() {
        this.items.clear();
    }

    public int getItemCount() {
        return this.items.size();
    }
}
