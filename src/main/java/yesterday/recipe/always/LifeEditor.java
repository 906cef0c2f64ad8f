/*
 * Custom view that draws a circular progress ring: a full background circle, then a clockwise arc
 * from the bottom whose sweep is current/max of 360 degrees.
 */
package yesterday.recipe.always;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import hyh.ph.bn.R;

import text.StringDecoder;

public class LifeEditor extends View{
    public final static String keyString = StringDecoder.decode("", "");
    public Paint paint;
    public int current = 1;
    public int max = 100;
    /**
     * size is the measured width, so the ring assumes a square view; strokeWidth insets both
     * shapes.
     */
    public float size, strokeWidth = 15;
    public RectF arcRect;
    public Rect bounds;
    public LifeEditor(Context context) {
        this(context,null);
    }

    public LifeEditor(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LifeEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
        paint.setAntiAlias(true);
        arcRect=new RectF();
        bounds=new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.amongbone));
        // The radius is size/2 minus the stroke width, which matches the arc rectangle inset
        // below, so the arc lies on the circle.
        canvas.drawCircle(size*0.5f,size*0.5f,size*0.5f-strokeWidth,paint);
        paint.setColor(getResources().getColor(R.color.videoguarantee));
        arcRect.set(strokeWidth,strokeWidth,size-strokeWidth,size-strokeWidth);
        // Integer math: current 25 and max 100 give a 90-degree sweep starting at 90 degrees, the
        // bottom; max 0 throws ArithmeticException.
        canvas.drawArc(arcRect,90f,current*360/max,false,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.size=getMeasuredWidth();
    }

    public void setMax(int max) {
        // This does not invalidate, so a new max shows only at the next redraw.
        this.max = max;
    }
    public void setCurrent(int value){
        this.current=value;
        invalidate();
    }
}
