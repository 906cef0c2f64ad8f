package contract;

import app.metrics.MetricsRecord;
import dress.dangerous.secret.SingleOnly;
import source.ChartDataSet;

/**
 * K线图 (主图 + 副图) 的展示接口
 */
public interface ChartContract {

    void onPageChanged(int position);

    /** 追加一根新柱及各指标线的最新值 */
    void highlight(MetricsRecord bar, SingleOnly upper, SingleOnly downer);

    void reloadChart();

    void bindData(ChartDataSet entries);

    void setPrecision(int prec);

    /** 更换主图 (upper) 或副图的指标 */
    void updateSelection(SingleOnly s, boolean upper);

    void applyPrecision(int prec);

    /** 替换最后一根柱及各指标线 */
    void appendData(MetricsRecord bar, SingleOnly upper, SingleOnly downer);
}
