/*
 * Holds a total profit string and a list of profit and loss report entries, each read through a
 * plain getter.
 */
package partly.option.fly.afraid;

import complicated.gold.DeclineTransform;

import java.util.List;

public class ImagineGrowing {

    public String totalTotalProfit;
    public List<DeclineTransform> profitAndLossReportList;

    public List<DeclineTransform> getProfitAndLossReportList() {
        return profitAndLossReportList;
    }

    public String getTotalTotalProfit() {
        return totalTotalProfit;
    }
}
