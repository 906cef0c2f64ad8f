/*
 * Background half of a chart load: it waits 200 ms, clears the fragment's in-flight flag and calls
 * its reset hook, then posts UiRefreshTask to the UI thread with the two indicator sets it
 * carries.
 */
package ui.chart;

import gene.oven.shelf.IrishBalance;

public class RefreshTask implements Runnable {
    public final StockChartFragment fragment;
    public final IrishBalance mainBalance;
    public final IrishBalance subBalance;

    @Override
    public void run() {
        // Any exception, including an interrupted sleep, ends the task quietly and no UI step is
        // posted.
        try {
            Thread.sleep(200L);
            StockChartFragment chartFragment = fragment;
            chartFragment.requesting = false;
            chartFragment.onChartReset();
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.getActivity().runOnUiThread(new UiRefreshTask(this));
        } catch (Exception e) {
        }
    }

    public RefreshTask(StockChartFragment stockChartFragment, IrishBalance mainBalance, IrishBalance subBalance) {
        this.fragment = stockChartFragment;
        this.mainBalance = mainBalance;
        this.subBalance = subBalance;
    }
}
