/*
 * Holds a UnitedDefensive result whose data carries one payment record: coupon id, pno, proposal
 * date, discount and pay amounts as doubles, a pay switch id and a creation date; ext stays an
 * untyped Object.
 */
package morning.critic.respect;

import complicated.championship.extra.UnitedDefensive;

public class SolveBottle extends UnitedDefensive {

    public Data data;
    public Object ext;

    public Data getData() {
        return data;
    }

    public static class Data {

        public int couponId;
        public String pno;
        public String proposalDate;
        public double discountAmount;
        public int paySwitchSeqId;
        public double payAmount;
        public String createDate;

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public String getPno() {
            return pno;
        }
    }
}
