/*
 * Response model for a paged list of records; each record has account and record ids, open price
 * and time, loss and profit ranges, direction, tick number and volume. The outer data holds the
 * paging numbers and the record list, and ext is left untyped. Records implement Parcelable so
 * they can travel in a Bundle or Intent, written and read field by field.
 */
package supposed.relate.ethics.safe;

import android.os.Parcel;
import android.os.Parcelable;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class OfficeVirus extends UnitedDefensive {

    public DataBeanX data;
    /**
     * Untyped and without a getter; readers must cast it themselves.
     */
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Paging values are stored as given; nothing here checks that pageNo stays within
         * totalPage.
         */
        public int pageNo;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Parcelable {

            public String gts2AccountId;
            public String positionId;
            public String openPrice;
            public String displayName;
            public String lossFromValue;
            public String lossToValue;
            public String profitFromValue;
            public String profitToValue;
            public long setupTime;
            public String direction;
            public long openTime;
            public String tickNo;
            public String volume;

            /**
             * Reads fields in exactly the order writeToParcel writes them: eight strings,
             * setupTime as a long, direction, openTime as a long, then tickNo and volume. Changing
             * either method without the other misaligns every later field.
             */
            public DataBean(Parcel in) {
                gts2AccountId = in.readString();
                positionId = in.readString();
                openPrice = in.readString();
                displayName = in.readString();
                lossFromValue = in.readString();
                lossToValue = in.readString();
                profitFromValue = in.readString();
                profitToValue = in.readString();
                setupTime = in.readLong();
                direction = in.readString();
                openTime = in.readLong();
                tickNo = in.readString();
                volume = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gts2AccountId);
                dest.writeString(positionId);
                dest.writeString(openPrice);
                dest.writeString(displayName);
                dest.writeString(lossFromValue);
                dest.writeString(lossToValue);
                dest.writeString(profitFromValue);
                dest.writeString(profitToValue);
                dest.writeLong(setupTime);
                dest.writeString(direction);
                dest.writeLong(openTime);
                dest.writeString(tickNo);
                dest.writeString(volume);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this static field by name to rebuild records from a Parcel;
             * newArray only allocates an array of nulls.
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

            /**
             * Leaves every field at its default, for code that fills the public fields directly.
             */
            public DataBean() {

            }

            public String getDirection() {
                return direction;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getLossFromValue() {
                return lossFromValue;
            }

            public String getLossToValue() {
                return lossToValue;
            }

            public String getOpenPrice() {
                return openPrice;
            }

            public String getPositionId() {
                return positionId;
            }

            public String getProfitFromValue() {
                return profitFromValue;
            }

            public String getProfitToValue() {
                return profitToValue;
            }

            public long getSetupTime() {
                return setupTime;
            }

            public String getTickNo() {
                return tickNo;
            }

            public String getVolume() {
                return volume;
            }
        }
    }
}
