/*
 * Collects, stores and uploads records of the app not responding, kept as a lazily created
 * singleton tied to the context from AgentConfig. sendBlockInfo notifies the anomalous callback,
 * saves the record in the CrashStore under its start-time text, marks that key as uploading, and
 * then either hands the record to a plugin batch or queues it in the harvest data. uploadBlockInfo
 * and resendPending wrap record JSON with buildRequestJson and queue an upload task on one
 * single-thread executor. The task class depends on HarvestConnection.isSoDisable(). Shared state
 * is the store, the pendingBlocks labels and a static flag that limits resending to one pass per
 * process.
 */
package com.networkbench.agent.impl.anr;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.crash.CrashInfoCollector;
import com.networkbench.agent.impl.crash.CrashStore;
import com.networkbench.agent.impl.crash.CrashStoreImpl;
import com.networkbench.agent.impl.crash.CrashUploadTask;
import com.networkbench.agent.impl.crash.anomalous.AnomalousCallBackControl;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.plugin.base.AnrPluginBatch;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.plugin.base.PluginManager;
import com.networkbench.agent.impl.protocol.ProtocolConfig;
import com.networkbench.agent.impl.util.AddressUtils;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import text.StringDecoder;

public class AnrReporter {
    private static final String TAG = StringDecoder.decode("", "");
    /**
     * Labels keyed by a record's start-time text; applyCachedInfo reads them just before an
     * upload.
     */
    public ConcurrentHashMap<String, AnrLabels> pendingBlocks;
    /**
     * A single worker thread, so queued upload tasks run one at a time in submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    private static AnrReporter instance;

    private Context context;
    private static final Logger log = LoggerFactory.getLogger();

    private static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Stays null when the instance is built without a context; resendPending returns before
     * touching it in that case.
     */
    private CrashStore crashStore;

    private AnrReporter(Context context) {
        pendingBlocks = new ConcurrentHashMap();
        if (context != null) {
            crashStore = new CrashStoreImpl(context, StringDecoder.decode("", ""));
        }
        this.context = context;

    }


    /**
     * The first call builds the instance from the context held by AgentConfig; later calls return
     * that same object.
     */
    public static AnrReporter getInstance() {
        if (instance == null) {
            instance = new AnrReporter(AgentConfig.getInstance().getContext());
        }

        return instance;
    }

    /**
     * The start-time text is the store key, and the same key is handed to the upload tasks for
     * that record.
     */
    private void saveBlockInfo(AnrData anrData) {
        crashStore.save(anrData.getStartTimeText(), anrData.asJson().toString());
    }

    /**
     * When labels exist for this start time, they overwrite processName and versionTag and set
     * sampleCount to 2; otherwise the record is left unchanged.
     */
    private void applyCachedInfo(AnrData anrData) {
        AnrLabels labels = (AnrLabels) pendingBlocks.get(anrData.getStartTimeText());
        if (labels != null) {
            anrData.processName = labels.title;
            anrData.versionTag = labels.body;
            anrData.sampleCount = 2;
        }
    }

    /**
     * buildRequestJson runs outside the try, so malformed record JSON throws to the caller before
     * any task is created.
     */
    public void uploadBlockInfo(AnrData anrData, boolean isRealTime) {
        applyCachedInfo(anrData);
        JsonObject anrDataMap = this.buildRequestJson(anrData.asJsonArray().toString(), AgentConfig.getInstance().getSessionId());
        if (HarvestConnection.isSoDisable()) {
            try {
                String e = anrDataMap.toString();
                AnrUploadTask task = new AnrUploadTask(e, crashStore, anrData.getStartTimeText(), AddressUtils.address, ProtocolConfig.current, "");
                submitTask(task, isRealTime);
            } catch (Exception ex) {
                log.error(StringDecoder.decode("", ""), ex);
            }
        } else {
            CrashUploadTask crashTask = new CrashUploadTask(anrDataMap, crashStore, anrData.getStartTimeText(), ProtocolConfig.current.getValue(), AgentConfig.getInstance().getUploadOption());
            submitTask(crashTask, isRealTime);
        }


    }

    /**
     * The record is saved before its key is marked uploading, so a resendPending pass that reaches
     * this key stops instead of sending it a second time.
     */
    public void sendBlockInfo(AnrData anrData, boolean isRealTime) {
        AnomalousCallBackControl.getInstance().answerAnomalousCallBack(2, anrData.buildLastSampleArray(), getStackArray(anrData), "");
        this.saveBlockInfo(anrData);
        log.info(StringDecoder.decode("", ""));
        CrashInfoCollector.markUploading(StringUtils.encode(anrData.getStartTimeText()));
        PluginBatch pluginBatch;
        // With network records enabled, the batch is dispatched to the plugins before it is
        // started; otherwise the record waits in blockInfos for the next harvest.
        if (PluginManager.hasNetworkRecord) {
            pluginBatch = new AnrPluginBatch(anrData, isRealTime);
            PluginManager.dispatchPlugins(pluginBatch);
            pluginBatch.start();
        } else {
            Harvest.getInstance().getHarvestData().blockInfos.add(anrData);
        }

    }

    /**
     * Either value of isRealTime queues the task on the same single executor.
     */
    private void submitTask(Runnable executable, boolean isRealTime) {
        if (isRealTime) {
            executor.execute(executable);
        } else {
            executor.execute(executable);
        }

    }

    /**
     * Returns quietly when ANR reporting is disabled, sends through the singleton with isRealTime
     * false, and logs any exception instead of throwing it.
     */
    public void reportBlockInfo(AnrData data) {
        try {
            if (!Harvest.isAnr_enabled()) {
                return;
            }

            instance.sendBlockInfo(data, false);
        } catch (Exception e) {
            log.error(StringDecoder.decode("", ""), e);
        }

    }

    /**
     * Requires a context and ANR reporting to be enabled. It then resends every stored record once
     * per process, each as its own upload task.
     */
    public void resendPending() {
        try {
            if (context == null) {
                log.info(StringDecoder.decode("", ""));
                return;
            }

            if (!Harvest.isAnr_enabled()) {
                log.error(StringDecoder.decode("", "") + Harvest.isAnr_enabled() + StringDecoder.decode("", ""));
                return;
            }

            // The cache is cleared before the running-flag check, so this clearing runs on every
            // call, even after the one resend pass has happened.
            if (AgentConfig.getInstance().shouldClearCache()) {
                log.debug(StringDecoder.decode("", ""));
                crashStore.clear();
            }

            // Stored data is resent only once; the flag is never reset.
            if (!running.compareAndSet(false, true)) {
                running.set(true);
                return;
            }


            Map storedCrashes = crashStore.getAll();
            // A null map ends the pass, and the flag stays set, so no later call retries.
            if (storedCrashes == null) {
                return;
            }
            log.info(StringDecoder.decode("", "") + storedCrashes.size());
            int cnt = 0;
            Set entries = storedCrashes.entrySet();
            Iterator iter = entries.iterator();

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // One key already marked uploading ends the whole method, so entries the iterator
                // has not reached yet are not sent by this pass.
                if (CrashInfoCollector.isUploading((String) entry.getKey())) {
                    log.info(StringDecoder.decode("", "") + (String) entry.getKey());
                    return;
                }
                // Stored values are encoded; a value that decodes to null is skipped but left in
                // the store.
                String crashData = StringUtils.decode((String) entry.getValue());
                if (crashData != null) {
                    JsonObject requestJson;

                    try {
                        requestJson = this.buildRequestJson(crashData, AgentConfig.getInstance().getSessionId());
                    } catch (JsonParseException jsonParseException) {
                        log.error(StringDecoder.decode("", ""));
                        crashStore.remove((String) entry.getKey());
                        continue;
                    }


                    if (HarvestConnection.isSoDisable()) {
                        // The task receives the decoded key, while the uploading mark below uses
                        // the key exactly as stored.
                        AnrUploadTask task = new AnrUploadTask(requestJson.toString(), this.crashStore, StringUtils.decode((String) entry.getKey()), AddressUtils.address, ProtocolConfig.current, "");
                        this.executor.execute(task);
                    } else {
                        CrashUploadTask task = new CrashUploadTask(requestJson, this.crashStore, StringUtils.decode((String) entry.getKey()), ProtocolConfig.current.getValue(), AgentConfig.getInstance().getUploadOption());
                        this.executor.execute(task);
                    }
                    CrashInfoCollector.markUploading((String) entry.getKey());
                    ++cnt;
                    log.info(StringDecoder.decode("", "") + cnt);
                }
            }
        } catch (Exception ex) {
            log.error(StringDecoder.decode("", ""), ex);
        }

    }


    /**
     * Parses the input as a JSON array and nests it one level deeper under a single property, so
     * input [a,b] becomes {key:[[a,b]]}. A non-empty sessionId returns just that object. Otherwise
     * it adds the agent id plus device and application information, in socket form when
     * isSoDisable() is false. Null input throws IllegalArgumentException, and invalid JSON throws
     * JsonParseException.
     */
    public JsonObject buildRequestJson(String requestsJson, String sessionId) throws JsonParseException {
        if (requestsJson == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        JsonObject requestObject = new JsonObject();
        JsonParser jsonParser = new JsonParser();
        JsonArray anrArray = jsonParser.parse(requestsJson).getAsJsonArray();
        JsonArray crashArray = new JsonArray();
        crashArray.add(anrArray);
        requestObject.add(StringDecoder.decode("", ""), crashArray);
        if (!TextUtils.isEmpty(sessionId)) {
            return requestObject;
        }

        if (HarvestConnection.isSoDisable()) {
            requestObject.addProperty(StringDecoder.decode("", ""), NBSAgent.getImpl().getAgentId());
            requestObject.add(StringDecoder.decode("", ""), NBSAgent.getDeviceInformation().asJsonArray());
            requestObject.add(StringDecoder.decode("", ""), NBSAgent.getApplicationInformation().asJsonArray());
        } else {
            requestObject.addProperty(StringDecoder.decode("", ""), NBSAgent.getImpl().getAgentId());
            requestObject.add(StringDecoder.decode("", ""), NBSAgent.getDeviceInformation().asSocketJsonArray());
            requestObject.add(StringDecoder.decode("", ""), NBSAgent.getApplicationInformation().asSocketJsonArray());
        }

        return requestObject;
    }


    /**
     * Follows the nesting that buildRequestJson produces: one property, then the first inner
     * array, then its first element as a string. A missing property or an empty array makes it
     * throw.
     */
    private String extractSessionId(String purgeData) {
        return new JsonParser().parse(purgeData).getAsJsonObject().get(StringDecoder.decode("", "")).getAsJsonArray().get(0).getAsJsonArray().get(0).getAsString();
    }

    /**
     * Converts the record's thread stacks into the JSON array passed to the anomalous callback.
     */
    private JsonArray getStackArray(AnrData testData) {
        return JsonUtils.toJsonArray(testData.threadStacks);
    }
}
