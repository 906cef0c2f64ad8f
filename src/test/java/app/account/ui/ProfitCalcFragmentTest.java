package app.account.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.activity.FBHJMainActivity;
import com.melnorix.mktapp.ui.activity.Shell;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfitCalcFragmentTest {

    private FBHJMainActivity main;

    @Before
    public void setUp() {
        main = Shell.main();
        main.findViewById(R.id.home_to_profit).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String calculate(String open, String close, String lots) {
        ((EditText) main.findViewById(R.id.open_price_input)).setText(open);
        ((EditText) main.findViewById(R.id.close_price_input)).setText(close);
        ((EditText) main.findViewById(R.id.trade_num_input)).setText(lots);
        main.findViewById(R.id.profit_cal_btn).performClick();
        return ((TextView) main.findViewById(R.id.profit_result)).getText().toString();
    }

    private String result(String value) {
        return main.getString(R.string.fbhj_finance_result, value);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void goldBuyProfitIsHundredTimesRiseTimesLots() {
        assertEquals(result("2,000"), calculate("1900", "1910", "2"));
    }

    @Test
    public void silverUsesContractOf5000AndSellGainsWhenPriceFalls() {
        click(R.id.radio_silver_btn);
        click(R.id.radio_direction_sell);
        assertEquals(result("2,500"), calculate("20", "19.5", "1"));
        // back to gold and buy: a falling price is a loss, grouped with its sign
        click(R.id.radio_gold_btn);
        click(R.id.radio_direction_buy);
        assertEquals(result("-1,000"), calculate("1910", "1900", "1"));
    }

    @Test
    public void emptyFieldShowsItsHintAndUnparsableInputKeepsLastResult() {
        calculate("1900", "", "2");
        assertEquals(main.getString(R.string.fbhj_profit_hint_close), ShadowToast.getTextOfLatestToast());
        assertEquals(result("2,000"), calculate("1900", "1910", "2"));
        assertEquals(result("2,000"), calculate("1.2.3", "1910", "2"));
    }
}
