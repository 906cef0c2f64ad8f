package app.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.activity.FBHJGoldIntroActivity;
import com.melnorix.mktapp.ui.activity.FBHJGoldNewsActivity;
import com.melnorix.mktapp.ui.activity.FBHJMainActivity;
import com.melnorix.mktapp.ui.activity.Shell;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static Object tap(FBHJMainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    @Test
    public void shortcutsOpenGoldIntroNewsCalculatorsAndTheCoinTab() {
        FBHJMainActivity main = Shell.main();
        tap(main, R.id.home_to_gold_intro);
        assertEquals(FBHJGoldIntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.home_news_next_btn);
        assertEquals(FBHJGoldNewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tap(main, R.id.home_to_profit) instanceof ProfitCalcFragment);
        main.onBackPressed();
        assertTrue(tap(main, R.id.home_to_finance) instanceof FinanceCalcFragment);
        main.onBackPressed();
        assertTrue(tap(main, R.id.home_to_coin) instanceof CryptoPracticeFragment);
    }
}
