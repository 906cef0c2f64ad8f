package round.designer.natural.connect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈: 图片用启动时设定的 progressDrawable
 */
public class MerelyGiant extends ProgressBar {

    public static Drawable progressDrawable;

    public MerelyGiant(Context context) {
        this(context, null);
    }

    public MerelyGiant(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (progressDrawable != null && progressDrawable.getConstantState() != null) {
            setIndeterminateDrawable(progressDrawable.getConstantState().newDrawable());
        }
    }
}
