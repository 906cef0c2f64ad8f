package viewport;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * 图表视口: 内容区域、偏移量以及触摸(缩放/平移)矩阵.
 */
public class ChartContext {

    public final Matrix matrixTouch = new Matrix();

    public RectF contentRect = new RectF();

    public float chartWidth = 0f;
    public float chartHeight = 0f;

    public float minScaleY = 1f;
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1f;
    public float maxScaleX = Float.MAX_VALUE;

    public float scaleX = 1f;
    public float scaleY = 1f;
    public float transX = 0f;
    public float transY = 0f;

    public final float[] matrixBuffer = new float[9];

    public void setChartDimens(float width, float height) {
        float offsetLeft = getOffsetLeft();
        float offsetTop = getOffsetTop();
        float offsetRight = getOffsetRight();
        float offsetBottom = getOffsetBottom();
        chartHeight = height;
        chartWidth = width;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public boolean hasChartDimens() {
        return chartHeight > 0 && chartWidth > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public float getOffsetLeft() {
        return contentRect.left;
    }

    public float getOffsetRight() {
        return chartWidth - contentRect.right;
    }

    public float getOffsetTop() {
        return contentRect.top;
    }

    public float getOffsetBottom() {
        return chartHeight - contentRect.bottom;
    }

    public float offsetRight() {
        return getOffsetRight();
    }

    public float offsetBottom() {
        return getOffsetBottom();
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public float getPlotLeft() {
        return contentRect.left;
    }

    public float getPlotWidth() {
        return contentRect.width();
    }

    public float left() {
        return contentRect.left;
    }

    public float top() {
        return contentRect.top;
    }

    public float right() {
        return contentRect.right;
    }

    public float bottom() {
        return contentRect.bottom;
    }

    public float getLeft() {
        return contentRect.left;
    }

    public float getRight() {
        return contentRect.right;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    /**
     * 以(x, y)为中心缩放, 返回新的触摸矩阵(未生效).
     */
    public Matrix zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix();
        save.set(matrixTouch);
        save.postScale(scaleX, scaleY, x, y);
        return save;
    }

    /**
     * 把视口移到给定像素点(居中), 并刷新视图.
     */
    public void moveViewPort(float[] transformedPts, View view) {
        Matrix save = new Matrix();
        save.set(matrixTouch);
        float x = transformedPts[0] - getOffsetLeft();
        float y = transformedPts[1] - getOffsetTop();
        save.postTranslate(-x, -y);
        refresh(save, view, true);
    }

    /**
     * 应用新的触摸矩阵(限制在缩放/平移范围内).
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        limitTransAndScale(matrixTouch, contentRect);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        newMatrix.set(matrixTouch);
        return newMatrix;
    }

    public void limitTransAndScale(Matrix matrix, RectF content) {
        matrix.getValues(matrixBuffer);
        float curTransX = matrixBuffer[Matrix.MTRANS_X];
        float curScaleX = matrixBuffer[Matrix.MSCALE_X];
        float curTransY = matrixBuffer[Matrix.MTRANS_Y];
        float curScaleY = matrixBuffer[Matrix.MSCALE_Y];

        scaleX = Math.min(Math.max(minScaleX, curScaleX), maxScaleX);
        scaleY = Math.min(Math.max(minScaleY, curScaleY), maxScaleY);

        float width = 0f;
        float height = 0f;
        if (content != null) {
            width = content.width();
            height = content.height();
        }
        float maxTransX = -width * (scaleX - 1f);
        transX = Math.min(Math.max(curTransX, maxTransX), 0f);
        float maxTransY = height * (scaleY - 1f);
        transY = Math.max(Math.min(curTransY, maxTransY), 0f);

        matrixBuffer[Matrix.MTRANS_X] = transX;
        matrixBuffer[Matrix.MSCALE_X] = scaleX;
        matrixBuffer[Matrix.MTRANS_Y] = transY;
        matrixBuffer[Matrix.MSCALE_Y] = scaleY;
        matrix.setValues(matrixBuffer);
    }

    public void setMinimumScaleX(float xScale) {
        if (xScale < 1f) {
            xScale = 1f;
        }
        minScaleX = xScale;
        limitTransAndScale(matrixTouch, contentRect);
    }

    public void setMaximumScaleX(float xScale) {
        if (xScale == 0f) {
            xScale = Float.MAX_VALUE;
        }
        maxScaleX = xScale;
        limitTransAndScale(matrixTouch, contentRect);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransX() {
        return transX;
    }

    public boolean isFullyZoomedOut() {
        return !(scaleX > minScaleX || minScaleX > 1f);
    }

    /**
     * y方向未放大时视口无需按可见区域重算刻度.
     */
    public boolean isInvalid() {
        return !(scaleY > minScaleY || minScaleY > 1f);
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return contentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return contentRect.bottom >= y;
    }
}
