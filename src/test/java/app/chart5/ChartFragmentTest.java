package app.chart5;

import app.core.OrderCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.chart.StockChartFragment;

@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

    @Test
    public void periodOfAProductNotYetCachedIsSetWithoutACrash() {
        OrderCache.getInstance().mainList.clear();
        ChartFragment fragment = new ChartFragment();
        fragment.detailFragment = new StockChartFragment();

        fragment.setPeriod(42, 1);
    }
}
