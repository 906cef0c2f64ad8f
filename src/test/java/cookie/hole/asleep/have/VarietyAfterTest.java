package cookie.hole.asleep.have;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VarietyAfterTest {

    @Test
    public void heightFollowsTheCurrentPageAfterSwipingOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VarietyAfter pager = new VarietyAfter(activity);
        activity.setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return 5; }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setMinimumHeight(10 * (position + 1));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        for (int item = 0; item <= 3; item++) {
            pager.setCurrentItem(item, false);
            pager.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pager.layout(0, 0, 300, pager.getMeasuredHeight());
        }
        assertEquals(40, pager.getMeasuredHeight());
    }
}
