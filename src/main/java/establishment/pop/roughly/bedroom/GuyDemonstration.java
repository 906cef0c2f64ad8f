/*
 * Holds a response whose nested DataBean carries five string entries: an email and KYC-related
 * values. The ext field is kept as an untyped Object and has no getter.
 */
package establishment.pop.roughly.bedroom;

import complicated.championship.extra.UnitedDefensive;

public class GuyDemonstration extends UnitedDefensive {
    public DataBean data;

    public Object ext;

    public DataBean getData() {
        return data;
    }

    /**
     * The upper-case field names stay as they are. Each getter only gives camel-case read access
     * to one field.
     */
    public static class DataBean {
        public String EMAIL;
        public String KYC1;
        public String KYC1_EMAIL;
        public String KYC2_BANK;
        public String KYC2_IDCARD;

        public String getEmail() {
            return EMAIL;
        }

        public String getKyc1() {
            return KYC1;
        }

        public String getKyc1Email() {
            return KYC1_EMAIL;
        }

        public String getKyc2Bank() {
            return KYC2_BANK;
        }

        public String getKyc2IdCard() {
            return KYC2_IDCARD;
        }
    }
}
