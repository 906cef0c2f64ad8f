/*
 * Response model that adds a list of Data entries and an untyped ext value to whatever
 * UnitedDefensive carries. Each entry is a plain field holder read directly or through its two
 * getters.
 */
package cookie.climate.corporate;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class LinkMatch extends UnitedDefensive {

    public List<Data> data;
    /**
     * Typed as Object and has no getter, so callers read the field and cast it themselves.
     */
    public Object ext;

    public List<Data> getData() {
        return data;
    }



    /**
     * Besides its strings, it holds numeric ids, a version number and boolean flags; none of them
     * has a getter.
     */
    public static class Data {
        public String coinName;
        public String walletSource;
        public String coinType;
        public String validRegex;
        public int id;
        public int companyId;
        public boolean createIp;
        public boolean enableWithdraw;
        public boolean enableDeposit;
        public boolean deleted;
        public boolean createDate;
        public boolean createUser;
        public boolean updateIp;
        public boolean updateDate;
        public boolean updateUser;
        public int versionNo;

        public String getCoinName() {
            return coinName;
        }



        public String getCoinType() {
            return coinType;
        }


    }
}
