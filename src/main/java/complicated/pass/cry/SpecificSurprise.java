/*
 * Models a paged ledger response, extending UnitedDefensive. Its payload holds page counters,
 * totals kept as decimal strings, and a list of entries, each with a millisecond timestamp, a
 * product code, source and destination amounts, income and expenditure. Callers go through
 * getData, then getData or getDataList on the payload, which both return the same list. Amounts
 * stay strings, so arithmetic or numeric sorting needs parsing first. An ext object carries one
 * extra string.
 */
package complicated.pass.cry;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

/**
 * message :
 * ext : null
 * code : 0
 * encode : true
 * data : {"data":[{"jointime":1523270486000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_back"},{"jointime":1523270486000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_back"},{"jointime":1523270486000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270486000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270476000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270476000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270460000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270460000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270450000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270450000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"}],"pageNo":4464,"pageSize":10,"total":89271,"totalPage":8928,"totalIncome":"0","totalExpenditure":"270.000","subExpenditure":"192.000","subIncome":"308.000"}
 */

public class SpecificSurprise extends UnitedDefensive {
    /**
     * data : [{"jointime":1523270486000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_back"},{"jointime":1523270486000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_back"},{"jointime":1523270486000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270486000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270476000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270476000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270460000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270460000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270450000,"pno":"GOLD","amountDst":"62.5","expenditure":"62.5","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"},{"jointime":1523270450000,"pno":"USDT","amountDst":"1","expenditure":"1","amountSrc":"0.09017838182622812","reportType":2,"income":"0","adjustSubType":"dis_fee_"}]
     * pageNo : 4464
     * pageSize : 10
     * total : 89271
     * totalPage : 8928
     * totalIncome : 0
     * totalExpenditure : 270.000
     * subExpenditure : 192.000
     * subIncome : 308.000
     */

    public DataBeanX data;
    /**
     * The sample shows ext as null, so this may stay null.
     */
    public ExtBean ext;



    /**
     * Returns the payload unchanged, null when absent.
     */
    public DataBeanX getData() {
        return data;
    }


    /**
     * One page of entries plus totals; the int counters default to 0 when missing.
     */
    public static class DataBeanX {
        public int pageNo;
        public int pageSize;
        /**
         * Received, not computed here. In the sample, 89271 entries at 10 per page give 8928
         * pages, the ceiling of 89271 / 10.
         */
        public int total;
        public int totalPage;
        /**
         * Kept exactly as received, so "270.000" and "270" differ as text. Parse them before
         * comparing as numbers.
         */
        public String totalIncome;
        public String totalExpenditure;
        /**
         * Nothing here ties these sub totals to the listed entries or to the total pair.
         */
        public String subExpenditure;
        public String subIncome;
        public List<DataBean> data;



        /**
         * Same list as getData: two names for one field.
         */
        public List<DataBean> getDataList() {
            return data;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getTotalExpenditure() {
            return totalExpenditure;
        }

        public String getTotalIncome() {
            return totalIncome;
        }


        /**
         * One ledger entry. In the sample each timestamp appears twice, once per product code, so
         * entries are not unique by time.
         */
        public static class DataBean {
            /**
             * jointime : 1523270486000
             * pno : GOLD
             * amountDst : 62.5
             * expenditure : 62.5
             * amountSrc : 0.09017838182622812
             * reportType : 2
             * income : 0
             * adjustSubType : dis_fee_back
             */

            public long jointime;
            public String pno;
            public String amountDst;
            public String expenditure;
            public String amountSrc;
            /**
             * Defaults to 0 when the key is absent.
             */
            public int reportType;
            public String income;
            /**
             * Has no getter, so read the field directly.
             */
            public String adjustSubType;

            /**
             * Epoch milliseconds, as the thirteen-digit sample values show; divide by 1000 for
             * seconds.
             */
            public long getJointime() {
                return jointime;
            }

            public String getPno() {
                return pno;
            }

            public String getAmountDst() {
                return amountDst;
            }

            public String getExpenditure() {
                return expenditure;
            }

            /**
             * A String keeps every digit of values like the sample's, which has more digits than a
             * float holds.
             */
            public String getAmountSrc() {
                return amountSrc;
            }

            public int getReportType() {
                return reportType;
            }

            public String getIncome() {
                return income;
            }

        }
    }

    /**
     * The field is named waring; a mapper that matches by name needs that exact key.
     */
    public static class ExtBean {

        public String waring;


    }
}
