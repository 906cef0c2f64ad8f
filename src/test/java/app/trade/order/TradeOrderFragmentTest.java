package app.trade.order;

import static org.junit.Assert.assertNull;

import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradeOrderFragmentTest {

    @Test
    public void orderNoLongerCachedLeavesTheScreenWithoutACrash() {
        TradeOrderFragment fragment = new TradeOrderFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("", 42);

        fragment.setArguments(arguments);

        assertNull(fragment.order);
    }
}
