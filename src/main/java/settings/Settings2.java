/*
 * Declares the settings a chart series of ChartEntry values exposes, including unit count, color,
 * spacing, tags, radius, scale and limits. Its three default methods simply forward to other
 * methods of the interface.
 */
package settings;

import chart.axis.AnimationEasing;
import chart.data2.ChartEntry;
import chart.series.ChartSeries;

public interface Settings2 extends ChartSeries<ChartEntry> {

    int getUnitCount();

    int getItemColor();

    int getItemSpacing();

    boolean isEnabled();

    String[] getTags();

    float getRadius();

    int getMaxCount();

    float getScale();

    /** Values stacked in one bar. */
    default int getStackSize() {
        // Stack size is the same as the unit count unless an implementer overrides it.
        return getUnitCount();
    }

    default AnimationEasing.AxisAlignment getAxis() {
        return getAxisAlignment();
    }

    default ChartEntry getEntry(int index) {
        return getEntryForIndex(index);
    }
}
