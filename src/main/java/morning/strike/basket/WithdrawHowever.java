/*
 * A horizontally scrolling tab strip tied to a ViewPager, where each tab shows a status icon above
 * its title. setViewPager registers pageListener and calls populateTabs, which builds one tab per
 * adapter page and, after the next layout, scrolls to the pager's current page. While the pager is
 * dragged, the strip scrolls in step with it, and when the pager is idle it snaps to the current
 * item. currentPosition marks progress: it picks each tab's icon and limits which tabs respond to
 * clicks. Tab widths come from LayoutParams chosen by title length and isAverageWeight.
 */
package morning.strike.basket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import text.StringDecoder;

import hyh.ph.bn.R;
import app.common2.ScreenUtil;

public class WithdrawHowever extends HorizontalScrollView {
    public ViewPager viewPager;

    public final PageChangeListener pageListener = new PageChangeListener();

    public boolean isAverageWeight = true;

    public int selectedPosition = 0;
    /**
     * scrollOffset (dp) and textSize (sp) hold density-independent values only until the
     * constructor converts them, so all later reads are in pixels.
     */
    public int scrollOffset     = 52;
    public int textSize         = 14;
    public int textColor        = 0xff666666;
    public Typeface typeface = null;
    public int textStyle = Typeface.NORMAL;
    public int lastScrollX      = 0;
    public int currentPosition  = 0;
    /**
     * pageCount stays 0 until populateTabs runs, and scrollToTab does nothing while it is 0.
     */
    public int pageCount;

    public Context context;
    public LinearLayout tabContainer;
    /**
     * These LayoutParams instances are shared by every tab. Replacing them in setOnIsAverageWeight
     * affects only tabs added afterwards.
     */
    public LinearLayout.LayoutParams defaultTabParams, shortTitleParams,
            longTitleParams;

    public WithdrawHowever(Context context) {
        this(context, null);
    }

    public WithdrawHowever(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithdrawHowever(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context                    = context;

        // Fill-viewport lets the tab container stretch to the view's width, so weighted tabs can
        // divide that width between them.
        setFillViewport(true);
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, at density 2.0 and font scale 1.0, scrollOffset becomes 104 px and textSize
        // becomes 28 px.
        scrollOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        textSize     = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, dm);


        defaultTabParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // With weighted params, three tabs where one title is long split the width 1.2:1:1, giving
        // that tab about 37.5%.
        shortTitleParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1.0f); // width:0, weight:1=>平分全部

        longTitleParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1.2f); // width:0, weight:1.2=>放大1.2
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // If positionOffset is 0.5 on a 200 px tab, the strip scrolls 100 px past that tab's
            // left edge (before scrollOffset).
            selectedPosition = position;
            int tabWidth = tabContainer.getChildAt(position).getWidth();
            int newScrollX = (int) (tabWidth * positionOffset);
            alignScroll(WithdrawHowever.this, position, newScrollX);

            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // On settling, the strip re-aligns to the current item with no extra offset, so a drag
            // that stops partway leaves no leftover scroll.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                alignScroll(WithdrawHowever.this, viewPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    public final void addTabView(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on tabs before currentPosition are ignored.
                if(position >= currentPosition)
                    viewPager.setCurrentItem(position);
            }
        });
        tabView.setPadding(0,0,0,0);
        // A title longer than two characters gets longTitleParams. The adapter must return a
        // non-null title for every position.
        if (viewPager.getAdapter().getPageTitle(position).toString().length() > 2) {
            // position is used as the child index, so tabs must be added in ascending order from
            // 0, as populateTabs does.
            tabContainer.addView(tabView, position, isAverageWeight?longTitleParams:defaultTabParams);
        } else {
            tabContainer.addView(tabView, position, isAverageWeight?shortTitleParams:defaultTabParams);
        }
    }

    public final void scrollToTab(int position, int newScrollX) {
        if (pageCount == 0) {
            return;
        }

        // Example: tab 2 with its left edge at 300 px, newScrollX 50 and scrollOffset 104 gives
        // 300 + 50 - 104 = 246.
        int scrollX = tabContainer.getChildAt(position).getLeft() + newScrollX;

        // 除第一个标签的起始位置外，都向左预留 scrollOffset 的距离
        if (position > 0 || newScrollX > 0) {
            scrollX -= scrollOffset;
        }

        // Skipping an unchanged target avoids repeated scrollTo calls while onPageScrolled fires
        // during a drag.
        if (scrollX != lastScrollX) {
            lastScrollX = scrollX;
            scrollTo(scrollX, 0);
        }
    }

    public final void createTab(int position, String text) {
        LinearLayout llAll     = new LinearLayout(context);
        llAll.setOrientation(LinearLayout.VERTICAL);
        llAll.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llAll.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setMinimumHeight((int)(24 * ScreenUtil.getInstance().getDensity(context)));

        // Earlier tabs get one icon, the current tab a second and later tabs a third. The icon is
        // fixed when the tab is created, so a new currentPosition changes icons only after
        // populateTabs rebuilds the tabs.
        if(position < currentPosition) {
            imageView.setImageResource(R.mipmap.classcurrent);
        } else if (position == currentPosition) {
            imageView.setImageResource(R.mipmap.pointcontext);
        } else {
            imageView.setImageResource(R.mipmap.knifesave);
        }
        llAll.addView(imageView);


        TextView tab = new TextView(getContext());
        tab.setPadding(0,(int)(4 * ScreenUtil.getInstance().getDensity(context)),0,(int)(-2 * ScreenUtil.getInstance().getDensity(context)));
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        // textSize is already in pixels, so it is applied as PX to avoid scaling it twice.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setTypeface(typeface, textStyle);
        tab.setTextColor(textColor);
        llAll.addView(tab);
        addTabView(position, llAll);
    }

    /**
     * Click gating takes effect at once, because each click listener reads this field at click
     * time.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    // 外部接口，设置是平均分屏，还是普通情况
    public void setOnIsAverageWeight(boolean isAverageWeight){
        // Only the params objects are replaced here. addTabView still chooses between them using
        // the isAverageWeight field, which this method does not change.
        if (isAverageWeight){ // 平均分屏
            defaultTabParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            shortTitleParams = new LinearLayout.LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1.0f); // width:0, weight:1=>平分全部

            longTitleParams = new LinearLayout.LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1.2f); // width:0, weight:1.2=>放大1.2
        }else{
            // In this branch tabs get a fixed width of 200 raw pixels, not dp, with no weight.
            defaultTabParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            shortTitleParams = new LinearLayout.LayoutParams(200,
                    LayoutParams.MATCH_PARENT);

            longTitleParams = new LinearLayout.LayoutParams(200,
                    LayoutParams.MATCH_PARENT);
        }
    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        // An adapter is required because populateTabs reads its count and titles.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        viewPager.addOnPageChangeListener(pageListener);
        populateTabs();
    }

    public void populateTabs() {
        // Clearing first lets this method run again after the adapter changes without duplicating
        // tabs, and keeps child indexes equal to page positions.
        tabContainer.removeAllViews();
        pageCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            String titleStr    = title.toString();
            createTab(i, titleStr);
        }
        // Scrolling waits for layout, because tab left edges are 0 before measurement. The
        // listener removes itself so it runs once. Its removal call needs a newer API level, hence
        // the lint suppression.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        selectedPosition = viewPager.getCurrentItem();
                        alignScroll(WithdrawHowever.this, selectedPosition, 0);
                    }
                });
    }

    /**
     * Every scroll path in this class passes through this wrapper to scrollToTab.
     */
    public static void alignScroll(WithdrawHowever tabStrip, int position, int newScrollX) {
        tabStrip.scrollToTab(position, newScrollX);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must come from onSaveInstanceState. Only selectedPosition is restored, and it
        // is not scrolled to here.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.selectedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = selectedPosition;
        return savedState;
    }

    public static class SavedState extends BaseSavedState {
        public int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Superclass data goes first, which matches the Parcel constructor, where super reads
            // its part before selectedPosition is read.
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
