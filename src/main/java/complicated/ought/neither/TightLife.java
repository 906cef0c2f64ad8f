/*
 * Response model for deposit methods, built on UnitedDefensive: data carries the account's deposit
 * limits and status plus the list of payment channels in payMap. Each PayMap describes one channel
 * with its amount range, display names per language, currency and a set of string flags, and
 * PaySwitchBankMap holds that channel's bank details. Data and PayMap expose some fields twice,
 * through a long getter and a short alias that returns the same field.
 */
package complicated.ought.neither;

import com.google.gson.JsonObject;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

/**
 * 充值方式 实体类
 */
public class TightLife extends UnitedDefensive {

    public Data data;
    /**
     * Untyped, so any structure it holds must be cast by the reader.
     */
    public Object ext;

    /**
     * Returns null when no data object was set, so callers check it before reading limits.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        public boolean isFirstDeposit;
        public String accountStatus;
        /**
         * Boxed, unlike the int minimum, so an absent maximum stays null, and unboxing it to a
         * primitive throws NullPointerException.
         */
        public Double currMaxAmount;
        public int currMinAmount;
        public String accountLevelCode;
        public double netDepositTotal;
        /**
         * Kept as a raw JsonObject, so its keys and values are read by the caller rather than
         * mapped to fields here.
         */
        public JsonObject depositRate;
        public List<PayMap> payMap;
        /**
         * Separate from currMinAmount: getFirstMinAmount returns this one, while getMinAmount
         * returns currMinAmount.
         */
        public int minFirstDepositAmount;

        public int getCurrMinAmount() {
            return currMinAmount;
        }

        public JsonObject getDepositRate() {
            return depositRate;
        }

        public int getMinFirstDepositAmount() {
            return minFirstDepositAmount;
        }

        public List<PayMap> getPayMap() {
            return payMap;
        }

        public boolean isFirstDeposit() {
            return isFirstDeposit;
        }


        public static class PayMap {
            public String advertisement;
            public String code;
            public int id;
            /**
             * The channel range is float, while the account range in Data uses int and Double, so
             * comparing them mixes numeric types.
             */
            public float maxAmount;
            public float minAmount;
            public String paymentGatewayName;
            public int recommendAmountSource = 0;
            public int type;
            public String warmReminder = null;
            public String channel = null;//渠道名称
            public String foDisplayNameTw = null;
            public String foDisplayNameCn = null;
            public String foDisplayNameEn = null;
            public String foDisplayNameVi = null;
            public String deviceType = null;//设备类型
            public String payCurrency = null; //币种
            /**
             * The enable and account flags here are strings, not booleans, so they must be
             * compared as text.
             */
            public String enable = null;//启用状态
            public String stimulatePaymentFlag = null;
            public String newAccountEnable = null;//新账号充值
            public String activateAccountEnable = null;//激活账号充值
            public String newAccountSort = null;//新账号排序
            public String activateAccountSort = null;//激活账号排序
            public String paySwitchConfigId = null;//充值通道配置 ID
            public String callbackUrl = null;//回调地址
            public String notifyUrl = null;//通知地址
            public String foGatewayTag = null;//支付渠道标记
            public boolean needBankCode;
            public JsonObject paymentIcon;
            public String direction = null;
            public String depositCurrency = null;//充值币种编码
            public String expiryMinute = null;
            /**
             * Null until set; when present, its firstBankCode and firstBankName start non-null.
             */
            public PaySwitchBankMap paySwitchBankMap = null;   //支付通道银行信息
            public String companyId = null;
            public String deleted = null;
            public String createUser = null;
            public String createIp = null;
            public String createDate = null;
            public String updateUser = null;
            public String updateIp = null;
            public String updateDate = null;
            public String versionNo = null;
            public String scopeCurrency = null;

            /**
             * Copies every field of the given PayMap one by one; it is the class's only
             * constructor and throws NullPointerException on null. paymentIcon and
             * paySwitchBankMap are references, so the copy shares those objects with its source,
             * and a change through either shows in both.
             */
            public PayMap(PayMap payMap) {
                this.id = payMap.id;
                this.code = payMap.code;
                this.type = payMap.type;
                this.paymentGatewayName = payMap.paymentGatewayName;
                this.channel = payMap.channel;
                this.foDisplayNameTw = payMap.foDisplayNameTw;
                this.foDisplayNameCn = payMap.foDisplayNameCn;
                this.foDisplayNameEn = payMap.foDisplayNameEn;
                this.foDisplayNameVi = payMap.foDisplayNameVi;
                this.deviceType = payMap.deviceType;
                this.payCurrency = payMap.payCurrency;
                this.enable = payMap.enable;
                this.stimulatePaymentFlag = payMap.stimulatePaymentFlag;
                this.newAccountEnable = payMap.newAccountEnable;
                this.activateAccountEnable = payMap.activateAccountEnable;
                this.newAccountSort = payMap.newAccountSort;
                this.activateAccountSort = payMap.activateAccountSort;
                this.paySwitchConfigId = payMap.paySwitchConfigId;
                this.callbackUrl = payMap.callbackUrl;
                this.notifyUrl = payMap.notifyUrl;
                this.foGatewayTag = payMap.foGatewayTag;
                this.paymentIcon = payMap.paymentIcon;
                this.needBankCode = payMap.needBankCode;
                this.advertisement = payMap.advertisement;
                this.direction = payMap.direction;
                this.expiryMinute = payMap.expiryMinute;
                this.depositCurrency = payMap.depositCurrency;
                this.recommendAmountSource = payMap.recommendAmountSource;
                this.warmReminder = payMap.warmReminder;
                this.companyId = payMap.companyId;
                this.deleted = payMap.deleted;
                this.createUser = payMap.createUser;
                this.createIp = payMap.createIp;
                this.createDate = payMap.createDate;
                this.updateUser = payMap.updateUser;
                this.updateIp = payMap.updateIp;
                this.updateDate = payMap.updateDate;
                this.versionNo = payMap.versionNo;
                this.scopeCurrency = payMap.scopeCurrency;
                this.minAmount = payMap.minAmount;
                this.maxAmount = payMap.maxAmount;
                this.paySwitchBankMap = payMap.paySwitchBankMap;
            }

            public String getAdvertisement() {
                return advertisement;
            }

            public String getCode() {
                return code;
            }

            public String getDepositCurrency() {
                return depositCurrency;
            }

            public int getId() {
                return id;
            }

            public float getMaxAmount() {
                return maxAmount;
            }

            public float getMinAmount() {
                return minAmount;
            }

            public String getPaymentGatewayName() {
                return paymentGatewayName;
            }

            public int getRecommendAmountSource() {
                return recommendAmountSource;
            }

            public int getType() {
                return type;
            }

            public String getWarmReminder() {
                return warmReminder;
            }

            /**
             * The only setter, letting a caller overwrite the channel minimum on one object, for
             * example a copy made with the copy constructor, without touching the source.
             */
            public void setMinAmount(float minAmount) {
                this.minAmount = minAmount;
            }
            /**
             * Short aliases: getGatewayId, getName, getChannelKey, getCurrency and getNotice
             * return id, paymentGatewayName, code, depositCurrency and warmReminder. getAmountType
             * and getRecommendAmount both return recommendAmountSource, and getTipType returns
             * type.
             */
            public int getGatewayId() { return id; }
            public String getName() { return paymentGatewayName; }
            public String getChannelKey() { return code; }
            public String getCurrency() { return depositCurrency; }
            public String getNotice() { return warmReminder; }
            public int getAmountType() { return recommendAmountSource; }
            public int getRecommendAmount() { return recommendAmountSource; }
            public int getTipType() { return type; }
        }

        public static class PaySwitchBankMap {
            /**
             * Both names start non-null, so reading them needs no null check unless something
             * overwrites them with null.
             */
            public String firstBankCode = "";
            public String firstBankName = "";
            public JsonObject paySwitchBank;
        }


        /**
         * Aliases of getMinFirstDepositAmount, getCurrMinAmount, getPayMap and getDepositRate;
         * each pair reads the same field.
         */
        public int getFirstMinAmount() { return minFirstDepositAmount; }
        public int getMinAmount() { return currMinAmount; }
        public List<PayMap> getPayMaps() { return payMap; }
        public JsonObject getRates() { return depositRate; }
    }
}
