package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fbappxau.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBHJCoinDetailActivityTest {

    /** Taps card i on the coin tab of the main screen and opens the page it asks for. */
    private static FBHJCoinDetailActivity open(int card) {
        FBHJMainActivity main = Shell.main();
        Shell.tab(main, 1);
        Shell.row(main.findViewById(R.id.coin_list), card).findViewById(R.id.coin_icon).performClick();
        return Shell.next(main, FBHJCoinDetailActivity.class);
    }

    private static void assertShows(FBHJCoinDetailActivity a, int title, int rows) {
        assertEquals(a.getString(title), ((TextView) a.findViewById(R.id.zldg_default_title)).getText().toString());
        assertEquals(rows, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void eachCardOpensItsCoinSet() {
        assertShows(open(0), R.string.fbhj_coin_header_title1, 12);
        assertShows(open(3), R.string.fbhj_coin_header_title4, 10);
    }
}
