/*
 * Subclass of ExecutiveFlesh whose two-argument constructor turns on a strike-through line in its
 * text paint.
 */
package yesterday.given.shadow.blind;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import round.inside.pop.ExecutiveFlesh;

/**
 * 带删除线的文本控件
 */
public class YellGround extends ExecutiveFlesh {
    public YellGround(Context context) {
        super(context);
    }

    public YellGround(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this XML-inflation constructor sets the flag, and setFlags replaces every other
        // paint flag, such as anti-aliasing, with strike-through alone.
        TextPaint tp = this.getPaint();
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public YellGround(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
