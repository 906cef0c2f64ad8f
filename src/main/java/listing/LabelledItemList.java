package listing;

import chart.data.ChartDataProvider;

import java.util.List;

import request.BaseRequest;

public class LabelledItemList extends BaseRequest<ChartDataProvider> {

    public LabelledItemList(){
    }

    public LabelledItemList(List<String> titles, List<ChartDataProvider> dataPoints) {
        super(titles, dataPoints);
    }

    public LabelledItemList(String[] titles, List<ChartDataProvider> dataPoints) {
        super(titles, dataPoints);
    }
}
