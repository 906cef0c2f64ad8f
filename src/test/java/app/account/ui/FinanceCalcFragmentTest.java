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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FinanceCalcFragmentTest {

    private FBHJMainActivity main;

    @Before
    public void setUp() {
        main = Shell.main();
        main.findViewById(R.id.home_to_finance).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String calculate(String buy, String sell, String weight) {
        ((EditText) main.findViewById(R.id.buy_in_price_input)).setText(buy);
        ((EditText) main.findViewById(R.id.sell_out_price_input)).setText(sell);
        ((EditText) main.findViewById(R.id.trade_weight_input)).setText(weight);
        main.findViewById(R.id.profit_cal_btn).performClick();
        return ((TextView) main.findViewById(R.id.profit_result)).getText().toString();
    }

    @Test
    public void resultIsSellMinusBuyTimesWeight() {
        assertEquals(main.getString(R.string.fbhj_profit_result, "975"), calculate("400.5", "410.25", "100"));
    }

    @Test
    public void emptyWeightIsReportedInAMessageDialog() {
        String before = ((TextView) main.findViewById(R.id.profit_result)).getText().toString();
        assertEquals(before, calculate("400", "410", ""));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(main.getString(R.string.fbhj_profit_hint_number), content.getText().toString());
    }
}
