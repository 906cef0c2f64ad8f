package app.transfer;

import static org.junit.Assert.assertFalse;

import android.text.InputFilter;
import android.widget.TextView;
import cotton.budget.bring.possibly.GrabFrench;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferFragmentTest {

    @Test
    public void changedAmountCannotBeSubmittedBeforeItsFeeIsQuoted() {
        TransferFragment fragment = new TransferFragment();
        fragment.inputMoney = new GrabFrench(RuntimeEnvironment.getApplication());
        fragment.signInButton = new TextView(RuntimeEnvironment.getApplication());
        fragment.inputMoney.setFilters(new InputFilter[0]); // its amount pattern is a hidden text
        fragment.lastQuery = "100";
        fragment.inputMoney.setText("250");

        fragment.refreshSubmitButton();

        assertFalse(fragment.signInButton.isClickable());
        fragment.releaseTimers();
    }
}
