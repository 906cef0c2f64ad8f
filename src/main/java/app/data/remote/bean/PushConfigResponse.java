package app.data.remote.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送配置应答：弹窗消息与各类未读数
 */
public class PushConfigResponse {

    private String code = "";
    private Data data = new Data();

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pushMessageId = "";
        private String popTitle = "";
        private String popContent = "";
        private String popUrl = "";
        private List<Detail> detailList = new ArrayList<>();

        public String getPushMessageId() {
            return pushMessageId;
        }

        public String getPopTitle() {
            return popTitle;
        }

        public String getPopContent() {
            return popContent;
        }

        public String getPopUrl() {
            return popUrl;
        }

        public List<Detail> getDetailList() {
            return detailList;
        }
    }

    public static class Detail {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
