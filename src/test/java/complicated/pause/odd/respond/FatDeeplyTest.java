package complicated.pause.odd.respond;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FatDeeplyTest {

    @Test
    public void viewBuiltFromCodeHoldsOneTipLayout() {
        FatDeeply tip = new FatDeeply(RuntimeEnvironment.getApplication());
        assertEquals(1, tip.getChildCount());
    }
}
