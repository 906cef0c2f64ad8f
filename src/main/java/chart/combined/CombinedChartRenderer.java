/*
 * Draws a combined chart by delegating to one child renderer per data type. createChildren walks
 * the chart's draw order and adds a renderer for each type whose data is present, so the order of
 * children is the drawing order, and every draw, range and refresh call forwards to each child in
 * that order. drawData also filters the highlights so each child receives only those aimed at its
 * own data source or at every source. Because the chart is held weakly, drawData does nothing once
 * the chart has been collected.
 */
package chart.combined;

import android.graphics.Canvas;

import rendering.DataRenderer;
import app.chart.bubble.BubbleChartRenderer;
import chart.candle.CandleStickRenderer;
import app.chart2.AbstractChartRenderer;
import chartdata.BarData;
import highlight.Highlight;
import map.layers.LayerList;
import line.LineChartRenderer;
import chart.ChartDataProvider;
import scatter.ScatterChartRenderer;
import viewport.ChartContext;

import chart.animation.PhaseAnimator;
import ui.chart.base.view.BaseChartView;

import gene.hunter.nearby.KneeOther;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for rendering multiple different data-types. 
 */
public class CombinedChartRenderer extends AbstractChartRenderer {

    /**
     * Weak so this renderer does not on its own keep the chart view alive.
     */
    public WeakReference<BaseChartView> chartRef;

    /**
     * Built once from the constructor; a data type that gains data later gets no renderer unless
     * createChildren runs again.
     */
    public List<AbstractChartRenderer> children;

    public CombinedChartRenderer(KneeOther chart, PhaseAnimator animator, ChartContext viewPortHandler) {
        super(animator, viewPortHandler);

        this.chartRef = new WeakReference<BaseChartView>(chart);
        createChildren(chart,animator,viewPortHandler);
    }

    @Override
    public void drawData(Canvas c, Highlight[] indices) {

        BaseChartView chart = chartRef.get();

        if (chart == null)
            return;

        // For each child, find the data object it draws and its position among the chart's
        // LayerList sources; ind stays -1 when no data is found or when indexOf does not find it.
        for (AbstractChartRenderer rd : this.children) {

            int ind = -1;
            BarData d = null;

            if (rd instanceof DataRenderer) {
                DataRenderer br = (DataRenderer) rd;
                d = br.chart.getBarData();

            } else if (rd instanceof LineChartRenderer) {
                LineChartRenderer lr = (LineChartRenderer) rd;
                d = lr.chart.getLineData();

            } else if (rd instanceof CandleStickRenderer) {
                CandleStickRenderer cr = (CandleStickRenderer) rd;
                d = cr.chart.getCandleData();

            } else if (rd instanceof ScatterChartRenderer) {
                ScatterChartRenderer sr = (ScatterChartRenderer) rd;
                d = sr.chart.getScatterData();

            } else if (rd instanceof BubbleChartRenderer) {
                BubbleChartRenderer br = (BubbleChartRenderer) rd;
                // bubble data is read but not matched to a data set index
                br.bubbleProvider.getBubbleData();
            } else if (rd instanceof app.chart.renderer.CandleStickRenderer) {
                app.chart.renderer.CandleStickRenderer sr = (app.chart.renderer.CandleStickRenderer) rd;
                d = sr.candleData.getStickData();

            }

            if (d != null) {
                ind = ((LayerList) chart.getData()).getSources().indexOf(d);
            }


            ArrayList<Highlight> dataHighlights = new ArrayList<>();
            // Keeps highlights for this child's source plus those with source index -1, which pass
            // for every child; for example with ind 1, highlights of index 1 and -1 pass and index
            // 0 is dropped.
            for (Highlight h : indices) {
                if (h.getSourceIndex() == ind || h.getSourceIndex() == -1)
                    dataHighlights.add(h);
            }

            rd.drawData(c, dataHighlights.toArray(new Highlight[dataHighlights.size()]));
        }
    }


    /**
     * Starts from a new list each call; a type whose data is null, for example LINE without line
     * data, adds no renderer.
     */
    public void createChildren(KneeOther chart, PhaseAnimator animator, ChartContext viewPortHandler) {

        children = new ArrayList<AbstractChartRenderer>();

        for (KneeOther.DrawOrder order : chart.getDrawOrder()) {

            switch (order) {
                case BAR:
                    if (chart.getBarData() != null)
                        children.add(new DataRenderer(chart, animator, viewPortHandler));
                    break;
                case BUBBLE:
                    chart.getBubbleData();
                    break;
                case LINE:
                    if (chart.getLineData() != null)
                        children.add(new LineChartRenderer(chart, animator, viewPortHandler));
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null)
                        children.add(new CandleStickRenderer(chart, animator, viewPortHandler));
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null)
                        children.add(new ScatterChartRenderer(chart, animator, viewPortHandler));
                    break;
                case STICK:
                    if (chart.getStickData() != null)
                        children.add(new app.chart.renderer.CandleStickRenderer(chart, animator, viewPortHandler));
                    break;

            }
        }
    }

    @Override
    public void computeRange(ChartDataProvider chartDataProvider, int layerIndex) {

        // Forwards the same provider and layer index to every child.
        for (AbstractChartRenderer renderer : children) {
            renderer.computeRange(chartDataProvider, layerIndex);
        }
    }

    @Override
    public void drawBackground(Canvas c) {

        for (AbstractChartRenderer renderer : children) {
            renderer.drawBackground(c);
        }
    }

    @Override
    public void drawGrid(Canvas c) {

        for (AbstractChartRenderer renderer : children) {
            renderer.drawGrid(c);
        }
    }

    @Override
    public void drawOverlay(Canvas c) {

        for (AbstractChartRenderer renderer : children) {
            renderer.drawOverlay(c);
        }
    }

    @Override
    public void refresh() {

        for (AbstractChartRenderer renderer : children) {
            renderer.refresh();
        }
    }

}
