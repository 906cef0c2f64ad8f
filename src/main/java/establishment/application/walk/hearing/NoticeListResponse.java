/*
 * Holds one page of a notice list: Data carries the paging counters and a list of Result entries,
 * and each Result describes one notice with its read flag, text fields, update date and link.
 */
package establishment.application.walk.hearing;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class NoticeListResponse extends UnitedDefensive {

    public Data data;

    public static class Data {

        public Integer pageNo;
        public Integer totalPage;
        public Integer pageSize;
        public Integer totalSize;
        /**
         * Has no initial value, so it stays null unless it is set.
         */
        public List<NoticeListResponse.Result> result;
    }

    public static class Result {

        public String clickType;
        public String content;
        public Integer id;
        public Boolean isRead;
        public String symbolId;
        public String title;
        public String updateDate;
        public String url;
    }
}
