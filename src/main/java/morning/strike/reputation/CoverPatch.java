package morning.strike.reputation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标题栏: 每页一个标题, 选中的标题加粗并在下方画指示线, 点击标题翻到该页
 */
public class CoverPatch extends HorizontalScrollView {

    public interface ClickChangeListener {
        void onClick(int position);
    }

    public final LinearLayout tabsContainer;
    public ViewPager viewPager;
    public ClickChangeListener clickChangeListener;
    /** 标题是否平分宽度 */
    public boolean averageWeight;
    public int selected;
    private final Paint indicatorPaint = new Paint();

    public CoverPatch(Context context) {
        this(context, null);
    }

    public CoverPatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xffe0a030);
    }

    public void setClickChangeListener(ClickChangeListener listener) {
        clickChangeListener = listener;
    }

    public void setOnIsAverageWeight(boolean average) {
        averageWeight = average;
        notifyDataSetChanged();
    }

    /** 行情页: 标题按内容宽度排列 */
    public void setOnQuoteTabWidth() {
        setOnIsAverageWeight(false);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    selectTab(position);
                    if (clickChangeListener != null) clickChangeListener.onClick(position);
                }
            });
            tabsContainer.addView(tab, averageWeight
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /** 选中第 position 个标题 */
    public void selectTab(int position) {
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.getPaint().setFakeBoldText(i == position);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    /** 选中并按深色/浅色主题设置标题文字颜色 */
    public void selectTab(int position, boolean dark) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(dark ? 0xffffffff : 0xff333333);
        }
        selectTab(position);
    }

    public void highlightTab(int position) { selectTab(position); }
    public void setCurrentTab(int position) { selectTab(position); }
    public void setSelectedTab(int position) { selectTab(position); }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab == null) return;
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft() + tab.getPaddingLeft(), getHeight() - h,
                tab.getRight() - tab.getPaddingRight(), getHeight(), indicatorPaint);
    }
}
