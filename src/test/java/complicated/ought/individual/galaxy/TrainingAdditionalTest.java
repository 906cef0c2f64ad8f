package complicated.ought.individual.galaxy;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrainingAdditionalTest {

    @Test
    public void newTargetAfterLayoutMovesTheMask() {
        TrainingAdditional light = new TrainingAdditional(RuntimeEnvironment.getApplication());
        light.layout(0, 0, 400, 400);
        View target = new View(RuntimeEnvironment.getApplication());
        target.layout(0, 0, 50, 20);
        light.setView(target, 10, 30);
        RectF bounds = new RectF();
        light.shadowHelper.mask.computeBounds(bounds, true);
        assertEquals(new RectF(10, 30, 60, 50), bounds);
    }
}
