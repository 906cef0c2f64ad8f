/*
 * Bank list response: data.bankList holds BankListData entries with a code, id, sort key, HTML and
 * names in four languages, all strings, so numeric ordering by sort needs parsing.
 */
package complicated.ought.standing;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

/**
 * 银行列表
 **/

public class JetAppoint extends UnitedDefensive {

    public Data data;

    public static class Data {

        public List<BankListData> bankList;
    }

    public static class BankListData {

        public String html;
        public String bankCountryNationalCode;
        public String sort;
        public String id;
        public String nameVI;
        public String nameTW;
        public String nameCN;
        public String nameEN;
        public String code;

    }
}
