package app.account.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import com.fbappxau.android.R;
import com.libs.base.AppActivities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FinanceCalcFragmentTest {

    private Activity strings;
    private FragmentHost host;
    private FinanceCalcFragment fragment;

    @Before
    public void setUp() {
        strings = FragmentHost.formatAsValue(R.string.fbhj_profit_result);
        host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        fragment = host.show(new FinanceCalcFragment());
    }

    @After
    public void tearDown() {
        AppActivities.getSingleton().popActivity(strings);
    }

    private String calculate(String buy, String sell, String weight) {
        ((EditText) fragment.requireView().findViewById(R.id.buy_in_price_input)).setText(buy);
        ((EditText) fragment.requireView().findViewById(R.id.sell_out_price_input)).setText(sell);
        ((EditText) fragment.requireView().findViewById(R.id.trade_weight_input)).setText(weight);
        fragment.requireView().findViewById(R.id.profit_cal_btn).performClick();
        return FragmentHost.text(fragment, R.id.profit_result);
    }

    @Test
    public void resultIsSellMinusBuyTimesWeight() {
        assertEquals("975", calculate("400.5", "410.25", "100"));
    }

    @Test
    public void emptyWeightIsReportedInAMessageDialog() {
        String before = FragmentHost.text(fragment, R.id.profit_result);
        assertEquals(before, calculate("400", "410", ""));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(host.getString(R.string.fbhj_profit_hint_number), content.getText().toString());
    }
}
