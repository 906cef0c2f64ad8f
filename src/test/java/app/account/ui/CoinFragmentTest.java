package app.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.activity.FBHJMainActivity;
import com.melnorix.mktapp.ui.activity.Shell;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoinFragmentTest {

    // The third entry (gold prices) is left out: that page requests an outside server as soon as it opens.
    @Test
    public void firstEntriesOpenProfitAndFinanceCalculatorsAndTabsStillSwitchAfterwards() {
        FBHJMainActivity main = Shell.main();
        Class<?>[] opened = {ProfitCalcFragment.class, FinanceCalcFragment.class};
        for (int i = 0; i < opened.length; i++) {
            Shell.tab(main, 2);
            RecyclerView list = main.findViewById(R.id.home_class_list);
            assertEquals(3, list.getAdapter().getItemCount());
            Shell.row(list, i).findViewById(R.id.coin_icon).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(opened[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.contentFragment)));
        }
        Shell.tab(main, 0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentFragment) instanceof HomeFragment);
    }
}
