/*
 * A paged response that holds deal records, built on the UnitedDefensive base. DataBeanX carries
 * the paging counters and the list. Each DataBean is Parcelable, so a single record can go into an
 * Intent or Bundle and be rebuilt through CREATOR. The Parcel constructor and writeToParcel must
 * keep the same field order and types.
 */
package establishment.application.loan.expand;

import android.os.Parcel;
import android.os.Parcelable;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class SegmentRaise extends UnitedDefensive {

    public DataBeanX data;
    /**
     * Kept as an untyped Object. Nothing in this class reads it.
     */
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Holds the paging counters exactly as received. This class computes nothing from them and
     * does not check them against the size of data.
     */
    public static class DataBeanX {

        public int pageNo;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One deal record. Prices, volumes, swap, profit and commission are held as strings, and
         * the two times as longs.
         */
        public static class DataBean implements Parcelable{

            public String dealId;
            public String displayName;
            public int orderType;
            public String openDirection;
            public String tradeVolume;
            public String openPrice;
            public String tradePrice;
            /**
             * This class never uses digits to format the price strings. The value is only stored
             * and parcelled.
             */
            public int digits;
            public String swap;
            public String profit;
            public String commission;
            public String openNo;
            public long openTime;
            public long tradeTime;
            public String remark;
            public String tickNo;
            public String mobilePhone;
            public String openmargin;

            /**
             * Reads 18 values in a fixed order: 14 strings, 2 ints (orderType, digits) and 2 longs
             * (openTime, tradeTime). The order must match writeToParcel exactly. A field that is
             * added, moved or changed in type on only one side shifts every later read.
             */
            public DataBean(Parcel in) {
                dealId = in.readString();
                displayName = in.readString();
                orderType = in.readInt();
                openDirection = in.readString();
                tradeVolume = in.readString();
                openPrice = in.readString();
                tradePrice = in.readString();
                digits = in.readInt();
                swap = in.readString();
                profit = in.readString();
                commission = in.readString();
                openNo = in.readString();
                openTime = in.readLong();
                tradeTime = in.readLong();
                remark = in.readString();
                tickNo = in.readString();
                mobilePhone = in.readString();
                openmargin = in.readString();
            }

            /**
             * flags is ignored. Every field is written the same way whatever the write context is.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(dealId);
                dest.writeString(displayName);
                dest.writeInt(orderType);
                dest.writeString(openDirection);
                dest.writeString(tradeVolume);
                dest.writeString(openPrice);
                dest.writeString(tradePrice);
                dest.writeInt(digits);
                dest.writeString(swap);
                dest.writeString(profit);
                dest.writeString(commission);
                dest.writeString(openNo);
                dest.writeLong(openTime);
                dest.writeLong(tradeTime);
                dest.writeString(remark);
                dest.writeString(tickNo);
                dest.writeString(mobilePhone);
                dest.writeString(openmargin);
            }

            /**
             * Zero means the record carries no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this public static field by the name CREATOR when it unparcels the
             * record. newArray only allocates an array of nulls.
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

            public String getDealId() {
                return dealId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getOpenDirection() {
                return openDirection;
            }

            public String getOpenPrice() {
                return openPrice;
            }

            public String getProfit() {
                return profit;
            }

            public String getTickNo() {
                return tickNo;
            }

            public String getTradePrice() {
                return tradePrice;
            }

            public long getTradeTime() {
                return tradeTime;
            }

            public String getTradeVolume() {
                return tradeVolume;
            }

            /**
             * Builds an empty record without a Parcel. Every field keeps its default: null for
             * strings and 0 for numbers.
             */
            public DataBean() {

            }
        }
    }
}
