package app.action.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import cookie.self.association.remaining.LapWorried;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionListAdapterTest {

    @Test
    public void deletedItemIsRemovedAtItsOwnRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionListAdapter adapter = new ActionListAdapter(activity, new RecyclerView(activity), new View(activity), null);
        for (String id : new String[]{"5", "7"}) {
            LapWorried item = new LapWorried();
            item.putString("", id);
            adapter.items.add(item);
        }
        final int[] removed = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
            }
        });

        adapter.removeItem("7");

        assertEquals(1, removed[0]);
    }
}
