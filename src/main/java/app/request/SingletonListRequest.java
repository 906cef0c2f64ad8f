/*
 * Builds bar chart data holding exactly one candle entry: the item is wrapped in a new one-element
 * ArrayList and passed, with the labels, to the parent constructor.
 */
package app.request;

import java.util.ArrayList;
import java.util.List;

import chartdata.BarData;
import dataset.CandleEntry;

public class SingletonListRequest extends BarData<CandleEntry> {
    public static List<CandleEntry> singletonList(CandleEntry item) {
        List<CandleEntry> list = new ArrayList<CandleEntry>();
        list.add(item);
        return list;
    }

    public SingletonListRequest(List<String> labels, CandleEntry item) {
        super(labels, singletonList(item));
    }
}
