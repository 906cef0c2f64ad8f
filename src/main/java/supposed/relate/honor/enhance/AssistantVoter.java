/*
 * Paged response model for coupons: data holds paging fields, per-status counts and the list of
 * DataBean coupons. Each coupon's payment-gateway restriction arrives as an untyped object. When
 * that object is a Gson LinkedTreeMap, its keys are matched against gateway ids and its values are
 * joined for display. getLimitedPaymentGatewayText builds that label and hasGatewayId tests a
 * single gateway, and both treat a null or empty restriction specially.
 */
package supposed.relate.honor.enhance;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

import complicated.championship.extra.UnitedDefensive;

import text.StringDecoder;

import hyh.ph.bn.R;

import java.util.List;
import java.util.Set;

import supposed.character.couch.behind.ImageName;

public class AssistantVoter extends UnitedDefensive {

    public DataBeanX data;
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        public int pageNo;
        public int pageSize;
        public int total;
        public int totalPage;
        public int obtainCount;
        public int usedCount;
        public int overtimeCount;
        public int unusedCount;
        /**
         * The inner list shares the name data with the outer field, so getData returns a different
         * type at each level.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }


        public int getObtainCount() {
            return obtainCount;
        }


        public int getOvertimeCount() {
            return overtimeCount;
        }


        public int getUnusedCount() {
            return unusedCount;
        }


        public int getUsedCount() {
            return usedCount;
        }

        public static class DataBean {

            public int couponId;
            public String couponName;
            public String conditionAmount;
            public String percentVal;
            public String percentMaxAmount;
            public String couponType;
            public String discountMethod;
            public String discountType;
            public String endDate;
            public String discountAmount;
            public String description;
            public String receiveStatus;
            public String subTitle;
            public boolean expireStatus;
            public Object limitedPaymentGatewayId;

            /**
             * A null field, a non-map value or a map whose values join to empty text all end at
             * the R.string.poetgrant default.
             */
            public String getLimitedPaymentGatewayText() {
                if (limitedPaymentGatewayId == null) return ImageName.getAppString(R.string.poetgrant);
                String paywayStr = "";
                if (limitedPaymentGatewayId instanceof LinkedTreeMap) {
                    LinkedTreeMap paywayMap = (LinkedTreeMap) limitedPaymentGatewayId;
                    Set<String> keys = paywayMap.keySet();
                    // Joins the values in the map's iteration order, putting the decoded separator
                    // before every value except the first, so values A, B and C give A, separator,
                    // B, separator, C.
                    for (String key : keys) {
                        Object value = paywayMap.get(key);
                        // The check is on the text built so far, so a first value that prints as
                        // empty text means the next value gets no separator.
                        if (TextUtils.isEmpty(paywayStr)) paywayStr += value;
                        else paywayStr += StringDecoder.decode("", "") + value;
                    }
                }

                if (TextUtils.isEmpty(paywayStr)) {
                    paywayStr = ImageName.getAppString(R.string.poetgrant);
                }
                return paywayStr;
            }


            /**
             * Returns true when there is no restriction: a null field or an empty map.
             */
            public boolean hasGatewayId(int paywayId) {
                if (limitedPaymentGatewayId == null) return true;
                if (limitedPaymentGatewayId instanceof LinkedTreeMap) {
                    LinkedTreeMap paywayMap = (LinkedTreeMap) limitedPaymentGatewayId;
                    if (paywayMap.isEmpty()) return true;
                    Set<String> keys = paywayMap.keySet();
                    for (String key : keys) {
                        // Matches on a substring of the key, not equality, so id 1 matches the
                        // keys "1", "10" and "21".
                        if (key.contains(String.valueOf(paywayId))) return true;
                    }
                }
                // A non-empty map with no matching key, or a non-map value, excludes the gateway.
                return false;
            }

            public int getCouponId() {
                return couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getConditionAmount() {
                return conditionAmount;
            }

            public String getPercentVal() {
                return percentVal;
            }

            public String getPercentMaxAmount() {
                return percentMaxAmount;
            }

            public String getCouponType() {
                return couponType;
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

            public String getDiscountAmount() {
                return discountAmount;
            }

            public String getDescription() {
                return description;
            }

            public String getReceiveStatus() {
                return receiveStatus;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public boolean isExpireStatus() {
                return expireStatus;
            }


            /**
             * The only mutator on this bean; it replaces description after parsing.
             */
            public void setDescription(String description) {
                this.description = description;
            }
            /**
             * Alias of getReceiveStatus, so code asking this type for a status gets receiveStatus.
             */
            public String getStatus() { return receiveStatus; }
        }
    }
}
