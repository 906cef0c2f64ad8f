/*
 * Holds a serializable list of DataBean entries, each with an integer id, a name string and an
 * integer subName.
 */
package partly.option.hide.tv;

import java.io.Serializable;
import java.util.List;

public class RiverWhat implements Serializable {


    public List<DataBean> data;

    public static class DataBean {
        public int symbol_id;
        public String symbol_name;
        public int symbol_subName;
    }
}
