/*
 * Response model built on UnitedDefensive that carries one coupon record in data and an untyped
 * ext payload. The nested DataBean exposes its public fields through two sets of getters. One set
 * uses the field names. The other is a group of alias getters such as getName, getAmount and
 * getStartTime, which return the same fields, so both naming styles read one shared state.
 */
package supposed.relate.ethics.seven;

import complicated.championship.extra.UnitedDefensive;

public class TubeIndividual extends UnitedDefensive {

    public DataBean data;
    public Object ext;

    public DataBean getData() {
        return data;
    }

    /**
     * Plain field holder whose getters do no conversion or defaulting, so a field that was never
     * set reads as the Java default of null, 0 or false.
     */
    public static class DataBean {

        public int couponId;
        public String couponName;
        public String conditionAmount;
        /**
         * Amounts, percentages and dates are kept as text, so any arithmetic or date comparison
         * has to parse them first.
         */
        public String percentVal;
        public String percentMaxAmount;
        public String couponType;
        public String discountMethod;
        public String startDate;
        public String endDate;
        public String unlockAmount;
        public String discountAmount;
        public String description;
        public String status;
        public String discountType;
        public boolean expireStatus;
        public int tradeEpxire;
        public String symbolDisplay;
        /**
         * Typed as Object, so readers must check its runtime type before using it.
         */
        public Object limitedPaymentGatewayId;
        public String subTitle;

        public int getCouponId() {
            return couponId;
        }


        public String getCouponName() {
            return couponName;
        }


        public String getCouponType() {
            return couponType;
        }


        public String getDescription() {
            return description;
        }


        public String getDiscountAmount() {
            return discountAmount;
        }


        public String getDiscountMethod() {
            return discountMethod;
        }


        public String getDiscountType() {
            return discountType;
        }


        public String getEndDate() {
            return endDate;
        }


        public Object getLimitedPaymentGatewayId() {
            return limitedPaymentGatewayId;
        }


        public String getPercentVal() {
            return percentVal;
        }


        public String getStartDate() {
            return startDate;
        }


        public String getStatus() {
            return status;
        }


        public boolean isExpireStatus() {
            return expireStatus;
        }

        public String getSymbolDisplay() {
            return symbolDisplay;
        }

        public int getTradeEpxire() {
            return tradeEpxire;
        }

        public String getUnlockAmount() {
            return unlockAmount;
        }
        /**
         * From here on the getters are aliases, each returning a field already exposed above:
         * getAmount returns discountAmount and isCompleted returns expireStatus. Renaming or
         * retyping a field therefore changes both of its getters.
         */
        public String getName() { return couponName; }
        public String getCategory() { return couponType; }
        public String getType() { return discountType; }
        public String getAmount() { return discountAmount; }
        public String getDiscount() { return percentVal; }
        public String getCurrentAmount() { return unlockAmount; }
        public Object getPayMethods() { return limitedPaymentGatewayId; }
        public String getProducts() { return symbolDisplay; }
        /**
         * Returns the int field tradeEpxire under another name.
         */
        public int getUsePeriod() { return tradeEpxire; }
        public String getState() { return status; }
        public boolean isCompleted() { return expireStatus; }
        public String getStartTime() { return startDate; }
        public String getEndTime() { return endDate; }
        public String getContent() { return description; }
    }
}
