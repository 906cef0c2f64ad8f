package bubble;

import app.list2.ObjectAdapter;

import chart.ChartDataProvider;

//泡泡数据公共接口
public interface BubbleDataProvider extends ChartDataProvider {
    ObjectAdapter getBubbleData();
}
