package app.receipt;

import static org.junit.Assert.assertEquals;

import cookie.self.association.remaining.LapWorried;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiptDetailTest {

    @Test
    public void averageRowShowsNothingWhenTheOrderHasNoAverage() {
        ReceiptDetail detail = new ReceiptDetail(1, 1);
        detail.sourceData = new LapWorried();

        // rows: customer, plate, table, average
        assertEquals("", detail.buildDetails().get(3).getString(""));
    }
}
