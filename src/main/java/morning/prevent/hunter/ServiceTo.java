/*
 * Response model whose data holds a pno string, coupon id, pay and discount amounts, a switch
 * sequence id and two date strings; ext stays an untyped Object.
 */
package morning.prevent.hunter;

import complicated.championship.extra.UnitedDefensive;

public class ServiceTo extends UnitedDefensive {

    public Data data;
    public Object ext;

    public static class Data{
        public String pno;
        public int couponId;
        public double payAmount;
        public double discountAmount;
        public int paySwitchSeqId;
        public String proposalDate;
        public String createDate;
    }


}
