/*
 * Static entry point that wires reporters in as sources and filters in as consumers of one shared
 * ListenerRegistry, and registers the filters as harvest listeners. start() must run before
 * reported events reach any filter. stop() stops the dispatcher and detaches the same instances
 * from the registry only. reportTransaction queues a transaction in the network reporter and
 * dispatches right away when enabled. reportError only queues into the action reporter, so errors
 * reach consumers on the next flush.
 */
package com.networkbench.agent.impl.dispatch;

import com.networkbench.agent.impl.dispatch.filter.ActionSceneFilter;
import com.networkbench.agent.impl.dispatch.filter.HttpErrorFilter;
import com.networkbench.agent.impl.dispatch.filter.HttpTransactionFilter;
import com.networkbench.agent.impl.dispatch.provider.ActionReporter;
import com.networkbench.agent.impl.dispatch.provider.NetworkReporter;
import com.networkbench.agent.impl.dispatch.provider.SessionReporter;
import com.networkbench.agent.impl.event.transaction.ErrorEvent;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.util.TransactionDispatcher;
import text.StringDecoder;

public class EventManager {
    private static final Logger LOG = LoggerFactory.getLogger();
    private static final SessionReporter sessionReporter = new SessionReporter();
    private static final HttpErrorFilter httpErrorFilter = new HttpErrorFilter();

    private static final HttpTransactionFilter httpTransactionFilter = new HttpTransactionFilter();

    private static final NetworkReporter networkReporter = new NetworkReporter();


    private static final ActionReporter actionReporter = new ActionReporter();

    /**
     * Holds the same transaction and error filter instances that start() registers, so records it
     * forwards end up in those same filters.
     */
    private static final ActionSceneFilter sceneFilter = new ActionSceneFilter(httpTransactionFilter, httpErrorFilter);

    public static final ListenerRegistry scheduler = new ListenerRegistry();

    /**
     * Gates only the automatic flush after reportTransaction; flush() called directly ignores it.
     */
    private static boolean enabled = true;

    public static void start() {
        LOG.info(StringDecoder.decode("", ""));
        TransactionDispatcher.start();

        // Repeated start() calls add no duplicate registry entries, since the registry skips
        // instances it already holds.
        scheduler.addSource(sessionReporter);
        scheduler.addSource(networkReporter);
        scheduler.addConsumer(httpErrorFilter);
        scheduler.addConsumer(httpTransactionFilter);
        scheduler.addSource(actionReporter);
        scheduler.addConsumer(sceneFilter);


        Harvest.addHarvestListener(httpTransactionFilter);
        Harvest.addHarvestListener(httpErrorFilter);
        Harvest.addHarvestListener(sceneFilter);

    }

    public static void stop() {
        TransactionDispatcher.stop();
        LOG.info(StringDecoder.decode("", ""));

        scheduler.removeSource(sessionReporter);
        scheduler.removeSource(networkReporter);
        scheduler.removeConsumer(httpErrorFilter);
        scheduler.removeConsumer(httpTransactionFilter);
        scheduler.removeSource(actionReporter);
        scheduler.removeConsumer(sceneFilter);
    }

    private static void flushIfEnabled() {
        if (enabled) {
            flush();
        }
    }

    public static void reportTransaction(TransactionEvent httpTransactionEvent) {
        // Null events and blocked URLs are dropped with a warning and trigger no dispatch.
        if (httpTransactionEvent == null || NetworkUtils.isBlockedUrl(httpTransactionEvent.getUrl())) {
            LOG.warn(StringDecoder.decode("", ""));
            return;
        }
        networkReporter.add(httpTransactionEvent);
        flushIfEnabled();
    }



    public static void reportError(ErrorEvent httpErrorEvent) {
        if (httpErrorEvent == null) {
            LOG.warn(StringDecoder.decode("", ""));
            return;
        }
        // Filtered errors are dropped silently; the rest wait in the action reporter until the
        // next dispatch.
        if (httpErrorEvent.isFiltered()) {
            return;
        }


        actionReporter.add(httpErrorEvent);

    }

    public static void setEnabled(boolean enabled) {
        EventManager.enabled = enabled;
    }

    public static void flush() {
        // Runs on the caller's thread; dispatch catches every Throwable, so flush never throws.
        scheduler.dispatch();

    }

}
