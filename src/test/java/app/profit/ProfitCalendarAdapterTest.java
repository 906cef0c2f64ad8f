package app.profit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.products.RowSpec;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfitCalendarAdapterTest {

    @Test
    public void cellReusedFromABlankDayShowsTheNextDay() {
        Context context = RuntimeEnvironment.getApplication();
        ProfitCalendarAdapter adapter = new ProfitCalendarAdapter(context);
        adapter.setItems(Arrays.asList(new RowSpec(0, 0, 0, ""), new RowSpec(0, 0, 5, "12")));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
    }
}
