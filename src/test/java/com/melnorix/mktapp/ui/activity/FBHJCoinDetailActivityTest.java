package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fbappxau.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FBHJCoinDetailActivityTest {

    private FBHJCoinDetailActivity start(Integer key) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FBHJCoinDetailActivity.class);
        if (key != null) {
            i.putExtra("key", key);
        }
        return Robolectric.buildActivity(FBHJCoinDetailActivity.class, i).setup().get();
    }

    private static int count(FBHJCoinDetailActivity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void keyPicksOneOfFourCoinSets() {
        FBHJCoinDetailActivity first = start(null);
        assertEquals(12, count(first));
        assertEquals(first.getString(R.string.fbhj_coin_header_title1),
                ((TextView) first.findViewById(R.id.zldg_default_title)).getText().toString());

        FBHJCoinDetailActivity fourth = start(3);
        assertEquals(10, count(fourth));
        assertEquals(fourth.getString(R.string.fbhj_coin_header_title4),
                ((TextView) fourth.findViewById(R.id.zldg_default_title)).getText().toString());

        assertNull(((RecyclerView) start(4).findViewById(R.id.recycler_view)).getAdapter());
    }
}
