/*
 * Holds a report date and a take-profit value as public strings, each also readable through its
 * own getter.
 */
package complicated.gold;

public class DeclineTransform  {



    public String getReportDate() {
        return reportDate;
    }

    public String reportDate;
    public String takeProfit;

    public String getTakeProfit() {
        return takeProfit;
    }
}
