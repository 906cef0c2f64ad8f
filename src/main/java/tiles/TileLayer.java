package tiles;

import java.util.List;

import app.request.SingletonListRequest;
import chartdata.BarData;
import dataset.CandleEntry;

/**
 * 蜡烛图数据(一个蜡烛数据集).
 */
public class TileLayer extends BarData<CandleEntry> {

    public TileLayer(List<String> xValues, CandleEntry dataSet) {
        super(xValues, SingletonListRequest.singletonList(dataSet));
    }
}
