/*
 * Base class for line data sets of Sample entries. It stores the highlight flag, the value-drawing
 * flag, the highlight dash effect and the form line width, and returns them through the
 * Collection2 getters.
 */
package chart.dataset;

import android.graphics.DashPathEffect;

import app.model.Sample;

import app.text3.ViewUtil;

import dataset.BaseDataSet;

import java.util.List;

import series.Collection2;

public abstract class AbstractLineDataSet<T extends Sample>
        extends BaseDataSet<T>
        implements Collection2<T> {

    public boolean showHighlight = true;

    public boolean showValues = true;

    /**
     * Stays null until assigned, and getHighlightDashEffect returns it unchanged.
     */
    public DashPathEffect dashEffect = null;

    public float formLineWidth = 0.5f;


    public AbstractLineDataSet(List<T> entryList, String label) {
        super(entryList, label);

        // Overwrites the 0.5f initializer with the result of ViewUtil.dpToPx(0.5f), so
        // getFormLineWidth returns the converted value rather than the raw 0.5.
        formLineWidth = ViewUtil.dpToPx(0.5f);
    }



    public void setShowHighlight(boolean highlightEnabled) {
        showHighlight = highlightEnabled;
    }

    @Override
    public boolean isShowHighlight() {
        return showHighlight;
    }
    @Override
    public DashPathEffect getHighlightDashEffect() {
        return dashEffect;
    }


    public void setShowValues(boolean v) {
        showValues = v;
    }

    @Override
    public boolean isShowValues() {
        return showValues;
    }


    @Override
    public float getFormLineWidth() {
        return formLineWidth;
    }
}
