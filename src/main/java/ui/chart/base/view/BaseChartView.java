package ui.chart.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.chart.animation.ChartValueAnimator;
import app.chart2.AbstractChartRenderer;
import app.chart4.MatrixSyncListener;
import app.chart8.ValueAxisRenderer;
import app.model.Sample;
import app.style.TextStyle;
import app.text3.ViewUtil;
import chart.ChartDataProvider;
import chart.animation.PhaseAnimator;
import chart.axis.AnimationEasing;
import chart.render.AxisRenderer;
import chart.renderer.XAxisRenderer;
import chartdata.BarData;
import highlight.Highlight;
import listener.ChartValueSelectedListener;
import transform.Transformer;
import viewport.ChartContext;
import xaxis.XAxis;

/**
 * 带坐标轴的图表视图: 数据范围、坐标转换、拖动/缩放、高亮与绘制流程.
 *
 * @param <D> 图表数据类型
 */
public abstract class BaseChartView<D extends BarData<?>> extends View implements ChartDataProvider {

    public D data;

    public ChartContext viewPort;

    public PhaseAnimator animator;

    public Highlight[] highlights;

    public boolean markersEnabled = true;

    public XAxis xAxisInfo;
    public AnimationEasing axisLeft;
    public AnimationEasing axisRight;

    public Transformer leftTransformer;
    public Transformer rightTransformer;

    public AxisRenderer rendererLeftYAxis;
    public AxisRenderer rendererRightYAxis;
    public XAxisRenderer rendererXAxis;

    /** 数据渲染器 */
    public AbstractChartRenderer paintSource;

    public Legend legend = new Legend();

    public ChartValueSelectedListener selectionListener;
    public MatrixSyncListener gestureListener;

    public float xChartMin = 0f;
    public float xChartMax = 0f;
    public float deltaX = 1f;

    public int maxVisibleCount = 100;
    public float minOffset = 15f;
    public float extraRightOffset = 0f;
    public float extraBottomOffset = 0f;
    public boolean customViewPortOffsets = false;

    public boolean drawBorders = false;
    public Paint borderPaint;
    public String description = "";
    public String noDataText = "";
    public Paint infoPaint;

    public boolean dragEnabled = true;
    public boolean scaleXEnabled = true;
    public boolean scaleYEnabled = true;
    public boolean pinchZoom = false;
    public boolean doubleTapToZoom = true;
    public boolean autoScaleMinMax = false;
    public boolean logEnabled = false;
    public boolean dragDeceleration = true;
    public float dragFriction = 0.9f;
    public float decelerationVelocity = 0f;
    public long decelerationLastTime = 0L;

    /** 加载中时不响应触摸 */
    public boolean loading = false;

    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    /**
     * 图例: 在内容区域左上角依次写出各数据集的名称.
     */
    public static class Legend extends TextStyle {

        public Legend() {
            visible = false;
        }

        public void setEnabled(boolean enabled) {
            visible = enabled;
        }

        public void draw(Canvas c, BarData<?> data, ChartContext viewPort, Paint paint) {
            if (!visible) {
                return;
            }
            paint.setTextSize(ViewUtil.dpToPx(textSize));
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = viewPort.contentLeft() + paddingHorizontal;
            float y = viewPort.contentTop() + paint.getTextSize() + paddingVertical;
            for (Object set : data.getDataSets()) {
                String label = BarData.getLabel(set);
                if (label == null || label.isEmpty()) {
                    continue;
                }
                c.drawText(label, x, y, paint);
                x += paint.measureText(label) + paddingHorizontal * 2f;
            }
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(ViewUtil.dpToPx(12f));
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    public BaseChartView(Context context) {
        super(context);
        prepareChart();
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareChart();
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        prepareChart();
    }

    /**
     * 创建视口、坐标轴、转换器与渲染器.
     */
    public void prepareChart() {
        ViewUtil.init(getContext());
        minOffset = ViewUtil.dpToPx(minOffset);
        viewPort = new ChartContext();
        animator = new PhaseAnimator(animation -> postInvalidate());
        axisLeft = new AnimationEasing(AnimationEasing.AxisAlignment.LEFT);
        axisRight = new AnimationEasing(AnimationEasing.AxisAlignment.RIGHT);
        xAxisInfo = new XAxis();
        leftTransformer = new Transformer(viewPort);
        rightTransformer = new Transformer(viewPort);
        rendererLeftYAxis = new AxisRenderer(viewPort, axisLeft, leftTransformer);
        rendererRightYAxis = new AxisRenderer(viewPort, axisRight, rightTransformer);
        rendererXAxis = new XAxisRenderer(viewPort, xAxisInfo, leftTransformer);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(ViewUtil.dpToPx(1f));
        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(ViewUtil.dpToPx(12f));

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                decelerationVelocity = 0f;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled) {
                    return false;
                }
                Matrix m = new Matrix(viewPort.getMatrixTouch());
                m.postTranslate(-distanceX, scaleYEnabled ? -distanceY : 0f);
                applyTouchMatrix(m);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (dragEnabled && dragDeceleration) {
                    decelerationVelocity = velocityX;
                    decelerationLastTime = System.currentTimeMillis();
                    postInvalidateOnAnimation();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                Highlight[] current = highlights;
                if (h == null || (current != null && current.length > 0 && current[0] != null
                        && current[0].getXIndex() == h.getXIndex())) {
                    highlightValue(null, true);
                } else {
                    highlightValue(h, true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                highlightValue(getHighlightByTouchPoint(e.getX(), e.getY()), true);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapToZoom) {
                    applyTouchMatrix(viewPort.zoom(1.4f, scaleYEnabled ? 1.4f : 1f, e.getX(), e.getY()));
                }
                return doubleTapToZoom;
            }
        });
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                float sx = scaleXEnabled ? scale : 1f;
                float sy = scaleYEnabled && pinchZoom ? scale : 1f;
                applyTouchMatrix(viewPort.zoom(sx, sy, detector.getFocusX(), detector.getFocusY()));
                return true;
            }
        });
    }

    public void applyTouchMatrix(Matrix m) {
        viewPort.refresh(m, this, true);
        if (gestureListener != null) {
            gestureListener.syncCharts();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || loading) {
            return false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            handled = gestureDetector.onTouchEvent(event) || handled;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (decelerationVelocity == 0f) {
            return;
        }
        long now = System.currentTimeMillis();
        decelerationVelocity *= dragFriction;
        float distance = decelerationVelocity * ((now - decelerationLastTime) / 1000f);
        decelerationLastTime = now;
        Matrix m = new Matrix(viewPort.getMatrixTouch());
        m.postTranslate(distance, 0f);
        applyTouchMatrix(m);
        if (Math.abs(decelerationVelocity) >= 1f) {
            postInvalidateOnAnimation();
        } else {
            decelerationVelocity = 0f;
        }
    }

    public void setData(D data) {
        this.data = data;
        highlights = null;
        notifyDataChanged();
    }

    public D getData() {
        return data;
    }

    /**
     * 数据变化后重算范围、刻度与偏移.
     */
    public void notifyDataChanged() {
        if (data == null) {
            return;
        }
        if (paintSource != null) {
            paintSource.refresh();
        }
        calcMinMax();
        if (logEnabled) {
            Log.i("BaseChartView", "x: " + data.getXValCount() + ", y: " + data.getYMin() + " ~ " + data.getYMax());
        }
        xAxisInfo.values = data.getXVals();
        calculateOffsets();
        postInvalidate();
    }

    public void refresh() {
        notifyDataChanged();
    }

    public void calcMinMax() {
        if (autoScaleMinMax) {
            data.calcMinMax(getLowestVisibleXIndex(), getHighestVisibleXIndex());
        } else {
            data.calcMinMax(0, data.getXValCount());
        }
        axisLeft.calculate(data.getYMin(AnimationEasing.AxisAlignment.LEFT), data.getYMax(AnimationEasing.AxisAlignment.LEFT));
        axisRight.calculate(data.getYMin(AnimationEasing.AxisAlignment.RIGHT), data.getYMax(AnimationEasing.AxisAlignment.RIGHT));
        xChartMin = 0f;
        xChartMax = Math.max(data.getXValCount() - 1, 0);
        deltaX = Math.max(Math.abs(xChartMax - xChartMin), 1f);
        xAxisInfo.axisMinimum = xChartMin;
        xAxisInfo.axisMaximum = xChartMax;
        xAxisInfo.axisRange = xChartMax - xChartMin;
    }

    /**
     * 按坐标轴标签所需空间计算内容区域.
     */
    public void calculateOffsets() {
        if (!customViewPortOffsets) {
            float left = minOffset + requiredWidth(rendererLeftYAxis, axisLeft);
            float right = minOffset + requiredWidth(rendererRightYAxis, axisRight) + ViewUtil.dpToPx(extraRightOffset);
            float bottom = minOffset + ViewUtil.dpToPx(extraBottomOffset);
            float top = minOffset;
            if (xAxisInfo.isEnabled() && xAxisInfo.isDrawLabels()) {
                float labelHeight = ViewUtil.getTextHeight(rendererXAxis.fillPaint, "Q") + ViewUtil.dpToPx(4f);
                if (xAxisInfo.getPosition() == AnimationEasing.AxisAlignment.TOP) {
                    top += labelHeight;
                } else {
                    bottom += labelHeight;
                }
            }
            viewPort.restrainViewPort(left, top, right, bottom);
        }
        prepareMatrices();
    }

    public float requiredWidth(AxisRenderer renderer, AnimationEasing axis) {
        if (!axis.isEnabled() || !axis.isDrawLabels() || axis.getLabelPosition() != AnimationEasing.AxisLabelPosition.OUTSIDE) {
            return 0f;
        }
        renderer.computeTicks(axis.axisMinimum, axis.axisMaximum);
        renderer.fillPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (int i = 0; i < axis.labelCount; i++) {
            width = Math.max(width, ViewUtil.getTextWidth(renderer.fillPaint, axis.getFormattedLabel(i)));
        }
        return width + axis.getLabelOffset() * 2f;
    }

    public void prepareMatrices() {
        rightTransformer.prepareMatrixValuePx(xChartMin, deltaX, axisRight.axisRange, axisRight.axisMinimum);
        leftTransformer.prepareMatrixValuePx(xChartMin, deltaX, axisLeft.axisRange, axisLeft.axisMinimum);
        rightTransformer.updateMatrix(axisRight.isInverted());
        leftTransformer.updateMatrix(axisLeft.isInverted());
    }

    /**
     * 使用固定的内容区域偏移(像素).
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPortOffsets = true;
        viewPort.restrainViewPort(left, top, right, bottom);
        prepareMatrices();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveSize((int) ViewUtil.dpToPx(200f), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            viewPort.setChartDimens(w, h);
            if (data != null) {
                notifyDataChanged();
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        if (autoScaleMinMax) {
            calcMinMax();
            calculateOffsets();
        }
        if (drawBorders) {
            canvas.drawRect(viewPort.getContentRect(), borderPaint);
        }
        rendererLeftYAxis.prepareRange(axisLeft.axisMinimum, axisLeft.axisMaximum);
        rendererRightYAxis.prepareRange(axisRight.axisMinimum, axisRight.axisMaximum);
        rendererXAxis.prepareRange(xChartMin, xChartMax);

        rendererXAxis.drawAxisLine(canvas);
        rendererLeftYAxis.drawAxisLine(canvas);
        rendererRightYAxis.drawAxisLine(canvas);
        rendererXAxis.drawTickLines(canvas);
        rendererLeftYAxis.drawTickLines(canvas);
        rendererRightYAxis.drawTickLines(canvas);

        if (paintSource != null) {
            paintSource.computeRange(this, 1);
            int clipRestoreCount = canvas.save();
            canvas.clipRect(viewPort.getContentRect());
            paintSource.drawBackground(canvas);
            if (hasHighlights()) {
                paintSource.drawData(canvas, highlights);
            }
            canvas.restoreToCount(clipRestoreCount);
            paintSource.drawOverlay(canvas);
        }

        rendererXAxis.drawReferenceLines(canvas);
        rendererLeftYAxis.drawReferenceLines(canvas);
        rendererRightYAxis.drawReferenceLines(canvas);
        rendererXAxis.drawLabels(canvas);
        rendererLeftYAxis.drawLabels(canvas);
        rendererRightYAxis.drawLabels(canvas);

        if (paintSource != null) {
            paintSource.drawGrid(canvas);
        }
        legend.draw(canvas, data, viewPort, infoPaint);
        drawMarkers(canvas);
        if (description != null && !description.isEmpty()) {
            infoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, viewPort.contentRight(), viewPort.contentBottom() - ViewUtil.dpToPx(4f), infoPaint);
            infoPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * 绘制高亮处的提示框.
     */
    public abstract void drawMarkers(Canvas canvas);

    public float[] getMarkerPosition(Sample e, Highlight highlight) {
        float[] pts = new float[]{e.getCount(), e.getWeight() * animator.getPhaseY()};
        getTransformer(AnimationEasing.AxisAlignment.LEFT).pointValuesToPixel(pts);
        return pts;
    }

    /**
     * 触摸点对应的高亮(最近的x下标与该处的数值).
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null || data.getXValCount() == 0) {
            return null;
        }
        float[] pts = new float[]{x, y};
        getTransformer(AnimationEasing.AxisAlignment.LEFT).pixelsToValues(pts);
        int xIndex = Math.max(0, Math.min(Math.round(pts[0]), data.getXValCount() - 1));
        return new Highlight(xIndex, pts[1], 0, 0, -1);
    }

    public boolean hasHighlights() {
        return highlights != null && highlights.length > 0 && highlights[0] != null;
    }

    public Highlight[] getHighlighted() {
        return highlights;
    }

    public void highlightValues(Highlight[] values) {
        highlights = values;
        if (!hasHighlights() && selectionListener != null) {
            selectionListener.onNothingSelected();
        }
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * 高亮一个数据点, callListener为true时通知选中监听.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Sample e = high == null || data == null ? null : data.findFeature(high);
        if (e == null) {
            highlights = null;
        } else {
            highlights = new Highlight[]{high};
        }
        if (callListener && selectionListener != null) {
            if (hasHighlights()) {
                selectionListener.onValueSelected(e, high.getDataSetIndex(), high);
            } else {
                selectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    /** 同步显示另一图表的高亮(不通知监听) */
    public void setHighlights(Highlight[] values) {
        highlights = values;
        invalidate();
    }

    public void setHighlight(Highlight high) {
        setHighlights(high == null ? null : new Highlight[]{high});
    }

    /**
     * 以动画把视口中心移到给定的x下标.
     */
    public void centerViewToAnimated(float xIndex, float yValue, AnimationEasing.AxisAlignment axis, long duration) {
        float[] origin = new float[]{viewPort.contentLeft(), viewPort.contentTop()};
        getTransformer(axis).pixelsToValues(origin);
        float xsInView = deltaX / viewPort.getScaleX();
        post(new ChartValueAnimator(viewPort, xIndex - xsInView / 2f, yValue, getTransformer(axis), this,
                origin[0], origin[1], duration));
    }

    /**
     * 把视口移到以给定x下标为最右侧可见点的位置.
     */
    public void moveToIndex(int xIndex) {
        float xsInView = deltaX / viewPort.getScaleX();
        float[] pts = new float[]{xIndex - xsInView, 0f};
        getTransformer(AnimationEasing.AxisAlignment.LEFT).pointValuesToPixel(pts);
        pts[1] = viewPort.contentTop();
        viewPort.moveViewPort(pts, this);
    }

    @Override
    public int getLowestVisibleXIndex() {
        float[] pts = new float[]{viewPort.contentLeft(), viewPort.contentBottom()};
        getTransformer(AnimationEasing.AxisAlignment.LEFT).pixelsToValues(pts);
        return pts[0] <= 0 ? 0 : (int) (pts[0] + 1f);
    }

    @Override
    public int getHighestVisibleXIndex() {
        float[] pts = new float[]{viewPort.contentRight(), viewPort.contentBottom()};
        getTransformer(AnimationEasing.AxisAlignment.LEFT).pixelsToValues(pts);
        int count = getXValCount();
        return pts[0] >= count ? count - 1 : (int) pts[0];
    }

    public int getXValCount() {
        return data == null ? 0 : data.getXValCount();
    }

    @Override
    public float getXChartMax() {
        return xChartMax;
    }

    public float getXChartMin() {
        return xChartMin;
    }

    @Override
    public Transformer getTransformer(AnimationEasing.AxisAlignment axis) {
        return axis == AnimationEasing.AxisAlignment.RIGHT ? rightTransformer : leftTransformer;
    }

    @Override
    public boolean isInverted(AnimationEasing.AxisAlignment axis) {
        return (axis == AnimationEasing.AxisAlignment.RIGHT ? axisRight : axisLeft).isInverted();
    }

    @Override
    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    /** 视口的x方向缩放倍数 */
    @Override
    public float getScaleX() {
        return viewPort == null ? 1f : viewPort.getScaleX();
    }

    public ChartContext getViewPortHandler() {
        return viewPort;
    }

    public AnimationEasing getAxisLeft() {
        return axisLeft;
    }

    public AnimationEasing getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxisInfo;
    }

    public XAxisRenderer getRendererXAxis() {
        return rendererXAxis;
    }

    public void setRendererRightYAxis(ValueAxisRenderer renderer) {
        rendererRightYAxis = renderer;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(ChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setOnChartGestureListener(MatrixSyncListener l) {
        gestureListener = l;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(ViewUtil.dpToPx(width));
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setMinOffset(float offset) {
        minOffset = ViewUtil.dpToPx(offset);
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDeceleration = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragFriction = Math.max(0f, Math.min(coef, 0.999f));
    }
}
