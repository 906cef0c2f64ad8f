package round.inside.track.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 勾选框
 */
public class ImaginationLegend extends CheckBox {

    public ImaginationLegend(Context context) {
        super(context);
    }

    public ImaginationLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImaginationLegend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
