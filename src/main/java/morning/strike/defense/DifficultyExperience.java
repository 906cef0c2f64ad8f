/*
 * Models a paged list response of executed deals. The outer object extends UnitedDefensive and
 * carries a DataBeanX, which holds the page counters, the string totals and the list of DataBean
 * rows, plus an untyped ext value. DataBean implements Parcelable, so a single deal can be put
 * into an Intent or Bundle: writeToParcel writes its fields and the Parcel constructor reads them
 * back. Money and volume figures are kept as strings, so callers parse or format them themselves.
 */
package morning.strike.defense;

import android.os.Parcel;
import android.os.Parcelable;

import complicated.championship.extra.UnitedDefensive;

import java.util.List;

public class DifficultyExperience extends UnitedDefensive {

    /**
     * Holds the paging block, and getData returns it as is, so callers must check it for null
     * before reading pages or rows.
     */
    public DataBeanX data;
    /**
     * Typed as Object, so its contents are whatever the parser produced and have no fixed shape
     * here.
     */
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The paging counters are plain ints filled from the response; nothing here checks that
         * data holds at most pageSize rows or that pageNo stays within totalPage.
         */
        public int pageNo;
        public int pageSize;
        public int total;
        public int totalPage;
        /**
         * The totals are strings, so an absent value stays null rather than zero, and any
         * arithmetic on them needs parsing first.
         */
        public String totalVolume;
        public String subtotalVolume;
        public String totalMargin;
        /**
         * Rows of the current page; the list may be null or empty, and getData returns this same
         * reference without copying it.
         */
        public List<DataBean> data;

        public String getTotalMargin() {
            return totalMargin;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        public static class DataBean implements Parcelable {

            /**
             * exectime is read and written as a long, unlike the volume, price and commission
             * fields, which travel as strings.
             */
            public long exectime;
            public String dealId;
            public String displayName;
            public int orderType;
            public String reportType;
            public String direction;
            public String execvolume;
            public String execprice;
            public String commission;
            public String margin;
            public String positionId;
            public String remark;
            public int digits;
            public int dealType;
            public String networthForStrongFlat;
            public String occupyMarginForStrongFlat;
            public String tickNo;

            /**
             * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no
             * field names, so adding, removing or reordering a read in one method but not the
             * other shifts every later value into the wrong field; for example, an extra string
             * before orderType would make readInt consume string bytes.
             */
            public DataBean(Parcel in) {
                exectime = in.readLong();
                dealId = in.readString();
                displayName = in.readString();
                orderType = in.readInt();
                reportType = in.readString();
                direction = in.readString();
                execvolume = in.readString();
                execprice = in.readString();
                commission = in.readString();
                positionId = in.readString();
                remark = in.readString();
                digits = in.readInt();
                dealType = in.readInt();
                networthForStrongFlat = in.readString();
                occupyMarginForStrongFlat = in.readString();
                tickNo = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(exectime);
                dest.writeString(dealId);
                dest.writeString(displayName);
                dest.writeInt(orderType);
                dest.writeString(reportType);
                dest.writeString(direction);
                dest.writeString(execvolume);
                dest.writeString(execprice);
                dest.writeString(commission);
                dest.writeString(positionId);
                dest.writeString(remark);
                dest.writeInt(digits);
                dest.writeInt(dealType);
                dest.writeString(networthForStrongFlat);
                dest.writeString(occupyMarginForStrongFlat);
                dest.writeString(tickNo);
            }

            /**
             * Android requires this public static CREATOR field on Parcelable types.
             * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
             * array of nulls of the requested size.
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
             * The no-argument constructor leaves every field at its default of 0 or null, so an
             * instance can be filled through the setters or by direct field assignment.
             */
            public DataBean() {
            }

            public void setReportType(String reportType) {
                this.reportType = reportType;
            }

            public String getCommission() {
                return commission;
            }

            public String getDealId() {
                return dealId;
            }

            public int getDealType() {
                return dealType;
            }

            public String getDirection() {
                return direction;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor that would need special
                // marshalling.
                return 0;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getExecprice() {
                return execprice;
            }

            public long getExectime() {
                return exectime;
            }

            public String getExecvolume() {
                return execvolume;
            }

            public String getMargin() {
                return margin;
            }

            public String getNetworthForStrongFlat() {
                return networthForStrongFlat;
            }

            public String getOccupyMarginForStrongFlat() {
                return occupyMarginForStrongFlat;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getPositionId() {
                return positionId;
            }

            public String getReportType() {
                return reportType;
            }

            public String getTickNo() {
                return tickNo;
            }

            /**
             * The setters overwrite the public fields in place; because those fields are public,
             * callers can also change them directly, and neither route validates the value.
             */
            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setDealId(String dealId) {
                this.dealId = dealId;
            }

            public void setDealType(int dealType) {
                this.dealType = dealType;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setExecprice(String execprice) {
                this.execprice = execprice;
            }

            public void setExectime(long exectime) {
                this.exectime = exectime;
            }

            public void setExecvolume(String execvolume) {
                this.execvolume = execvolume;
            }

            public void setNetworthForStrongFlat(String networthForStrongFlat) {
                this.networthForStrongFlat = networthForStrongFlat;
            }

            public void setOccupyMarginForStrongFlat(String occupyMarginForStrongFlat) {
                this.occupyMarginForStrongFlat = occupyMarginForStrongFlat;
            }

            public void setPositionId(String positionId) {
                this.positionId = positionId;
            }
        }
    }
}
