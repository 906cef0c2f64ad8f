/*
 * Carries a payment response: the outer class exposes a Data payload and an untyped ext value.
 * Data holds the encrypted and signed texts, merchant id, submit URL, order number and creation
 * date, plus an int type and an amount-match flag. Data is Parcelable, so it can travel inside
 * Intents or Bundles. writeToParcel and the Parcel constructor must keep the same field order, and
 * the boolean is written and read only on Android Q and later.
 */
package supposed.relate.church.pop;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import complicated.championship.extra.UnitedDefensive;

public class AroundLong extends UnitedDefensive {

    public Data data;
    public Object ext;

    /**
     * Returns the field as is, with no null check, so callers must handle a response whose data
     * was never set.
     */
    public Data getData() {
        return data;
    }

    public static class Data implements Parcelable {
        public String encryptedText;

        public String signedText;

        public String merchantId;

        public String submitURL;

        public String paymentOrderNo;

        /**
         * 订单生成时间
         */
        public String paymentCreateDate;

        /**
         * The six-string constructor never sets this field, so it stays 0 there; only the Parcel
         * constructor fills it.
         */
        public int type;

        /**
         * 是否匹配金额
         */
        public boolean isMatchAmount;

        public String getEncryptedText() {
            return encryptedText;
        }

        public String getSignedText() {
            return signedText;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public int getType() {
            return type;
        }

        public String getSubmitURL() {
            return submitURL;
        }


        public String getPaymentOrderNo() {
            return paymentOrderNo;
        }

        public String getPaymentCreateDate() {
            return paymentCreateDate;
        }

        /**
         * Leaves type at 0 and isMatchAmount at false; set them through the public fields if they
         * are needed.
         */
        public Data(String encryptedText, String signedText, String merchantId, String submitURL, String paymentOrderNo, String paymentCreateDate) {
            this.encryptedText = encryptedText;
            this.signedText = signedText;
            this.merchantId = merchantId;
            this.submitURL = submitURL;
            this.paymentOrderNo = paymentOrderNo;
            this.paymentCreateDate = paymentCreateDate;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(encryptedText);
            dest.writeString(signedText);
            dest.writeString(merchantId);
            dest.writeString(submitURL);
            dest.writeString(paymentOrderNo);
            dest.writeString(paymentCreateDate);
            dest.writeInt(type);
            // Parcel.writeBoolean exists only from API 29 (Q), so older devices skip the flag. The
            // reading constructor applies the same test, so both sides stay in step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dest.writeBoolean(isMatchAmount);
            }
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * Reads in exactly the order writeToParcel writes: six strings, the int, then the optional
         * boolean. Reordering either side shifts every later field.
         */
        public Data(Parcel in) {
            encryptedText = in.readString();
            signedText = in.readString();
            merchantId = in.readString();
            submitURL = in.readString();
            paymentOrderNo = in.readString();
            paymentCreateDate = in.readString();
            type = in.readInt();
            // Below Q nothing is read here, so isMatchAmount keeps its default of false after
            // unparceling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isMatchAmount = in.readBoolean();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * These two methods are aliases of getType and getSubmitURL and return the same fields.
         */
        public int getOpenType() { return type; }
        public String getPayUrl() { return submitURL; }
    }

}
