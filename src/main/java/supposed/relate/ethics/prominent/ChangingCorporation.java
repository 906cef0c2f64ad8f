/*
 * Holds a parsed response whose data field carries a popup (title, content, link, message id) and
 * a list of per-type detail entries. Each entry has counts, latest-item text and time, a sort
 * value and a status. The classes only store values: fields are public and the getters return them
 * unchanged, so callers may read either way.
 */
package supposed.relate.ethics.prominent;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class ChangingCorporation extends UnitedDefensive {

    /**
     * Nothing in this class assigns it, so it stays null unless a parser or caller fills it;
     * readers must check it first.
     */
    public PushBean data;

    public static class PushBean {

        public List<DetailListBean> detailList;
        public String popContent;
        public String popTitle;
        public String popUrl;
        public String pushMessageId;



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
         * Holds one detail entry; latestId and sort have no getters here and are read through the
         * public fields.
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
            public String touristDisplay;
            public String typeCode;
            public String typeName;

            public int getCount() {
                return count;
            }



            public String getFrontManage() {
                return frontManage;
            }



            public String getIconUrl() {
                return iconUrl;
            }



            public String getLatestContent() {
                return latestContent;
            }



            public String getLatestTime() {
                return latestTime;
            }



            public String getStatus() {
                return status;
            }



            public String getTouristDisplay() {
                return touristDisplay;
            }



            public String getTypeCode() {
                return typeCode;
            }



            public String getTypeName() {
                return typeName;
            }

            /**
             * The only setter in these classes, so status is the one field offered for change
             * after parsing.
             */
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
