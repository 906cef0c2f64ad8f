package round.business.deliver.senate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 产品条目的布局容器
 */
public class SurprisingGlad extends LinearLayout {

    public SurprisingGlad(Context context) {
        super(context);
    }

    public SurprisingGlad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurprisingGlad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
