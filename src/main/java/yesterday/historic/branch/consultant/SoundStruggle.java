/*
 * Data model extending UnitedDefensive for a paged list of records carrying order, deal and tick
 * ids, prices, volumes and times. data wraps the paging counts around a list of DataBean entries;
 * ext is kept as a plain Object. All fields are public, and the getters only return them.
 */
package yesterday.historic.branch.consultant;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class SoundStruggle extends UnitedDefensive {


    public DataBeanX getData() {
        return data;
    }

    public DataBeanX data;
    public Object ext;


    /**
     * Paging wrapper: pageNo, pageSize, totalPage and total describe the page, and data holds its
     * entries, null until filled.
     */
    public static class DataBeanX {

        public int pageNo;
        public int pageSize;
        public int totalPage;
        public int total;
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One record; prices, volume, stop loss and take profit are held as strings beside an int
         * digits. kind, stoploss, takeprofit, exectime and digits have no getter and are read
         * through the public fields.
         */
        public static class DataBean {

            public String direction;
            public String tickNo;
            public String execprice;
            public int dealid;
            public String name;
            public String type;
            public long requesttime;
            public String requestprice;
            public String kind;
            public String requestvolume;
            public String status;
            public String expiretype;
            public int orderid;
            public String stoploss;
            public String takeprofit;
            /**
             * Typed Object, so its shape depends on whatever fills it.
             */
            public Object commentReason;
            public long exectime;

            public int digits;

            public Object getCommentReason() {
                return commentReason;
            }

            public String getDirection() {
                return direction;
            }

            public String getTickNo() {
                return tickNo;
            }

            public String getExecprice() {
                return execprice;
            }

            public int getDealid() {
                return dealid;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public long getRequesttime() {
                return requesttime;
            }

            public String getRequestprice() {
                return requestprice;
            }

            public String getRequestvolume() {
                return requestvolume;
            }

            public String getStatus() {
                return status;
            }

            public String getExpiretype() {
                return expiretype;
            }

            public int getOrderid() {
                return orderid;
            }
        }
    }
}
