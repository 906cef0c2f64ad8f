package app.list7;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import cookie.self.association.remaining.LapWorried;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EstablishmentAdapterTest {

    @Test
    public void changedRelatedItemRefreshesItsOwnRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EstablishmentAdapter adapter = new EstablishmentAdapter(activity, new RecyclerView(activity));
        for (String related : new String[] {"7", "5", "8"}) {
            LapWorried item = new LapWorried();
            item.put("", related);
            adapter.items.add(item);
        }
        final List<Integer> refreshed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                refreshed.add(positionStart);
            }
        });
        LapWorried changed = new LapWorried();
        changed.putInt("", 5);

        adapter.notifyRelatedChanged(changed, 0, 2);

        assertEquals("[1]", refreshed.toString());
    }
}
