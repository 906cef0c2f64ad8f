package candledata;

import java.util.List;

import app.request.SingletonListRequest;
import dataset.CandleEntry;

/**
 * 美国线/蜡烛数据(一个数据集).
 */
public class CandleChartData extends SingletonListRequest {

    public CandleChartData(List<String> xValues, CandleEntry dataSet) {
        super(xValues, dataSet);
    }
}
