/*
 * Holds a recommended-amount response: code, msg and an untyped ext sit beside a DataBean, whose
 * recommendAmounts list gives each option's amounts as strings. ruleList and fixedValueDepositList
 * are kept as plain Object with no typed access.
 */
package establishment.pop.gene.expression;

import java.util.List;

public class RecommendAmountResponse {
    public String code;
    public Object ext;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int custNo;
        public Object ruleList;
        public Object fixedValueDepositList;
        public String markedWords;
        public List<RecommendAmountsBean> recommendAmounts;

        public List<RecommendAmountsBean> getRecommendAmounts() {
            return recommendAmounts;
        }


        public static class RecommendAmountsBean {

            public String transAmount;
            public String gatewayAmount;
            public String grantAmount;

            /** 充值金额 */
            public String getAmount() {
                // getAmount is a second name for transAmount.
                return transAmount;
            }

            /** 赠送金额 */
            public String getBonus() {
                return grantAmount;
            }

            public String getGatewayAmount() {
                return gatewayAmount;
            }

            /**
             * Reads the same field as getBonus, so both getters return grantAmount.
             */
            public String getGrantAmount() {
                return grantAmount;
            }

        }
    }
}
