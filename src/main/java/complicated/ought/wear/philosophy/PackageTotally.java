/*
 * Holds a response with a string code and a payload of one event title, one event content and
 * three flags, all read through getters. Only the outer class is Serializable, and it pins a fixed
 * version id.
 */
package complicated.ought.wear.philosophy;

import java.io.Serializable;

public class PackageTotally implements Serializable {
    /**
     * Stays fixed so a stream written earlier can still be read back as long as the field layout
     * stays compatible.
     */
    public static final long serialVersionUID = 663576039418234998L;

    /**
     * code : 0
     * data : {"eventTitle":"认证预约奖励","hasAuth":false,"hasDeposit":true,"hasTrade":true}
     */

    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }


    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * eventTitle : 认证预约奖励
         * hasAuth : false
         * hasDeposit : true
         * hasTrade : true
         */

        public String eventTitle;
        public String eventContent;
        public boolean hasAuth;
        public boolean hasDeposit;
        public boolean hasTrade;



        public boolean getHasAuth() {
            return hasAuth;
        }

        public boolean getHasDeposit() {
            return hasDeposit;
        }

        public boolean getHasTrade() {
            return hasTrade;
        }


    }
}
