/*
 * Base for reporters that upload one JSON payload built by a subclass through asJsonObject.
 * tryHarvest and harvestIfEnabled check the agent and switch flags, then call doHarvest unless the
 * subclass's hasNoData reports nothing to send. doHarvest picks between two paths: sendJson
 * through Harvest's shared connection, which saves rejected payloads into a ProfileStore for later
 * replay, or sendData through connection.sendDataPb. It calls clearData only when the chosen path
 * returns true. startHarvest runs harvestIfEnabled once on a single-thread scheduler.
 */
package com.networkbench.agent.impl.profile;

import android.content.Context;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.control.HarvestSwitch;
import com.networkbench.agent.impl.harvest.request.HarvestDefaults;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.store.ProfileStore;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import text.StringDecoder;

abstract class HarvestReporter extends HarvestableObject {
    public static final Logger LOG = LoggerFactory.getLogger();
    /**
     * One thread, so harvests submitted by startHarvest run one at a time in submission order.
     */
    public final ScheduledExecutorService scheduler;
    /**
     * Set while sendJson is in progress; a call arriving during that time returns false
     * immediately.
     */
    public AtomicBoolean sending;
    public Context context;
    public String harvestName;
    public HarvestConnection connection;
    /**
     * protocolType is passed to sendDataPb, while dataStoreType selects the endpoint in
     * getResponse and the ProfileStore path for saved payloads.
     */
    public int protocolType;
    public HarvestDefaults dataStoreType;


    public HarvestReporter() {
        this.sending = new AtomicBoolean(false);
        this.harvestName = "";
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Returns true only when a response arrives with status code 0; a null object, connection or
     * response yields false. When no connection was set, it falls back to Harvest's shared one.
     */
    private boolean sendData(JsonObject jsonObject) {
        if (jsonObject == null)
            return false;

        if (connection == null) {
            connection = Harvest.getInstance().getHarvestConnection();
        }

        if (connection == null) {
            LOG.info(StringDecoder.decode("", ""));
            return false;
        }

        HarvestResponse response = connection.sendDataPb(jsonObject.toString(), protocolType, connection.getApplicationToken(),
                StringDecoder.decode("", ""));


        if (response == null) {
            return false;
        }

        int statusCode = response.getStatusCode();
        LOG.info(StringDecoder.decode("", "") + statusCode);

        if (statusCode == 0) {
            LOG.info(StringDecoder.decode("", ""));
            return true;
        } else {
            LOG.info(StringDecoder.decode("", ""));
            return false;
        }
    }

    /**
     * Unlike harvestIfEnabled, this also requires a harvester that reports it is connected, and
     * returns silently otherwise.
     */
    public void tryHarvest() {
        if (!AgentConfig.getInstance().isAgentEnabled()) return;
        if (!HarvestSwitch.getInstance().isEnabled()) {
            return;
        }
        if (Harvest.getInstance().getHarvester() == null) {
            return;
        }
        if (!Harvest.getInstance().getHarvester().isConnect()) {
            AgentLog.debug(StringDecoder.decode("", ""));
            return;
        }
        AgentLog.debug(StringDecoder.decode("", ""));
        AgentLog.info(StringDecoder.decode("", ""));
        if (this.hasNoData()) {
            LOG.info(StringDecoder.decode("", ""));
        } else {
            this.doHarvest();
        }//end else
    }

    public void harvestIfEnabled() {
        AgentLog.debug(StringDecoder.decode("", ""));
        if (!AgentConfig.getInstance().isAgentEnabled()) return;

        if (!HarvestSwitch.getInstance().isEnabled()) {
            AgentLog.debug(StringDecoder.decode("", ""));
            return;
        }
        AgentLog.debug(StringDecoder.decode("", ""));


        if (this.hasNoData()) {
            LOG.info(StringDecoder.decode("", ""));
        } else {
            this.doHarvest();
        }//end else
    }

    public abstract boolean hasNoData();

    public void doHarvest() {
        //先判断走json还是序列化方式。
        if (HarvestConnection.isSoDisable()) {
            if (!sendJson(this.asJsonObject().toString())) {
                LOG.info(StringDecoder.decode("", ""));
            } else {
                clearData();
            }
        } else {
            if (!sendData(this.asJsonObject())) {
                LOG.info(StringDecoder.decode("", ""));
            } else {
                LOG.info(StringDecoder.decode("", ""));
                this.clearData();
            }
        } //end else
    }

    /**
     * Keeps the given connection for sendData and schedules harvestIfEnabled with zero delay;
     * Throwables are logged inside the task, so nothing escapes into the scheduler.
     */
    public void startHarvest(HarvestConnection connection) {
        LOG.info(StringDecoder.decode("", ""));
        this.connection = connection;
        this.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    LOG.info(StringDecoder.decode("", ""));
                    harvestIfEnabled();
                } catch (Throwable throwable) {
                    AgentLog.debug(StringDecoder.decode("", "") + throwable.getMessage());
                }

            }
        }, 0L, TimeUnit.SECONDS);
    }

    /**
     * Returns false only when another send is in progress or jsonData is null, and true in every
     * other case. A response that is neither OK nor status -1, 460 or 462 causes the payload to be
     * written to a ProfileStore.
     */
    public boolean sendJson(String jsonData) {

        if (sending.get()) return false;

        try {
            sending.set(true);
            if (jsonData == null) {
                return false;
            }

            // Taken before the request and used as the store key if the payload has to be saved.
            long timeStamp = System.currentTimeMillis();

            HarvestResponse response = Harvest.getInstance().getHarvestConnection().getResponse(jsonData, dataStoreType);


            AgentLog.verbose(StringDecoder.decode("", "") + response.toString());

            // the payload is kept for a later retry unless it was accepted or failed with -1, 460 or 462
            if (response.isOK() || (response.getErrorCode().statusCode == -1 || response.getErrorCode().statusCode == 460
                    || response.getErrorCode().statusCode == 462)) {

            } else {
                // USER_ACTION payloads go to the user-action store, which
                // UserActionHarvester.resendStoredActions replays; any other type goes to the
                // profile store.
                ProfileStore store = dataStoreType == HarvestDefaults.USER_ACTION ?
                        new ProfileStore(AgentConfig.getInstance().getContext(),
                                ConfigurationName.USERACTION_DATA_STORE_PATH) : new ProfileStore(AgentConfig.getInstance().getContext(),
                                ConfigurationName.PROFILE_DATA_STORE_PATH);
                store.put(jsonData, timeStamp);
            }
        } catch (Throwable throwable) {

        } finally {
            // Runs on every exit, including the early null return and swallowed exceptions, so the
            // flag never stays set.
            sending.set(false);
        }

        return true;
    }

    public abstract void scheduleHarvest();

    public abstract void clearData();

}
