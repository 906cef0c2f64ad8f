/*
 * A line chart view. draw() skips all chart drawing when there are no records; otherwise it draws
 * the axes, then the scale labels 90 down to 0, then for each record a date label below the X
 * axis, a dot whose height maps a value from 0 to 100 onto the plot height, and a line to the next
 * older record. Records are placed from right to left by index, so index 0 is rightmost.
 * setDataItemResult stores the data, and refresh() requests the redraw. The colours depend on the
 * AppStringCatalog.loaded flag.
 */
package morning.prevent.tremendous;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.text2.AppStringCatalog;

import app.ui.products.DensityUtil;

import app.util.text.StringUtils;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import round.establishment.loose.safe.EstablishmentOccupy;

import text.StringDecoder;

public class NoseClient extends View {
    public Paint paint;

    /**
     * startX, bottomMargin, barGap, rightMargin and strokeWidth are pixel values converted from dp
     * in initPaint.
     */
    public float startX = 0f; // 图表有效区的左边X

    public float bottomMargin = 0f;   // 底部免去高

    public float barGap = 0f; // 第一个点跟Y轴的距离

    public float rightMargin = 0f; // 有效区右边距

    public float strokeWidth = 0;

    public EstablishmentOccupy records;

    public NoseClient(Context context) {
        super(context);
        initPaint();
    }

    public NoseClient(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final String formatDate(String input) {
        // Parses the input with one pattern and reformats it with another; if parsing fails, the
        // input is returned unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode("",""));
        String date = input;
        try {
            Date dt = formatter.parse(input);
            formatter = new SimpleDateFormat(StringDecoder.decode("",""));
            date = formatter.format(dt);
        } catch (Exception e) {
        }
        return date;
    }

    public final void drawAxes(Canvas canvas, int measuredWidth, int measuredHeight) {
        if (AppStringCatalog.loaded) {
            paint.setColor(getContext().getResources().getColor(
                    R.color.errorkilling));
        } else {
            paint.setColor(getContext().getResources().getColor(
                    R.color.defensivesort));
        }
        paint.setStrokeWidth(strokeWidth);
        // The Y axis runs from the top down to the plot bottom at startX, and the X axis runs from
        // startX to the full view width.
        canvas.drawLine(startX, 0f, startX, measuredHeight - bottomMargin, paint); // 竖线（Y轴）
        canvas.drawLine(startX, measuredHeight - bottomMargin, measuredWidth, measuredHeight - bottomMargin, paint); // 横线（X轴）
    }

    public final void drawBars(Canvas canvas, int measuredWidth, int measuredHeight) {
        int count = records.size() - 1;   // 间隔个数
        float barLeft = startX + barGap;    // 第一个点的X

        // With density 1, startX 25 and barGap 15 give barLeft 40. A width of 425, rightMargin 25
        // and 5 records (count 4) give gap (425-40-25)/4 = 90, so the points sit at x 40, 130,
        // 220, 310 and 400.
        float gap = (measuredWidth - barLeft - rightMargin) / count; // X轴格间距（格子间的距离）

        float height = measuredHeight;

        // A height of 218 with bottomMargin 18 gives 200/100 = 2 px per unit, so a value of 50
        // maps to centerY 218-18-100 = 100.
        float factor = (height - bottomMargin) / 100;   // Y轴每单位的高度

        float radius = DensityUtil.dpToPx(getContext(), 4);    // 圆点半径

        // Walks from the last index down to 0; since pointX = (count - i) * gap, the last record
        // is drawn leftmost and record 0 rightmost. Null records are skipped.
        for (int i = count; i >= 0; i--) {
            LapWorried item = records.get(i);
            if (item == null) {
                continue;
            }

            String date = formatDate(item.get(StringDecoder.decode("","")));

            float pointX = (count - i) * gap + barLeft;
            if (AppStringCatalog.loaded) {
                paint.setColor(getContext().getResources().getColor(
                        R.color.copydialogue));
            } else {
                paint.setColor(getContext().getResources().getColor(
                        R.color.terrorismcool));
            }
            Rect bounds = new Rect();
            // The text is drawn left-aligned from pointX, so half its measured width is added
            // later to centre the dot above the label.
            paint.getTextBounds(date, 0, date.length(), bounds);
            // The baseline sits strokeWidth above the view bottom, inside the bottom margin under
            // the X axis.
            canvas.drawText(date, pointX,
                    height - strokeWidth, paint);

            String strValue = item.get(StringDecoder.decode("",""));
            float centerY = height - bottomMargin - StringUtils.parseNumber(strValue) * factor;

            float textCenterOffsetX = bounds.width() / 2;
            // 圆点Y限制在图表有效区内
            float pointY = height - bottomMargin - radius;
            float py;
            // Clamps the dot centre into [radius, plot bottom - radius] so the whole circle stays
            // inside the plot; a value of 110 gives a negative centerY, which becomes radius.
            if (centerY < radius) {
                py = radius;
            } else if (centerY > pointY) {
                py = pointY;
            } else {
                py = centerY;
            }

            paint.setColor(getContext().getResources().getColor(R.color.farbelief));
            float px = pointX + textCenterOffsetX;
            canvas.drawCircle(px, py, radius, paint);

            // The line joins this dot to record i-1, which sits one gap to the right. Its far end
            // uses that record's unclamped height, and it is skipped when that record is null.
            int previous = i - 1;
            if (previous >= 0) {
                LapWorried tempItem = records.get(previous);
                if (tempItem != null) {
                    String strTempValue = tempItem.get(StringDecoder.decode("",""));
                    float tempCentY = height - bottomMargin - StringUtils.parseNumber(strTempValue) * factor;

                    paint.setStrokeWidth(strokeWidth);
                    canvas.drawLine(px, py, (count - previous) * gap + barLeft + textCenterOffsetX, tempCentY, paint);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // With null or empty records, only the base View drawing happens.
        if (records == null || records.size() < 1) {
            return;
        }

        int contentWidth = getWidth();
        int measuredHeight = getHeight();

        drawAxes(canvas, contentWidth, measuredHeight);

        drawScale(canvas, contentWidth, measuredHeight);

        drawBars(canvas, contentWidth, measuredHeight);

    }

    public final void drawScale(Canvas canvas, int measuredWidth, int measuredHeight) {
        // Ten labels from 90 down to 0, where label i sits at y = unit*i. With a plot height of
        // 200, "90" is at 20 and "0" is at 200 on the X axis, which matches the dot mapping of
        // value * factor.
        float unit = (measuredHeight - bottomMargin) / 10;

        if (AppStringCatalog.loaded) {
            paint.setColor(getContext().getResources().getColor(
                    R.color.copydialogue));
        } else {
            paint.setColor(getContext().getResources().getColor(
                    R.color.terrorismcool));
        }
        for (int i = 1; i <= 10; i++) {
            canvas.drawText((100 - (i * 10)) + "", 0, (unit * i), paint);
        }
    }

    public final void initPaint() {
        // Text is 9sp and faux bold; the colour set here is overwritten before each drawing step.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.spToPx(getContext(), 9));
        paint.setColor(getContext().getResources().getColor(
                R.color.trainloud));
        paint.setFakeBoldText(true);

        startX = DensityUtil.dpToPx(getContext(), 25);
        bottomMargin = DensityUtil.dpToPx(getContext(), 18);
        barGap = DensityUtil.dpToPx(getContext(), 15);
        rightMargin = DensityUtil.dpToPx(getContext(), 25);
        strokeWidth = DensityUtil.dpToPx(getContext(), 1);
    }

    public void refresh() {
        // setDataItemResult does not redraw, so call this after setting new records.
        invalidate();
    }

    public void setDataItemResult(EstablishmentOccupy records) {
        this.records = records;
    }
}
