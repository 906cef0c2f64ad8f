/*
 * Holds a response-style payload: an untyped ext value plus a list of Data records, each
 * describing one coin entry for a company with its type, wallet source, validation pattern,
 * version number and deposit and withdraw switches.
 */
package morning.river.process;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class CharacterizePrevious extends UnitedDefensive {

    public Object ext;
    public List<Data> data;

    public static class Data {
            public int companyId;
            public String coinName;
            public String coinType;
            public int id;
            public boolean deleted;
            public boolean createUser;
            public boolean createDate;
            public boolean createIp;
            public boolean updateUser;
            public boolean updateDate;
            public boolean updateIp;
            public int versionNo;
            public boolean enableWithdraw;
            public boolean enableDeposit;
            public String walletSource;
            /**
             * Kept as a plain string; nothing here compiles or applies it.
             */
            public String validRegex;
    }
}
