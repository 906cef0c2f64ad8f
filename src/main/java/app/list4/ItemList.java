package app.list4;

import app.model3.PointSource;

import chartdata.BarData;

/**
 * 注释：返回 PointSource 数据的请求
 */
public class ItemList extends BarData<PointSource> {
}
