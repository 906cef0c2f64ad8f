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

    void onRangeChanged(int oldTabIndex, int currentTabIndex, int rangeType);

    // 调用处使用的其他方法名
    default void setFormatter(NumberFormatter formatter) {
        onFormatterReady(formatter);
    }

    default void setDecimalPlaces(int decimals) {
        onTabSelected(decimals);
    }

    default void refresh() {
        onRefresh();
    }

    /** 新增一根 */
    default void appendEntry(MetricsRecord data) {
        onRecordSelected(data);
    }

    default void onTickAppend(MetricsRecord data) {
        onRecordSelected(data);
    }

    /** 更新最后一根 */
    default void updateLastEntry(MetricsRecord data) {
        onRecordUpdated(data);
    }

    default void onTickReplace(MetricsRecord data) {
        onRecordUpdated(data);
    }
}
