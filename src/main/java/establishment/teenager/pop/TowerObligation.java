/*
 * Data holder for a paged response. `data` carries the paging counters and a list of records. Each
 * record keeps the current and previous transfer percentage, trigger percentage, daily transfer
 * upper limit and status, plus a currency and its dates.
 */
package establishment.teenager.pop;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class TowerObligation extends UnitedDefensive {

    /**
     * Paging block; its own `data` field holds the record list for the current page.
     */
    public DataBeanX data;
    public ExtBean ext;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * `pageNo`, `total`, `pageSize` and `totalPage` are kept as plain ints with no checks
         * between them.
         */
        public int pageNo;
        public int total;
        public int pageSize;
        public int totalPage;
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One record. Each "previous" field sits beside its current one so both values can be
         * shown together.
         */
        public static class DataBean {

            /**
             * The percentages and limits are held as strings, so any numeric use needs parsing by
             * the caller.
             */
            public String previousTransferPercentage;
            public String transferPercentage;
            public String updateDate;
            public String currency;
            public String previousTriggerPercentage;
            public String previousDailyTransferUpperLimit;
            public String dailyTransferUpperLimit;
            public int previousStatus;
            public String triggerPercentage;
            public String createDate;
            public int status;

            public String getDailyTransferUpperLimit() {
                return dailyTransferUpperLimit;
            }

            public String getPreviousDailyTransferUpperLimit() {
                return previousDailyTransferUpperLimit;
            }

            public int getPreviousStatus() {
                return previousStatus;
            }

            public String getPreviousTransferPercentage() {
                return previousTransferPercentage;
            }

            public String getPreviousTriggerPercentage() {
                return previousTriggerPercentage;
            }

            public int getStatus() {
                return status;
            }

            public String getTransferPercentage() {
                return transferPercentage;
            }

            public String getTriggerPercentage() {
                return triggerPercentage;
            }

            public String getUpdateDate() {

                return updateDate;
            }
        }
    }

    /**
     * Holds no fields, so any extension data in the response is not kept.
     */
    public static class ExtBean {
    }
}
