/*
 * UnitedDefensive subclass that holds a Data part with account, password, server time, username,
 * token and a demo-customer flag, plus an Ext part with a waring string.
 */
package partly.during.again.dry;

import complicated.championship.extra.UnitedDefensive;

public class CanadianProblem extends UnitedDefensive {
    public Data data;
    public Ext ext;

    public static class Data {
        public String account;
        public String password;
        public String serverTime;
        public String username;
        public String token;
        public boolean hasDemoCustomer;

    }

    public static class Ext {
        public String waring;
    }

}
