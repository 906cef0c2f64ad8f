package model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.ui2.ButtonClickListener;

/** Builds a styled text piece by piece: coloured parts and tappable parts. */
public class DataCache {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public DataCache append(String text, int color) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Makes the last occurrence of {@code text} tappable (appending it when absent); the listener gets its start index. */
    public DataCache addClickable(String text, final ButtonClickListener listener) {
        int start = builder.toString().lastIndexOf(text);
        if (start < 0) {
            start = builder.length();
            builder.append(text);
        }
        final int id = start;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onButtonClick(id);
            }
        }, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void clear() {
        builder.clear();
        builder.clearSpans();
    }

    public CharSequence build() {
        return builder;
    }
}
