/*
 * Collects up to five typed chart data sources into one BarData. Each setter stores its source,
 * appends that source's labels to the shared label list and refreshes. getSources returns only the
 * sources that are set, in a fixed order, and findFeature uses a Highlight's source index, series
 * index, position and weight to pick a sample from that list.
 */
package map.layers;

import app.list2.ObjectAdapter;

import app.model.Sample;

import app.request.SingletonListRequest;

import app.list4.ItemList;

import app.widget.pager.ItemPagerAdapter;

import chart.series.ChartSeries;

import listing.LabelledItemList;

import highlight.Highlight;

import tiles.TileLayer;

import chartdata.BarData;

import java.util.ArrayList;
import java.util.List;

public class LayerList extends BarData<ChartSeries<?>> {

    public TileLayer tileSource;
    public ItemList overlaySource;
    public ItemPagerAdapter labelSource;
    public LabelledItemList rootSource;
    public SingletonListRequest mapSource;

    public LayerList() {
        super();
    }

    public LayerList(List<String> elements) {
        super(elements);
    }

    /**
     * Labels are appended after any labels already present and are never replaced. With existing
     * labels [A, B], a source whose labels are [C] gives [A, B, C]; setting the same source twice
     * adds its labels twice.
     */
    public void setMapSource(SingletonListRequest axisData) {
        this.mapSource = axisData;
        this.labels.addAll(axisData.getLabels());
        refresh();
    }

    public void setTileSource(TileLayer tileSource) {
        this.tileSource = tileSource;
        this.labels.addAll(tileSource.getLabels());
        refresh();
    }

    public void setRootSource(LabelledItemList pieData) {
        this.rootSource = pieData;
        this.labels.addAll(pieData.getLabels());
        refresh();
    }

    /**
     * The order here is part of the contract with findFeature: a source index counts only the
     * sources that are set. For example, with only rootSource and tileSource set, index 0 is
     * rootSource and index 1 is tileSource.
     */
    public List<BarData> getSources() {
        List<BarData> dataSets = new ArrayList<BarData>();
        if (rootSource != null)
            dataSets.add(rootSource);
        if (labelSource != null)
            dataSets.add(labelSource);
        if (overlaySource != null)
            dataSets.add(overlaySource);
        if (tileSource != null)
            dataSets.add(tileSource);
        if (mapSource != null)
            dataSets.add(mapSource);
        return dataSets;
    }

    /**
     * Always returns null.
     */
    public ObjectAdapter getDefaultSource() {
        return null;
    }

    @Override
    public Sample findFeature(Highlight highlight) {
        final List<BarData> dataSets = getSources();
        // An out-of-range source or series index yields null rather than an exception.
        if (highlight.getSourceIndex() >= dataSets.size())
            return null;
        BarData<?> dataSet = dataSets.get(highlight.getSourceIndex());
        if (highlight.getSeriesIndex() >= dataSet.getSeriesCount())
            return null;

        for (Sample sample : dataSet.getSeries(highlight.getSeriesIndex()).findSamples(highlight.getPosition())) {
            // Weights are compared with exact float equality. A NaN highlight weight matches
            // anything, so the first sample found at the position is returned.
            if (sample.getWeight() == highlight.getWeight() || Float.isNaN(highlight.getWeight()))
                return sample;
        }

        // Reached when no sample at the position has a matching weight, including when there are
        // none.
        return null;
    }

    public ItemPagerAdapter getLabelSource() {
        return labelSource;
    }

    public TileLayer getTileSource() {
        return tileSource;
    }

    public LabelledItemList getRootSource() {
        return rootSource;
    }

    public ItemList getOverlaySource() {
        return overlaySource;
    }

    public SingletonListRequest getMapSource() {
        return mapSource;
    }
}
