/*
 * Callback contract for a list screen: it reports a ready formatter, a loaded list, loading state,
 * tab and range changes, added or removed items, record updates, clearing and refresh requests.
 */
package app.listener;

import app.metrics.MetricsRecord;

import app.ui2.NumberFormatter;

import drawing.strip.type.united.GainFor;

import dress.dangerous.secret.SingleOnly;

import java.util.ArrayList;

public interface ListCallback {
    void onFormatterReady(NumberFormatter containerView);
    void onListLoaded(ArrayList<GainFor> list);
    void onLoadingChanged(boolean loading);
    void onTabSelected(int index);
    void onItemAdded(SingleOnly item);
    void onItemRemoved(SingleOnly item);
    void onRecordUpdated(MetricsRecord data);
    void onClear();
    void onRecordSelected(MetricsRecord data);
    void onRefresh();

    /**
     * Reports the previous and current tab indices together with a range type.
     */
    void onRangeChanged(int oldTabIndex, int currentTabIndex, int rangeType);
}
