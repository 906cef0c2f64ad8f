// Stands in for SmartRefreshLayout 1.x's ClassicsFooter (pull-to-refresh library): a spinner shown while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends FrameLayout implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
        setMinimumHeight(size * 3 / 2);
    }

    @Override
    public View getView() {
        return this;
    }
}
