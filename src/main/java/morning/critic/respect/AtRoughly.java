/*
 * Holds a result of type UnitedDefensive that carries two lists of bank records: saved bank
 * accounts and bank proposals. Both record types share most field names, such as bank, account
 * name, order and id. They differ in the types of the account-number fields: the account list
 * keeps several as Object, while the proposal list keeps them as String.
 */
package morning.critic.respect;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class AtRoughly extends UnitedDefensive {

    /**
     * Stays null until something assigns it; getData returns the reference as it is.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }


    /**
     * Groups the two lists; either one can be null if never set, and the getters hand back the
     * same list objects.
     */
    public static class DataBean {
        public List<BankListBean> bankList;
        public List<BankProposalListBean> bankProposalList;


        public List<BankListBean> getBankList() {
            return bankList;
        }


        public List<BankProposalListBean> getBankProposalList() {
            return bankProposalList;
        }


        /**
         * One saved bank account; customerNumber, companyId, bankOrder and versionNo are ints and
         * default to 0 when unset.
         */
        public static class BankListBean {

            public BankAccountNumberXBean bankAccountNumberX;
            public String bank;
            public String createUser;
            public String createIp;
            public String updateIp;
            public String updateUser;
            public int customerNumber;
            public String bankProvince;
            /**
             * bankName, bankAccountNumber and the province, city and country codes are typed
             * Object, so callers must check the runtime type before treating them as text.
             */
            public Object bankName;
            public String updateDate;
            public Object bankAccountNumber;
            public String bankAccountType;
            public String bankFileStatus;
            public String internationalRemittanceCode;
            public int id;
            public int bankOrder;
            public Object bankProvinceCode;
            public String createDate;
            public String bankAccountName;
            public String bankCity;
            public int versionNo;
            public String bankCountry;
            public String bankVerificationStatusOfFourElements;
            public String bankCurrency;
            public String bankAccountNumberMd5;
            public int companyId;
            public String bankBranch;
            public Object bankCountryCode;
            public String bankCountryOther;
            public String bankPayMethod;
            public Object bankCityCode;
            public String bankOther;
            public String bankAddress;


            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }



            public String getBankAccountName() {
                return bankAccountName;
            }


            public int getBankOrder() {
                return bankOrder;
            }

            public void setBankOrder(int bankOrder) {
                this.bankOrder = bankOrder;
            }

            /**
             * Returns Object, unlike BankProposalListBean.getBankAccountNumber, which returns
             * String, so code that handles both record types cannot share one typed access path.
             */
            public Object getBankAccountNumber() {
                return bankAccountNumber;
            }

            public void setBankAccountNumber(Object bankAccountNumber) {
                this.bankAccountNumber = bankAccountNumber;
            }

            public Object getBankName() {
                return bankName;
            }

            public void setBankName(Object bankName) {
                this.bankName = bankName;
            }

            public String getBankFileStatus() {
                return bankFileStatus;
            }

            public void setBankFileStatus(String bankFileStatus) {
                this.bankFileStatus = bankFileStatus;
            }

            public int getId() {
                return id;
            }


            /**
             * Nested account-number holder whose mask, encrypted and value fields are all untyped
             * Objects.
             */
            public static class BankAccountNumberXBean {

                public Object mask;
                public Object encrypted;
                public Object value;
            }
        }

        /**
         * One bank proposal, with almost the same fields as BankListBean; some of them are
         * declared further down, after the getters.
         */
        public static class BankProposalListBean {

            public BankAccountNumberXBeanX bankAccountNumberX;
            public String bank;
            public String createUser;
            public String createIp;
            public String updateDate;
            public String bankAccountType;
            public int id;
            public int versionNo;
            public String bankVerificationStatusOfFourElements;
            public String bankAddress;
            public int companyId;
            public int bankOrder;
            public String internationalRemittanceCode;
            public String bankAccountName;
            public String bankCity;
            public String bankCountry;
            public String bankCurrency;
            public String bankAccountNumberMd5;
            public String bankBranch;
            public String bankCountryOther;
            public String bankPayMethod;
            public String bankOther;
            public String bankProvince;
            public int customerNumber;
            public String updateIp;
            public String updateUser;
            public String createDate;

            public String getBank() {
                return bank;
            }




            public String getBankAccountName() {
                return bankAccountName;
            }

            /**
             * Reads the String field declared below at bankAccountNumber.
             */
            public String getBankAccountNumber() {
                return bankAccountNumber;
            }

            public int getId() {
                return id;
            }

            public Object bankCityCode;

            public Object bankName;

            public Object bankProvinceCode;

            /**
             * Declared as String here, while the matching field in BankListBean is Object.
             */
            public String bankAccountNumber;


            public Object bankCountryCode;


            /**
             * Same shape as BankAccountNumberXBean, except value is a String.
             */
            public static class BankAccountNumberXBeanX {

                public Object mask;
                public Object encrypted;
                public String value;


            }
        }
    }
}
