/*
 * Turns each HTTP error report into an HttpErrorRecord for the harvest's scene data and, before a
 * harvest, prunes the harvest's error records. consume casts straight to HttpRequestEvent, so any
 * other report class throws ClassCastException. Pruning collects records first and removes them
 * after the loop, so the loop never changes the collection it walks.
 */
package com.networkbench.agent.impl.dispatch.filter;

import com.networkbench.agent.impl.data.HttpErrorRecord;
import com.networkbench.agent.impl.data.HttpErrorRecords;
import com.networkbench.agent.impl.dispatch.EventType;
import com.networkbench.agent.impl.dispatch.Report;
import com.networkbench.agent.impl.event.transaction.HttpRequestEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.util.NetworkUtils;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;

public class HttpErrorFilter extends FilterBase {

    public HttpErrorFilter() {
        super(EventType.HTTP_ERROR);
    }

    @Override
    public void consume(Report report) {
        Harvest.addHttpErrorForScene(new HttpErrorRecord((HttpRequestEvent) report));
    }


    @Override
    public void onHarvestFilter() {

        HttpErrorRecords httpErrorRecords = Harvest.getInstance().getHarvestData().getHttpErrors();

        if (httpErrorRecords != null) {

            Collection<HttpErrorRecord> invalidDataSet = new ArrayList<HttpErrorRecord>();

            for (HttpErrorRecord data : httpErrorRecords.getRecords()) {

                // Unlike the transaction filter, a status that should be reset removes the error
                // record instead of rewriting it.
                if (NetworkUtils.isFilteredUrl(data.getUrl())) {
                    invalidDataSet.add(data);
                } else if (NetworkUtils.shouldResetStatus(data.getStatusCode(), data.getUrl())) {
                    invalidDataSet.add(data);
                }

                // Runs regardless of the checks above, so an unreportable status drops the record
                // even when its URL passed.
                if (!NetworkUtils.isReportableStatus(data.getStatusCode())) {
                    AgentLog.logFilter(StringDecoder.decode("", "") + data.toString());
                    invalidDataSet.add(data);
                }

            }
            for (HttpErrorRecord invalid : invalidDataSet) {
                httpErrorRecords.remove(invalid);
            }
        }

    }
}
