/*
 * Bubble chart renderer whose drawData, drawBackground and drawOverlay each first fetch the bubble
 * data from bubbleProvider, while drawGrid and refresh do nothing. bubbleProvider is not set by
 * the constructor, so it has to be assigned before any draw call.
 */
package app.chart.bubble;

import android.graphics.Canvas;

import app.chart2.AbstractChartRenderer;
import bubble.BubbleDataProvider;
import highlight.Highlight;

public class BubbleChartRenderer extends AbstractChartRenderer {

    public BubbleDataProvider bubbleProvider;

    protected BubbleChartRenderer() {
        // Both superclass arguments are passed as null here.
        super(null, null);
    }


    @Override
    public void drawData(Canvas canvas, Highlight[] once) {
        bubbleProvider.getBubbleData();
        Math.max(0f, Math.min(1f, animator.getPhaseX()));
        animator.getPhaseY();

        // For each highlight, a data set index of -1 makes start 0; otherwise start is that index
        // and end is one past it.
        for (Highlight high : once) {
            int start;
            if (high.getDataSetIndex() == -1) {
                start = 0;
            } else {
                start = high.getDataSetIndex();
            }
            if (high.getDataSetIndex() == -1) {
                throw null;
            }
            int end = high.getDataSetIndex() + 1;
            if (end - start >= 1 && start < end) {
                throw null;
            }
        }
    }

    @Override
    public void drawBackground(Canvas canvas) {
        bubbleProvider.getBubbleData();
        throw null;
    }

    @Override
    public void drawGrid(Canvas canvas) {

    }

    @Override
    public void drawOverlay(Canvas canvas) {
        bubbleProvider.getBubbleData();
    }

    @Override
    public void refresh() {

    }
}
