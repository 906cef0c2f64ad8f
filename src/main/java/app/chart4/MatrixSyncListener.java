package app.chart4;

import android.graphics.Matrix;
import android.view.View;

import explanation.of.lovely.massive.WearFair;
import ui.chart.base.view.BaseChartView;

/**
 * 拖动/缩放一个图表时, 让其余图表的x方向缩放与平移保持一致.
 */
public class MatrixSyncListener {

    public WearFair srcChart;

    public BaseChartView[] dstCharts;

    public MatrixSyncListener(WearFair srcChart, BaseChartView[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    public void syncCharts() {
        float[] srcVals = new float[9];
        srcChart.getViewPortHandler().getMatrixTouch().getValues(srcVals);
        for (BaseChartView dstChart : dstCharts) {
            if (dstChart == null || dstChart.getVisibility() != View.VISIBLE) {
                continue;
            }
            Matrix dstMatrix = new Matrix(dstChart.getViewPortHandler().getMatrixTouch());
            float[] dstVals = new float[9];
            dstMatrix.getValues(dstVals);
            dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
            dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X];
            dstMatrix.setValues(dstVals);
            dstChart.getViewPortHandler().refresh(dstMatrix, dstChart, true);
        }
    }
}
