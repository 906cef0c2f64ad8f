/*
 * Response model extending UnitedDefensive, carrying a data object with one audit flag and an
 * untyped ext value.
 */
package complicated.championship.board;

import complicated.championship.extra.UnitedDefensive;

public class HelloDozen extends UnitedDefensive {



    public DataBean data;
    public Object ext;



    public DataBean getData() {
        return data;
    }


    public static class DataBean {


        public boolean isInAudit;


        public boolean isInAudit() {
            return isInAudit;
        }

    }
}
