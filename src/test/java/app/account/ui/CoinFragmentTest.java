package app.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.fbappxau.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinFragmentTest {

    /** Scrolls the list to row i and lays it out the way the screen would (each row fills the list). */
    private static android.view.View at(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    // The third entry (gold prices) is left out: that page requests an outside server as soon as it opens.
    @Test
    public void firstEntriesOpenProfitAndFinanceCalculators() {
        Class<?>[] opened = {ProfitCalcFragment.class, FinanceCalcFragment.class};
        for (int i = 0; i < opened.length; i++) {
            FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
            CoinFragment menu = host.show(new CoinFragment());
            RecyclerView list = menu.requireView().findViewById(R.id.home_class_list);
            assertEquals(3, list.getAdapter().getItemCount());
            at(list, i).findViewById(R.id.coin_icon).performClick();
            host.getSupportFragmentManager().executePendingTransactions();
            assertTrue(opened[i].isInstance(host.getSupportFragmentManager().findFragmentById(R.id.contentFragment)));
        }
    }
}
