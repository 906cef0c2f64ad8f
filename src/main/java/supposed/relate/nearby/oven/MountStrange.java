/*
 * Response shape with a code string, a message and a nested data object. The data holds popup
 * title, content and URL, a push message id and a list of detail entries. All fields are public,
 * so the getters only read them, and no field is validated or given a default beyond Java's nulls
 * and zeros.
 */
package supposed.relate.nearby.oven;

import java.util.List;

public class MountStrange {

    public String code;
    public DataBean data;
    public String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String popContent;
        public String popTitle;
        public String popUrl;
        public String pushMessageId;
        public List<DetailListBean> detailList;

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public String getPopContent() {
            return popContent;
        }


        public String getPopTitle() {
            return popTitle;
        }

        public String getPopUrl() {
            return popUrl;
        }


        public String getPushMessageId() {
            return pushMessageId;
        }

        /**
         * Detail entry holding counts, latest content, id and time, a sort value, status and type
         * fields; only count has a getter.
         */
        public static class DetailListBean {

            public int count;
            public String frontManage;
            public String iconUrl;
            public String latestContent;
            public int latestId;
            public String latestTime;
            public int sort;
            public String status;
            public int statusCount;
            public String typeCode;
            public String typeName;

            public int getCount() {
                return count;
            }
        }
    }
}
