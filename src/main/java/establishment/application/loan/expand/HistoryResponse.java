package establishment.application.loan.expand;

import java.util.List;

import complicated.championship.extra.UnitedDefensive;

/**
 * 成交历史的应答
 */
public class HistoryResponse extends UnitedDefensive {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String userName;
            public long time;
            public String productCode;
            public String productName;
            public String direction;
            public String amount;
            public String openPrice;
            public String closePrice;
            public String profit;

            public String getId() { return id; }
            public String getUserName() { return userName; }
            public long getTime() { return time; }
            public String getProductCode() { return productCode; }
            public String getProductName() { return productName; }
            public String getDirection() { return direction; }
            public String getAmount() { return amount; }
            public String getOpenPrice() { return openPrice; }
            public String getClosePrice() { return closePrice; }
            public String getProfit() { return profit; }
        }
    }
}
