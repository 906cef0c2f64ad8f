// Stands in for the lljjcoder city picker's WheelView (not served here): a wheel that shows the items of its adapter
// (built on the platform NumberPicker); cyclic when the picker wraps its selector wheel.
package com.lljjcoder.style.citypickerview.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {
    public interface ViewAdapter {
        int getItemsCount();

        CharSequence getItemText(int index);
    }

    private ViewAdapter viewAdapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(ViewAdapter adapter) {
        viewAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(adapter.getItemText(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public ViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public boolean isCyclic() {
        return getWrapSelectorWheel();
    }
}
