package complicated.pause.ring.entertainment;

import java.util.List;

import complicated.championship.extra.UnitedDefensive;
import complicated.pass.cry.SpecificSurprise;

/**
 * 充值记录分页的应答
 */
public class HistoryRecordResponse extends UnitedDefensive {

    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public int pageCount;
        public List<DataBean> list;

        public int getPageCount() { return pageCount; }
        public List<DataBean> getList() { return list; }

        /** 与资金记录同样的字段 */
        public static class DataBean extends SpecificSurprise.DataBeanX.DataBean {
        }
    }
}
