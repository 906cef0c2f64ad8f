/*
 * Abstract Runnable that carries one chart point as x and y values together with the view-port
 * context, transformer and view a subclass works with when it runs. The fields are public and set
 * only by the constructor.
 */
package app.chart.point;

import android.view.View;

import transform.Transformer;
import viewport.ChartContext;

public abstract class ChartPointTask implements Runnable {

    public ChartContext mViewPortHandler;
    public float xValue;
    public float yValue;
    /**
     * Two-slot buffer for one x/y pair, allocated once per task.
     */
    public float[] pts = new float[2];

    public Transformer mTrans;
    public View view;

    public ChartPointTask(
            ChartContext viewPortHandler, float xValue, float yValue,
            Transformer trans, View view){

        this.mViewPortHandler = viewPortHandler;
        this.xValue = xValue;
        this.yValue = yValue;
        this.mTrans = trans;
        this.view = view;
    }

    public float getXValue() {
        return xValue;
    }

    public float getYValue() {
        return yValue;
    }
}
