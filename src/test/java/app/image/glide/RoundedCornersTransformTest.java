package app.image.glide;

import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundedCornersTransformTest {

    @Test
    public void smallCornersStaySmallAfterALargerTransformIsMade() {
        Context context = RuntimeEnvironment.getApplication();
        RoundedCornersTransform small = new RoundedCornersTransform(context, 2);
        RoundedCornersTransform large = new RoundedCornersTransform(context, 8);
        assertNotEquals(small.radius, large.radius, 0f);
        assertNotEquals(small, large);
    }
}
