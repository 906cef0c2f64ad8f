package app.response;

/**
 * 开通状态查询的应答：是否已开通，以及开通后进入的页面参数
 */
public class CheckResponse {

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean enabled;
        private int value;

        public boolean isEnabled() {
            return enabled;
        }

        public int getValue() {
            return value;
        }
    }
}
