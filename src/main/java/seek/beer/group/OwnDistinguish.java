package seek.beer.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片按钮 (选中状态由选择器图片表现)
 */
public class OwnDistinguish extends ImageView {

    public OwnDistinguish(Context context) {
        super(context);
    }

    public OwnDistinguish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OwnDistinguish(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
