package cotton.budget.bring.incredible;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import hyh.ph.bn.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CertainMarketingTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void inputSizeFromLayoutIsScaledOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CertainMarketing input = new CertainMarketing(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.inputSize, "20sp").build());
        input.setText("1");
        assertEquals(60f, input.getTextSize(), 0.5f);
    }
}
