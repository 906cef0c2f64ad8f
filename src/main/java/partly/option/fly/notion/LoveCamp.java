/*
 * A response wrapper whose payload is a list of records that can be passed between Android
 * components as Parcelables. Each record holds an id, account and symbol codes, price strings, a
 * direction, condition and notify-type codes, and two names. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, because CREATOR rebuilds each record by
 * reading them back in sequence.
 */
package partly.option.fly.notion;

import android.os.Parcel;
import android.os.Parcelable;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class LoveCamp extends UnitedDefensive {

    public List<DataBean> data;
    public Object ext;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        public String id;
        public int accountId;
        public int symbolCode;
        public String price;
        public String direct;
        public int condition;
        public int notifyType;
        public String curprice;
        public String ChinaName;
        public String SymbolName;

        /**
         * Reads the fields in exactly the order writeToParcel writes them, with strings and ints
         * interleaved. A new field must go at the same position in both methods, or later values
         * shift into the wrong fields.
         */
        public DataBean(Parcel in) {
            id = in.readString();
            accountId = in.readInt();
            symbolCode = in.readInt();
            price = in.readString();
            direct = in.readString();
            condition = in.readInt();
            notifyType = in.readInt();
            curprice = in.readString();
            ChinaName = in.readString();
            SymbolName = in.readString();
        }

        /**
         * Android finds this static field by name to rebuild records from a Parcel; newArray only
         * allocates an empty array of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getCondition() {
            return condition;
        }

        public String getDirect() {
            return direct;
        }

        public String getId() {
            return id;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public String getPrice() {
            return price;
        }

        public int getSymbolCode() {
            return symbolCode;
        }


        /**
         * curprice is the only field with a setter, and writeToParcel also writes it, so a value
         * set here survives passing the record on.
         */
        public void setCurprice(String curprice) {
            this.curprice = curprice;
        }

        @Override
        public int describeContents() {
            // 0 declares that the written contents include no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(accountId);
            dest.writeInt(symbolCode);
            dest.writeString(price);
            dest.writeString(direct);
            dest.writeInt(condition);
            dest.writeInt(notifyType);
            dest.writeString(curprice);
            dest.writeString(ChinaName);
            dest.writeString(SymbolName);
        }
        /**
         * getDirection, getPriceMode, getNoticeType and getPoint return the same fields as
         * getDirect, getCondition, getNotifyType and getPrice.
         */
        public String getDirection() { return direct; }
        public int getPriceMode() { return condition; }
        public int getNoticeType() { return notifyType; }
        public String getPoint() { return price; }
    }

}
