package app.productlist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.history.BaseActivity;
import cookie.self.association.remaining.LapWorried;
import hyh.ph.bn.R;
import com.libs.base.AppActivities;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import supposed.character.couch.behind.ImageName;

@RunWith(RobolectricTestRunner.class)
public class ProductAdapterTest {

    public static class HostActivity extends BaseActivity {
        @Override public int getLayoutView() { return R.layout.differnormally; }
        @Override public void initLayoutView() {}
        @Override public void initViewData() {}
        @Override public void onClick(View view) {}
    }

    private BaseActivity host;

    @After
    public void leaveNoCurrentActivity() {
        AppActivities.getSingleton().popActivity(host);
    }

    @Test
    public void typeBadgeShowsOnTheListThatMarksType3() {
        ImageName.getApp().startFlag = false;
        host = Robolectric.buildActivity(HostActivity.class).create().get();
        ProductAdapter adapter = new ProductAdapter(new RecyclerView(host), "", host);
        ProductAdapter.ProductViewHolder holder =
                (ProductAdapter.ProductViewHolder) adapter.onCreateViewHolder(new FrameLayout(host), 0);
        LapWorried product = new LapWorried();
        product.putInt("", 3);

        adapter.occupy.add(product);

        adapter.onBindViewHolder(holder, 0);

        assertEquals(View.VISIBLE, holder.typeView.getVisibility());
    }
}
