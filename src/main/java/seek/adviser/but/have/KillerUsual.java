package seek.adviser.but.have;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 价格文字
 */
public class KillerUsual extends TextView {

    public KillerUsual(Context context) {
        super(context);
    }

    public KillerUsual(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KillerUsual(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
