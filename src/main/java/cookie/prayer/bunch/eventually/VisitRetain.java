package cookie.prayer.bunch.eventually;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标加文字的按钮: 图标在文字左侧 (只有图标时即图标按钮), 文字有常态与按下/选中两种颜色
 */
public class VisitRetain extends TextView {

    public VisitRetain(Context context) {
        super(context);
    }

    public VisitRetain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisitRetain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** @param pressedColor 0 表示同常态颜色 */
    public void setColorValue(int color, int pressedColor) {
        int pressed = pressedColor == 0 ? color : pressedColor;
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{pressed, pressed, color}));
    }

    public void setImageResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setImageResource(Bitmap bitmap) {
        setCompoundDrawablesWithIntrinsicBounds(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap),
                null, null, null);
    }
}
