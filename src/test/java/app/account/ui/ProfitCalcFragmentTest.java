package app.account.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import com.fbappxau.android.R;
import com.libs.base.AppActivities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfitCalcFragmentTest {

    private Activity strings;
    private FragmentHost host;
    private ProfitCalcFragment fragment;

    @Before
    public void setUp() {
        strings = FragmentHost.formatAsValue(R.string.fbhj_finance_result);
        host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        fragment = host.show(new ProfitCalcFragment());
    }

    @After
    public void tearDown() {
        AppActivities.getSingleton().popActivity(strings);
    }

    private String calculate(String open, String close, String lots) {
        ((EditText) fragment.requireView().findViewById(R.id.open_price_input)).setText(open);
        ((EditText) fragment.requireView().findViewById(R.id.close_price_input)).setText(close);
        ((EditText) fragment.requireView().findViewById(R.id.trade_num_input)).setText(lots);
        fragment.requireView().findViewById(R.id.profit_cal_btn).performClick();
        return FragmentHost.text(fragment, R.id.profit_result);
    }

    private void click(int id) {
        fragment.requireView().findViewById(id).performClick();
    }

    @Test
    public void goldBuyProfitIsHundredTimesRiseTimesLots() {
        assertEquals("2,000", calculate("1900", "1910", "2"));
    }

    @Test
    public void silverUsesContractOf5000AndSellGainsWhenPriceFalls() {
        click(R.id.radio_silver_btn);
        click(R.id.radio_direction_sell);
        assertEquals("2,500", calculate("20", "19.5", "1"));
        // back to gold and buy: a falling price is a loss, grouped with its sign
        click(R.id.radio_gold_btn);
        click(R.id.radio_direction_buy);
        assertEquals("-1,000", calculate("1910", "1900", "1"));
    }

    @Test
    public void emptyFieldShowsItsHintAndUnparsableInputKeepsLastResult() {
        calculate("1900", "", "2");
        assertEquals(host.getString(R.string.fbhj_profit_hint_close), ShadowToast.getTextOfLatestToast());
        assertEquals("2,000", calculate("1900", "1910", "2"));
        assertEquals("2,000", calculate("1.2.3", "1910", "2"));
    }
}
