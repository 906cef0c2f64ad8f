/*
 * Holds a paged trade-record response. The outer object carries an untyped ext field and a
 * DataBeanX, which holds page counters, overall and sub-level totals, and a list of DataBean rows.
 * Callers reach the rows by calling getData() twice, first on the response and then on DataBeanX.
 */
package establishment.pop.association.virus;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class TradeRecordResponse extends UnitedDefensive {

    public Object ext;
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }


    public static class DataBeanX {

        public int pageNo;
        public int pageSize;
        public int total;
        public int totalPage;
        /**
         * The totals and sub-level figures are strings rather than numbers, so callers must parse
         * them before doing any arithmetic.
         */
        public String totalProfit;
        public String totalSwap;
        public String totalTradeVolume;
        public String totalCommission;
        public String subProfit;
        public String subSwap;
        public String subTradeVolume;
        public String subCommission;
        public List<DataBean> data;

        public String getTotalProfit() {
            return totalProfit;
        }

        public String getTotalSwap() {
            return totalSwap;
        }

        public String getTotalTradeVolume() {
            return totalTradeVolume;
        }

        /**
         * Returns the stored row list as it is; it is null when no list was set, because the field
         * has no initial value.
         */
        public List<DataBean> getData() {
            return data;
        }


        public static class DataBean {

            /**
             * Each row keeps its trade and open times as longs, and its prices, volume, profit,
             * commission and swap as strings that callers parse themselves.
             */
            public long tradeTime;
            public String tickNo;
            public long openTime;
            public String openDirection;
            public int orderType;
            public String displayName;
            public String openNo;
            public int digits;
            public String dealId;
            public String tradeVolume;
            public String tradePrice;
            public String remark;
            public String profit;
            public String commission;
            public String swap;
            public String openPrice;

            public String getDealId() {
                return dealId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getOpenDirection() {
                return openDirection;
            }

            public String getOpenNo() {
                return openNo;
            }

            public String getOpenPrice() {
                return openPrice;
            }

            public long getOpenTime() {
                return openTime;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getProfit() {
                return profit;
            }

            public String getSwap() {
                return swap;
            }

            public String getTickNo() {
                return tickNo;
            }

            public String getTradePrice() {
                return tradePrice;
            }

            public long getTradeTime() {
                return tradeTime;
            }

            public String getTradeVolume() {
                return tradeVolume;
            }
            /**
             * These two getters return the same fields as getOpenDirection and getOrderType, so
             * each of those fields can be read under either name.
             */
            public String getDirection() { return openDirection; }
            public int getTradeType() { return orderType; }
        }
    }
}
