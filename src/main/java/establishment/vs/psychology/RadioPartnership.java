package establishment.vs.psychology;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条: 顶部一条随进度变长的细线, 加载完成后隐藏
 */
public class RadioPartnership extends View {

    public int progress;
    private final Paint paint = new Paint();

    public RadioPartnership(Context context) {
        this(context, null);
    }

    public RadioPartnership(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffe0a030);
    }

    public void start() {
        progress = 0;
        showProgress();
    }

    public void showProgress() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setProgress(int value) {
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    /** 网页回报的进度: 只前进不后退, 到 100 即完成 */
    public void setWebProgress(int value) {
        if (value > progress) setProgress(value);
        if (value >= 100) complete();
    }

    public void complete() {
        setProgress(100);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 300);
    }

    public void hideProgress() {
        complete();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
