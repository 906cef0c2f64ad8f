/*
 * Models a response, extending UnitedDefensive, whose payload carries login-related strings and a
 * large customer record. Callers reach the record through getCustInfo or getUser, and the identity
 * number through getIdDocumentNumber or getCard, then getValue or getNumber. The record keeps two
 * parallel field sets, upper-case names and camel-case names, and every getter reads only
 * camel-case fields. The class sets no values itself; all fields are public and hold whatever was
 * assigned.
 */
package complicated.pass.cognitive;

import complicated.championship.extra.UnitedDefensive;

public class GrandfatherExpand extends UnitedDefensive {

    /**
     * Payload; getData hands back this reference unchanged, null if nothing was assigned.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }


    /**
     * Payload with the customer record plus plain login and verification strings that carry no
     * checks or getters.
     */
    public static class DataBean {

        /**
         * getCustInfo and getUser both return this same reference.
         */
        public CustInfoBean custInfo;
        public String kycLevel;
        public String mobilePrefix;
        public String password;
        public String username;
        public String verCode;
        public String verKey;


        public CustInfoBean getCustInfo() {
            return custInfo;
        }


        /**
         * Customer record with two naming styles for mostly the same attributes. Their types
         * differ: every upper-case field is a String, while the camel-case companyId,
         * customerNumber, gts2CustomerId and id are ints, addressConsistent is a boolean and
         * idDocumentNumber is an object.
         */
        public static class CustInfoBean {

            /**
             * No getter reads the upper-case block, so code that needs these values reads the
             * fields directly.
             */
            public String ADDRESS;
            public String ADDRESS_CONSISTENT;
            public String AGENT_CODE;
            public String CHINESE_NAME;
            public String COMPANY_ID;
            public String COUNTRY;
            public String COUNTRY_OTHER;
            public String CREATE_DATE;
            public String CREATE_IP;
            public String CREATE_TIME;
            public String CREATE_USER;
            public String CRS_SUBMIT_STATUS;
            public String CUSTOMER_CATEGORY;
            public String CUSTOMER_GROUP_ID;
            public String CUSTOMER_NUMBER;
            public String CUSTOMER_TYPE;
            public String DATE_OF_BIRTH;
            public String DEFAULT_PAYMENT_METHOD_SWITCH;
            public String EMAIL;
            public String EMAIL_SERVICE;
            public String ENCODE_PASSWORD_TYPE;
            public String ENCRYPTED_PASSWORD;
            public String ENGLISH_FIRST_NAME;
            public String ENGLISH_LAST_NAME;
            public String ERRORCOUNT;
            public String FAIL_LOGIN_COUNT;
            public String FIRST_ACTIVE_ACCOUNT_NO;
            public String FIRST_ACTIVE_DATE;
            public String FIRST_ACTIVE_PLATFORM;
            public String FIRST_DEPOSIT_DATE;
            public String FIRST_DEPOSIT_GTS2_ACCOUNT_ID;
            public String FIRST_DEPOSIT_PLATFORM;
            public String FIRST_OPEN_PLATFORM;
            public String FIRST_WITHDRAW_DATE;
            public String FIRST_WITHDRAW_GTS2_ACCOUNT_ID;
            public String FIRST_WITHDRAW_PLATFORM;
            public String FOREIGN_ID;
            public String GOLDEN_COMMENT;
            public String GTS2_CUSTOMER_ID;
            public String HOME_PHONE;
            public String HOME_PHONE_PREFIX;
            public String ID;
            public String ID_DOCUMENT;
            public String ID_DOCUMENT_COUNTRY;
            public String ID_DOCUMENT_COUNTRY_OTHER;
            public String ID_DOCUMENT_NUMBER;
            public String ID_DOCUMENT_NUMBER_MD5;
            public String ID_DOCUMENT_OTHER;
            public String ID_REG_LOCATION;
            public String INFORMATION_FROM;
            public String IP_REG_LOCATION;
            public String IS_AGREEMENT;
            public String IS_DEMO;
            public String IS_MIGRATE_DATA;
            public String I_AM_NOT_AMERICAN;
            public String I_AM_US_CITIZEN;
            public String I_BORN_IN_US;
            public String KYC_UPDATE_TIME;
            public String LAST_LOGIN_IP;
            public String LAST_LOGIN_TIME;
            public String LOGINNAME;
            public String MANUAL_REMARK;
            public String MARK;
            public String MAX_CREDIT_COUNT;
            public String MIGRATE_TYPE;
            public String MOBILE_PHONE;
            public String MOBILE_PHONE_PREFIX;
            public String MOBILE_PHONE_REG_LOCATION;
            public String NATIONALITY;
            public String NATIONALITY_OTHER;
            public String NICKNAME;
            public String OPEN_CUSTOMER_DATE;
            public String OPEN_FROM;
            public String OPEN_IP;
            public String OPEN_PLATFORM;
            public String PASSWORD;
            public String PAY_SWITCH_FLOW_EXPIRY_DATE;
            public String PAY_SWITCH_FLOW_TAG_CODE;
            public String PAY_SWITCH_SEQ_EXPIRY_DATE;
            public String PAY_SWITCH_SEQ_TAG_CODE;
            public String POSTAL_CODE;
            public String PROVINCE;
            public String RELATED_CUSTOMER_UUID;
            public String REMARK;
            public String SUCCESS_LOGIN_COUNT;
            public String TITLE;
            public String UPDATE_DATE;
            public String UPDATE_IP;
            public String UPDATE_USER;
            public String VERIFICATION_STATUS_OF_THREE_ELEMENTS;
            public String VERIFY_METHOD;
            public String VERSION_NO;
            /**
             * getChineseName, getName, getEmail, getIdDocumentNumber and getCard all read from
             * this camel-case block.
             */
            public String address;
            /**
             * Primitive fields default to false or 0 when unset, so a real false or 0 can't be
             * told apart from a missing value.
             */
            public boolean addressConsistent;
            public String agentCode;
            public String chineseName;
            public int companyId;
            public String country;
            public String countryOther;
            public String createTime;
            public String customerCategory;
            public int customerNumber;
            public String dateOfBirth;
            public String email;
            public String englishFirstName;
            public String englishLastName;
            public String firstOpenPlatform;
            public int gts2CustomerId;
            public String homePhone;
            public String homePhonePrefix;
            public int id;
            public String idDocument;
            public String idDocumentCountry;
            public String idDocumentCountryOther;
            /**
             * A nested object, unlike the String ID_DOCUMENT_NUMBER above; see
             * IdDocumentNumberBean.
             */
            public IdDocumentNumberBean idDocumentNumber;
            public String idDocumentNumberMd5;
            public String idDocumentOther;
            public String informationFrom;
            public String lastLoginIp;
            public String lastLoginTime;
            public String loginname;
            public String mobilePhone;
            public String mobilePhonePrefix;
            public String nationality;
            public String nationalityOther;
            public String openPlatform;
            public String password;
            public String postalCode;
            public String province;
            public String title;
            public String verificationStatusOfThreeElements;

            /**
             * Returns the same value as getName.
             */
            public String getChineseName() {
                return chineseName;
            }


            public String getEmail() {
                return email;
            }


            /**
             * Same reference as getCard; null when unset.
             */
            public IdDocumentNumberBean getIdDocumentNumber() {
                return idDocumentNumber;
            }


            /**
             * Identity number held as separate encrypted, masked and plain strings. getValue and
             * getNumber both return value, and neither falls back to mask or encrypted when value
             * is null.
             */
            public static class IdDocumentNumberBean {
                public EncoderBean encoder;
                public String encrypted;
                public String mask;
                public String value;

                public String getValue() {
                    return value;
                }


                /**
                 * Declares no fields, so it carries nothing beyond being present or null.
                 */
                public static class EncoderBean {
                }
                public String getNumber() { return value; }
            }
            /**
             * Alias of getChineseName.
             */
            public String getName() { return chineseName; }
            /**
             * Alias of getIdDocumentNumber, returning the same object.
             */
            public IdDocumentNumberBean getCard() { return idDocumentNumber; }
        }
        /**
         * Alias of getCustInfo, returning the same record.
         */
        public CustInfoBean getUser() { return custInfo; }
    }
}
