package brilliant.path.coalition.third;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/**
 * 列表刷新/加载中的指示: 居中转动的圆弧
 */
public class DesignerFact extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DesignerFact(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xff999999);
    }

    @Override
    public void onDraw(Canvas c) {
        float r = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float start = (SystemClock.uptimeMillis() / 2) % 360;
        c.drawArc(cx - r, cy - r, cx + r, cy + r, start, 270, false, paint);
    }
}
