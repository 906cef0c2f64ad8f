package supposed.relate.honor.enhance;

import java.util.List;

import complicated.championship.extra.UnitedDefensive;

/**
 * 助手/伙伴记录列表的应答
 */
public class AssistantListResponse extends UnitedDefensive {

    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public List<DataBean> data;
        public int obtainCount;

        public List<DataBean> getData() {
            return data;
        }

        public int getObtainCount() {
            return obtainCount;
        }

        public static class DataBean {
            public String id;
            public String title;
            public String type;
            public String amountType;
            public String amount;
            public String rate;
            public String subMoney;
            public String status;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getType() { return type; }
            public String getAmountType() { return amountType; }
            public String getAmount() { return amount; }
            public String getRate() { return rate; }
            public String getSubMoney() { return subMoney; }
            public String getStatus() { return status; }
        }
    }
}
