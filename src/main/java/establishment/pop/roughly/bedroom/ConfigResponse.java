package establishment.pop.roughly.bedroom;

import complicated.championship.extra.UnitedDefensive;

/**
 * 钱包/认证各步骤状态的应答
 */
public class ConfigResponse extends UnitedDefensive {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String firstStatus, secondStatus, thirdStatus, fourthStatus;
        public String extraText;

        public String getFirstStatus() { return firstStatus; }
        public String getSecondStatus() { return secondStatus; }
        public String getThirdStatus() { return thirdStatus; }
        public String getFourthStatus() { return fourthStatus; }
        public String getExtraText() { return extraText; }
    }
}
