package listener;

import app.model.Sample;
import highlight.Highlight;

/**
 * 图表中数据点被选中(高亮)或取消选中时的回调.
 */
public interface ChartValueSelectedListener {

    void onValueSelected(Sample e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
