package app.trade.activity;

import static org.junit.Assert.assertEquals;

import android.os.Message;
import cookie.self.association.remaining.LapWorried;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseTradeActivityTest {

    @Test
    public void onlyTheQuoteAnsweringARetryIsSkipped() {
        final int[] ready = {0};
        BaseTradeActivity screen = new BaseTradeActivity() {
            @Override public void reloadData() {}
            @Override public void updateView() {}
            @Override public void onQuoteReady(LapWorried worried) { ready[0]++; }
            @Override public void onPendingQuote(LapWorried worried) {}
            @Override public void initViewData() {}
            @Override public void initLayoutView() {}
        };
        screen.fromRetry = true;

        screen.mHandler.handleMessage(Message.obtain(null, 3));
        screen.mHandler.handleMessage(Message.obtain(null, 3));

        assertEquals(1, ready[0]);
    }
}
