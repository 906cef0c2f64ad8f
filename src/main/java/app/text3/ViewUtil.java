/*
 * Static helpers for chart views, sharing state that init sets up: fling velocity limits and
 * DisplayMetrics. dpToPx and pxToDp depend on init having received a Context; before that they
 * return their input unchanged. Text helpers measure strings with a Paint. drawText places text by
 * anchor and rotation, reusing the shared textBounds and fontMetrics scratch objects on each call.
 * The remaining helpers find the item nearest to an x value, round numbers to one significant
 * digit and turn that into a decimal count, step to the next double, and clear velocity when
 * pointers move in opposite directions.
 */
package app.text3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import app.chart.Size;

import chart.axis.AnimationEasing.AxisAlignment;

import app.chart.layout.PositionedItem;

import app.text.format.ValueFormatter;

import format.FloatFormatter;

import text.StringDecoder;

public abstract class ViewUtil {
    public static final int[] EMPTY = {};

    public static int minFlingVelocity = 50;
    public static int maxFlingVelocity = 8000;

    /**
     * These scratch objects are overwritten by every drawText call, so their contents hold only
     * until the next call.
     */
    public static Rect textBounds = new Rect();
    public static Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public static DisplayMetrics displayMetrics;

    public static int getMinFlingVelocity() {
        return minFlingVelocity;
    }

    public static int getMaxFlingVelocity() {
        return maxFlingVelocity;
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];

        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }

        return array;
    }

    public static String[] toStringArray(List<String> list) {
        String[] array = new String[list.size()];

        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }

        return array;
    }

    public static float pxToDp(float px) {
        DisplayMetrics dm = ViewUtil.displayMetrics;
        if (dm == null) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return px;
        }
        // The density factor is densityDpi over 160. For example, at 480 dpi the factor is 3, so
        // 30 px becomes 10 dp.
        return px / (dm.densityDpi / 160f);
    }

    public static float dpToPx(float dp) {
        DisplayMetrics dm = ViewUtil.displayMetrics;
        if (dm == null) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return dp;
        }
        // This is the inverse of pxToDp. At 480 dpi, 10 dp becomes 30 px.
        return dp * (dm.densityDpi / 160f);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressLint("NewApi")
    public static void postInvalidate(View view) {
        view.postInvalidateOnAnimation();
    }

    public static int getTextWidth(Paint paint, String demoText) {
        // The measured advance width is truncated to int, so 12.9 becomes 12.
        int width = (int) paint.measureText(demoText);
        return width;
    }

    public static int getTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        // Measures the glyph ink bounds of this exact string, so the result varies with the
        // characters. getTextHeightMetric instead uses font-wide metrics.
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    public static float getTextHeightMetric(Paint paint) {
        Paint.FontMetrics m = paint.getFontMetrics();
        return m.descent - m.ascent;
    }


    public static float getLineHeight(final Paint p) {
        final Paint.FontMetrics fm = p.getFontMetrics();
        // ascent and top are negative, so for example ascent -28, top -32 and bottom 8 give -28 +
        // 32 + 8 = 12.
        return fm.ascent - fm.top + fm.bottom;
    }


    public static Size getTextSize(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return new Size(r.width(), r.height());
    }


    public static PositionedItem findClosest(List<PositionedItem> list, float value, AxisAlignment axisDependency) {
        PositionedItem closestDataSet = null;
        float minimum = Float.MAX_VALUE;
        for (PositionedItem ds :
                list) {
            // A null axisDependency lets every item take part. The comparison is strict, so on a
            // tie the earlier item wins, and an empty or fully filtered list returns null.
            if (axisDependency != null && ds.renderer.getAxisAlignment() != axisDependency) {
                continue;
            }
            float distance = Math.abs(ds.startX - value);
            if (distance < minimum) {
                minimum = distance;
                closestDataSet = ds;
            }
        }

        return closestDataSet;
    }

    public static float findMinDistance(List<PositionedItem> list, float val, AxisAlignment axisDependency) {
        float minimum = Float.MAX_VALUE;

        for (PositionedItem ds :
                list) {
            // Unlike findClosest, null is not a wildcard here. Only items whose alignment equals
            // axisDependency count, and if none do, the result is Float.MAX_VALUE.
            if (ds.renderer.getAxisAlignment() != axisDependency)
                continue;
            float distance = Math.abs(ds.startX - val);
            if (distance < minimum) {
                minimum = distance;
            }
        }
        return minimum;
    }

    public static int getDecimalPlaces(float val) {
        // Gives the decimals needed after rounding to one significant digit. For 0.0123 the
        // rounded value is 0.01, so ceil(2) + 2 gives 4; for 123 it is 100, so -2 + 2 gives 0. For
        // 0 the log is negative infinity, the cast gives Integer.MAX_VALUE and adding 2 wraps
        // negative. For a negative value the log is NaN, which casts to 0, giving 2.
        return (int) Math.ceil(-Math.log10(roundSignificant(val))) + 2;
    }

    public static float roundSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0)
            return 0;
        // d is the ceiling of log10 of the absolute value, and power = 1 - d scales the value to
        // between 1 and 10. For 0.0123, d is -1 and power is 2, so 1.23 rounds to 1 and dividing
        // by 100 gives 0.01.
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int power = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, power);
        final long wholeNumber = Math.round(number * magnitude);
        return wholeNumber / magnitude;
    }

    public static void init(Context context) {
        // Without a Context, the unscaled static ViewConfiguration limits are used and
        // displayMetrics stays unset, so dp conversions stay pass-through.
        if (context == null) {
            ViewUtil.minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            ViewUtil.maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
            Log.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        } else {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            ViewUtil.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
            ViewUtil.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();

            // Fetch display dimensions and scale factor for converting between dp // px units.
            Resources res = context.getResources();
            ViewUtil.displayMetrics = res.getDisplayMetrics();
        }
    }

    public static boolean isNullOrSpecial(ValueFormatter formatter) {
        // Returns true when no formatter is given or when the formatter is a FloatFormatter.
        return (formatter == null || (formatter instanceof FloatFormatter));
    }

    /**
     * Returns the smallest double greater than d.
     */
    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY)
            return Double.POSITIVE_INFINITY;
        else {
            // Adding 0.0 turns -0.0 into +0.0, so the bit increment starts from positive zero.
            d += 0.0;
            // Doubles are stored as a sign bit plus magnitude. Adding 1 to a non-negative value's
            // bits raises it, and subtracting 1 from a negative value's bits shrinks its
            // magnitude, which also raises it.
            return Double.longBitsToDouble(Double.doubleToRawLongBits(d) +
                    ((d >= 0.0) ? +1L : -1L));
        }
    }

    public static void drawText(
            Canvas c, String text, float x, float y, Paint paint,
            PointF anchor, float angleDegrees) {

        float drawOffsetX = 0.f;
        float drawOffsetY = 0.f;

        float lineHeight = paint.getFontMetrics(fontMetrics);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // ascent is negative, so this shifts the baseline down and y becomes the top of the text.
        // Subtracting textBounds.left makes the ink start at x.
        drawOffsetY += -fontMetrics.ascent;
        drawOffsetX -= textBounds.left;

        // 记忆这个align
        Paint.Align originalTextAlign = paint.getTextAlign();
        // The offsets assume left alignment; the caller's alignment is restored at the end.
        paint.setTextAlign(Paint.Align.LEFT);

        if (angleDegrees != 0.f) {

            // Move the text drawing rect in a way that it always rotates around its center
            drawOffsetX -= textBounds.width() * 0.5f;
            drawOffsetY -= lineHeight * 0.5f;

            float translateX = x;
            float translateY = y;

            // Move the "outer" rect relative to the anchor, assuming its centered
            if (anchor.x != 0.5f || anchor.y != 0.5f) {
                final Size rotatedSize = computeRotatedSize(textBounds.width(), lineHeight, angleDegrees);

                // The shift uses the size of the rotated box. With anchor (0,0) and a rotated size
                // of 40 by 20, the center moves by +20 and +10, so x,y becomes the top-left of the
                // rotated box.
                translateX -= rotatedSize.width * (anchor.x - 0.5f);
                translateY -= rotatedSize.height * (anchor.y - 0.5f);
            }

            c.save();
            c.translate(translateX, translateY);
            c.rotate(angleDegrees);

            c.drawText(text, drawOffsetX, drawOffsetY, paint);

            c.restore();
        } else {

            // The anchor is a fraction of the text box. For example, (0.5, 1) centers the text
            // horizontally on x and puts its line bottom at y.
            if (anchor.x != 0.f || anchor.y != 0.f) {
                drawOffsetX -= textBounds.width() * anchor.x;
                drawOffsetY -= lineHeight * anchor.y;
            }

            c.drawText(text, drawOffsetX + x, drawOffsetY + y, paint);
        }

        paint.setTextAlign(originalTextAlign);
    }


    public static Size computeRotatedSize(final float width, final float height, final float degrees) {
        // The constant is pi/180, which converts degrees to radians.
        return computeRotatedSizeRadians(width, height, degrees * 0.017453292F);
    }

    public static Size computeRotatedSizeRadians(final float width, final float height, final float radians) {
        double angle = radians;

        // This is the axis-aligned box of a rotated rectangle. At 90 degrees, 100 by 20 becomes 20
        // by 100; at 45 degrees both sides are about 84.9.
        final float newWidth = Math.abs((float) Math.cos(angle) * width) + Math.abs((float) Math.sin(angle) * height);
        final float newHeight = Math.abs(width * (float) Math.sin(angle)) + Math.abs(height * (float) Math.cos(angle));

        return new Size(newWidth, newHeight);
    }

    public static void clearOpposingVelocity(final MotionEvent event, final VelocityTracker velocityTracker) {
        // The units of 1000 ms give pixels per second, capped at maxFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

        final int activePointerIndex = event.getActionIndex();
        final int activePointerId = event.getPointerId(activePointerIndex);

        final float vX = velocityTracker.getXVelocity(activePointerId);
        final float vY = velocityTracker.getYVelocity(activePointerId);

        final int count = event.getPointerCount();

        for (int i = 0; i < count; i++) {
            // loop through all active pointers
            if (i == activePointerIndex) continue;

            final int pointerId = event.getPointerId(i);

            final float iX = velocityTracker.getXVelocity(pointerId);
            final float iY = velocityTracker.getYVelocity(pointerId);

            // A negative dot product means the two velocity vectors are more than 90 degrees
            // apart. For example, (100, 0) against (-50, 0) gives -5000.
            final float result = iX * vX + iY * vY;
            final boolean opposingVelocity = result < 0.f;

            if (opposingVelocity) {
                // We have an active pointer with opposing velocity. Clear the
                // active pointer velocity.
                velocityTracker.clear();
                break;
            }
        }

    }

}
