package cookie.prayer.bunch.eventually;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片按钮: 可按常态/按下两种颜色着色
 */
public class VisitRetain extends ImageView {

    public VisitRetain(Context context) {
        super(context);
    }

    public VisitRetain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisitRetain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 两者都为 0 时去掉着色, 显示原图 */
    public void setColorValue(int color, int pressedColor) {
        if (color == 0 && pressedColor == 0) {
            setImageTintList(null);
            return;
        }
        int pressed = pressedColor == 0 ? color : pressedColor;
        setImageTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{pressed, pressed, color}));
    }

    public void setImageResource(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
