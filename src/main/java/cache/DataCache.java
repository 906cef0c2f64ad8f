package cache;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** 分段着色文本：逐段追加带颜色的文字，最后生成可显示的文本 */
public class DataCache {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public DataCache append(String text, int color) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return new SpannableStringBuilder(builder);
    }

    public void clear() {
        builder.clear();
        builder.clearSpans();
    }
}
