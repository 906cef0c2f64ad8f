/*
 * Runs on the UI thread after RefreshTask's delay and finishes a chart load: it ends the activity
 * loading state and, when tick data and the main chart exist, shows the charts, adopts the carried
 * indicator sets, rebuilds both legends at the newest position and places the arrow and end label.
 */
package ui.chart;

import android.widget.RelativeLayout;

import app.queue.PlaybackQueue;
import app.settings.AppSettings;

import text.StringDecoder;

public class UiRefreshTask implements Runnable {
    public final RefreshTask refreshTask;

    @Override
    public void run() {
        if (PlaybackQueue.getInstance().version == 1) {
            refreshTask.fragment.arrowView.setVisibility(0);
        }
        refreshTask.fragment.setActivityLoading(false);
        if (refreshTask.fragment.tickData != null && refreshTask.fragment.mainChart != null) {
            refreshTask.fragment.mainChart.decimalPlaces = refreshTask.fragment.tickData.getInt(StringDecoder.decode("", ""));
            refreshTask.fragment.mainChart.setVisibility(0);
            if (AppSettings.getInstance().isFlagEnabled()) {
                refreshTask.fragment.viceChart.setVisibility(0);
            }
            StockChartFragment.applyStockNames(refreshTask.fragment, refreshTask.mainBalance, refreshTask.subBalance);
            refreshTask.fragment.setCursorPosition(PlaybackQueue.getInstance().items.size() + 1);
            StockChartFragment.positionArrow(refreshTask.fragment);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(11);
            // Aligns the end label with the right edge of the chart's drawing area by using the
            // viewport's right offset as its margin.
            layoutParams.rightMargin = (int) refreshTask.fragment.mainChart.getViewPortHandler().offsetRight();
            refreshTask.fragment.endText.setLayoutParams(layoutParams);
            refreshTask.fragment.mainChart.setLoading(false);
        }
    }

    public UiRefreshTask(RefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }
}
