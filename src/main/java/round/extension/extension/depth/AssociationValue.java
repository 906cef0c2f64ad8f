package round.extension.extension.depth;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字按钮: 常态与按下/选中两种文字颜色
 */
public class AssociationValue extends TextView {

    public AssociationValue(Context context) {
        super(context);
    }

    public AssociationValue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssociationValue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** @param color 常态颜色 @param activeColor 按下/选中颜色, 0 表示同常态 */
    public void setColorValue(int color, int activeColor) {
        int active = activeColor == 0 ? color : activeColor;
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{active, active, color}));
    }

    public void setTextColorValue(int color, int activeColor) {
        setColorValue(color, activeColor);
    }

    public void setTextBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
        invalidate();
    }
}
