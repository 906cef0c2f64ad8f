package transform;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.geometry.Point;
import app.widget.pager.ItemPagerAdapter;
import chart.data2.ChartEntry;
import dataset.CandleEntry;
import settings.Settings2;
import viewport.ChartContext;

/**
 * 数值与像素坐标的转换: 数值矩阵 -> 触摸矩阵 -> 偏移矩阵.
 */
public class Transformer {

    /** 数值到内容区域的缩放矩阵 */
    public Matrix valueMatrix = new Matrix();

    /** 内容区域的偏移矩阵 */
    public Matrix matrix = new Matrix();

    public ChartContext context;

    public final Matrix invertBuffer = new Matrix();

    public Transformer(ChartContext context) {
        this.context = context;
    }

    /**
     * 按x/y的取值范围计算数值矩阵.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = context.contentWidth() / deltaX;
        float scaleY = context.contentHeight() / deltaY;
        if (Float.isInfinite(scaleX)) {
            scaleX = 0;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0;
        }
        valueMatrix.reset();
        valueMatrix.postTranslate(-xChartMin, -yChartMin);
        valueMatrix.postScale(scaleX, -scaleY);
    }

    /**
     * 计算偏移矩阵, inverted为true时y轴反向.
     */
    public void updateMatrix(boolean inverted) {
        matrix.reset();
        if (!inverted) {
            matrix.postTranslate(context.getOffsetLeft(), context.getChartHeight() - context.getOffsetBottom());
        } else {
            matrix.setTranslate(context.getOffsetLeft(), -context.getOffsetTop());
            matrix.postScale(1.0f, -1.0f);
        }
    }

    public void pointValuesToPixel(float[] pts) {
        valueMatrix.mapPoints(pts);
        context.getMatrixTouch().mapPoints(pts);
        matrix.mapPoints(pts);
    }

    public void valuesToPixels(float[] pts) {
        pointValuesToPixel(pts);
    }

    public void mapPointsToPixels(float[] pts) {
        pointValuesToPixel(pts);
    }

    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        valueMatrix.mapRect(r);
        context.getMatrixTouch().mapRect(r);
        matrix.mapRect(r);
    }

    public void pixelsToValues(float[] pixels) {
        matrix.invert(invertBuffer);
        invertBuffer.mapPoints(pixels);
        context.getMatrixTouch().invert(invertBuffer);
        invertBuffer.mapPoints(pixels);
        valueMatrix.invert(invertBuffer);
        invertBuffer.mapPoints(pixels);
    }

    public Point pixelsToValue(float x, float y) {
        float[] pts = new float[]{x, y};
        pixelsToValues(pts);
        return new Point(pts[0], pts[1]);
    }

    public Point toValuePoint(float x, float y) {
        return pixelsToValue(x, y);
    }

    /**
     * 蜡烛图每个数据点(x下标, 最高价)的像素坐标.
     */
    public float[] generateTransformedValuesCandle(CandleEntry data, float phaseX, float phaseY, int from, int to) {
        int count = (int) Math.ceil((to - from) * phaseX) * 2;
        float[] valuePoints = new float[Math.max(count, 0)];
        for (int j = 0; j < valuePoints.length; j += 2) {
            ChartEntry e = data.getEntryForIndex(j / 2 + from);
            if (e != null) {
                valuePoints[j] = e.getXIndex();
                valuePoints[j + 1] = e.getHigh() * phaseY;
            }
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    public float[] generateTransformedValues(CandleEntry data, float phaseX, float phaseY, int from, int to) {
        return generateTransformedValuesCandle(data, phaseX, phaseY, from, to);
    }

    /**
     * 横向柱状图: 每个数据点(数值, 分组位置)的像素坐标.
     */
    public float[] getTransformedValues(Settings2 data, int dataSetIndex, ItemPagerAdapter barData, float phaseY) {
        float[] valuePoints = new float[data.getEntryCount() * 2];
        int setCount = barData.getDataSetCount();
        float space = barData.getScrollRatio();
        for (int j = 0; j < valuePoints.length; j += 2) {
            ChartEntry e = data.getEntryForIndex(j / 2);
            int i = e.getXIndex();
            valuePoints[j] = e.getValue() * phaseY;
            valuePoints[j + 1] = i + i * (setCount - 1) + dataSetIndex + space * i + space / 2f;
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }
}
