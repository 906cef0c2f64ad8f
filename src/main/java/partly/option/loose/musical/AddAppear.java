/*
 * Response model extending UnitedDefensive, with an untyped ext field and a DataBean holding
 * product, risk level, score, tested flag, customer number and appid.
 */
package partly.option.loose.musical;

import complicated.championship.extra.UnitedDefensive;

public class AddAppear extends UnitedDefensive {
    public Object ext;
    public DataBean data;
    public DataBean getData() {
        return data;
    }
    public static class DataBean {


        public String product;

        public String riskLevel;

        public int score;

        public boolean tested;

        public String customerNo;

        public String getProduct() {
            return product;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public int getScore() {
            return score;
        }

        public boolean isTested() {
            return tested;
        }

        public String appid;
        /**
         * Alias getters: getProductIds returns product, getValue returns score, and isEnabled and
         * isValid both return tested; appid has no getter.
         */
        public String getProductIds() { return product; }
        public int getValue() { return score; }
        public boolean isEnabled() { return tested; }
        public boolean isValid() { return tested; }
    }
}
