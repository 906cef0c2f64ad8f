/*
 * Frame layout that wraps its background in a MaskedDrawable and masks it with a rounded rectangle
 * matching a target view's bounds. setView records that rectangle in left, top, right and bottom.
 * setView and each layout pass rebuild the mask from those fields, and a press inside the same
 * rectangle is consumed and reported to the click listener with id 0.
 */
package complicated.ought.individual.galaxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.drawable.mask.MaskedDrawable;

import app.ui2.ButtonClickListener;

public class TrainingAdditional extends FrameLayout {

    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public View targetView;
    public MaskedDrawable shadowHelper;

    public ButtonClickListener clickListener;

    public Context context;

    public TrainingAdditional(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public TrainingAdditional(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public TrainingAdditional(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // 用可设置遮罩的Drawable包装原背景
        shadowHelper = new MaskedDrawable(getBackground() != null ? getBackground() : new ColorDrawable(Color.TRANSPARENT));
        setBackground(shadowHelper);

    }

    @SuppressLint("NewApi")
    public final void updateClipPath() {
        // With no target view the mask is left as it was, not cleared; the corner radius is 5 dp
        // on both axes.
        Path maskPath = null;
        if (targetView != null) {
            maskPath = new Path();
            maskPath.addRoundRect(left, top, right, bottom, dpToPx(context, 5), dpToPx(context, 5), Path.Direction.CW);
        }
        if (maskPath != null)
            shadowHelper.setMask(maskPath);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The rectangle comes from the fields set by setView, not from this method's parameters,
        // which only shadow them here.
        super.onLayout(changed, left, top, right, bottom);
        updateClipPath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Bounds are inclusive and in this view's coordinates. The press is consumed even when
            // no listener is set, while presses outside the rectangle go to the default handling.
            if (x >= left && x <= right && y >= top && y <= bottom) {
                if (clickListener != null)
                    clickListener.onButtonClick(0);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setView(View view, int left, int top) {
        this.targetView = view;
        this.left = left;
        this.top = top;
        // Uses the target's current size, which is zero before that view has been laid out, giving
        // an empty rectangle.
        this.right = left + view.getWidth();
        this.bottom = top + view.getHeight();
        updateClipPath();
        invalidate();
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, cast to 14.
        return (int) (dp * density + 0.5f);
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
