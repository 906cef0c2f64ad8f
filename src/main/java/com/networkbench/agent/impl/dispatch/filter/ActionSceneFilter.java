/*
 * Handles action-scene error events by either starting an HTTP error scene plugin or forwarding
 * the event's transaction and request to the transaction and error filters. The plugin path is
 * taken only when PluginManager.hasSessionRecord is set, the event has a request event, and the
 * built error record's URL starts with a decoded prefix. Every other error event goes through
 * filterError. On the plugin path the transaction is converted with toActionData but is not
 * consumed by the transaction filter.
 */
package com.networkbench.agent.impl.dispatch.filter;

import com.networkbench.agent.impl.data.HttpErrorRecord;
import com.networkbench.agent.impl.dispatch.EventType;
import com.networkbench.agent.impl.dispatch.Report;
import com.networkbench.agent.impl.event.transaction.ErrorEvent;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.plugin.base.HttpErrorScenePlugin;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.plugin.base.PluginManager;
import text.StringDecoder;

public class ActionSceneFilter extends FilterBase {
    private static final Logger LOG = LoggerFactory.getLogger();

    private HttpTransactionFilter transactionFilter;
    private HttpErrorFilter errorFilter;

    public ActionSceneFilter(HttpTransactionFilter transactionFilter, HttpErrorFilter errorFilter) {
        super(EventType.ACTION_SCENE);
        this.transactionFilter = transactionFilter;
        this.errorFilter = errorFilter;
    }

    @Override
    public void consume(Report report) {
        super.consume(report);
        // Reports of any other class are ignored after the base consume call.
        if(report instanceof  ErrorEvent && report != null){
            ErrorEvent event = (ErrorEvent) report;
            if(PluginManager.hasSessionRecord && event.getRequestEvent() != null){
                LOG.info(StringDecoder.decode("", ""));
                PluginBatch plugins = null;
                ActionData actionData = transactionFilter.toActionData(event.getTransaction());
                HttpErrorRecord errorRecord = new HttpErrorRecord(event.getRequestEvent());
                if(errorRecord.getUrl().startsWith(StringDecoder.decode("", ""))){
                    plugins = new HttpErrorScenePlugin(actionData , errorRecord);
                    PluginManager.dispatchPlugins(plugins);
                    // The batch is handed to PluginManager before start() is called on it.
                    plugins.start();
                }else{
                    filterError(event);
                }
            }else {
                filterError(event);
            }
        }
    }

    public void filterError(ErrorEvent event){
        LOG.info(StringDecoder.decode("", ""));
        // The transaction always goes to the transaction filter, which stores it in the harvest or
        // hands it back to the dispatcher; the request event is forwarded only when present.
        transactionFilter.consume(event.getTransaction());
        if(event.getRequestEvent()!=null){
            errorFilter.consume(event.getRequestEvent());
        }

    }

}
