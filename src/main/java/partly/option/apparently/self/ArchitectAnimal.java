/*
 * Plain data holder for a response with a code, a message, a payload and an untyped extra field.
 * The payload carries a customer number, a list of fixed deposit options and a list of rule
 * bounds. Each deposit option nests an exchanged-amount object with one string per currency, and
 * several accessors return the same fields under a second name.
 */
package partly.option.apparently.self;

import java.util.List;

public class ArchitectAnimal {

    public String code;
    public String msg;
    public DataBean data;
    public Object ext;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String markedWords;
        /**
         * Typed as Object, so its shape depends on whatever fills it; callers must check the
         * runtime type before casting.
         */
        public Object recommendAmounts;
        public int custNo;
        public List<FixedValueDepositListBean> fixedValueDepositList;
        public List<RuleListBean> ruleList;

        public List<FixedValueDepositListBean> getFixedValueDepositList() {
            return fixedValueDepositList;
        }

        public static class FixedValueDepositListBean {
            public String fixedAmount;
            public String grantAmount;
            public String defaultValue;
            public ExchangedAmountBean exchangedAmount;

            public String getDefaultValue() {
                return defaultValue;
            }

            public ExchangedAmountBean getExchangedAmount() {
                return exchangedAmount;
            }

            public String getGrantAmount() {
                return grantAmount;
            }

            public static class ExchangedAmountBean {
                public String CNY;
                public String USD;
                public String USDT;

                public String getCNY() {
                    return CNY;
                }

                public String getUSD() {
                    return USD;
                }

                public String getUSDT() {
                    return USDT;
                }
                /**
                 * The six getters below alias the three fields: CNY backs getSystemPoetAmount and
                 * getPrimaryAmount, USD backs getReviewSongAmount and getSecondaryAmount, and USDT
                 * backs getExposureNumberAmount and getBaseAmount.
                 */
                public String getSystemPoetAmount() { return CNY; }
                public String getReviewSongAmount() { return USD; }
                public String getExposureNumberAmount() { return USDT; }
                public String getPrimaryAmount() { return CNY; }
                public String getSecondaryAmount() { return USD; }
                public String getBaseAmount() { return USDT; }
            }
            /**
             * getAmountInfo and getBonus return the same references as getExchangedAmount and
             * getGrantAmount.
             */
            public ExchangedAmountBean getAmountInfo() { return exchangedAmount; }
            public String getBonus() { return grantAmount; }
        }

        /**
         * Holds one rule's bounds, amount and status as strings, with no accessors, so readers use
         * the public fields directly.
         */
        public static class RuleListBean {
            public String gtBounds;
            public String ltBounds;
            public String amount;
            public String activeStatus;

        }
    }
}
