package app.filter;

import android.app.Activity;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradeOrderAdapterTest {

    @Test
    public void tapOnARowThatNoLongerHoldsAnOrderIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeOrderAdapter adapter = new TradeOrderAdapter(activity, new RecyclerView(activity), 0, 0, 0);
        TradeOrderAdapter.TradeViewHolder holder =
                (TradeOrderAdapter.TradeViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        holder.itemView.setTag(3);

        holder.onItemClick();
    }
}
