package settings;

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

}
