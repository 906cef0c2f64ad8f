package app.resolve;

import chart.ChartContext;

public interface TextResolver {
    String resolve(String type, int id, ChartContext value);
}
