package cotton.budget.bring.possibly;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrabFrenchTest {

    @Test
    public void enablingKeepsTheMaximumLengthSetByTheCaller() {
        GrabFrench input = new GrabFrench(RuntimeEnvironment.getApplication());
        input.setDigits(15, 12, 2);
        input.setEnabled(true);
        assertEquals(15, ((InputFilter.LengthFilter) input.getFilters()[0]).getMax());
    }
}
