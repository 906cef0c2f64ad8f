package supposed.relate.honor.enhance;

import java.util.List;

import complicated.championship.extra.UnitedDefensive;

/**
 * 优惠券列表的应答
 */
public class CouponResponse extends UnitedDefensive {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public int id;
            public String name;
            public String type;
            public String discountType;
            public String amount;
            public String discount;
            public String limitText;
            public String expireDate;
            public String validPeriod;

            public int getId() { return id; }
            public String getName() { return name; }
            public String getType() { return type; }
            public String getDiscountType() { return discountType; }
            public String getAmount() { return amount; }
            public String getDiscount() { return discount; }
            public String getLimitText() { return limitText; }
            public String getExpireDate() { return expireDate; }
            public String getValidPeriod() { return validPeriod; }
        }
    }
}
