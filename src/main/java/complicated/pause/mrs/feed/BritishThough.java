/*
 * A plain Parcelable record of six int fields and one name string, so it can be passed between
 * Android components. The constructor reads fields in exactly the order writeToParcel writes them.
 */
package complicated.pause.mrs.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class BritishThough  implements Parcelable {

    public int Id;

    public int CodeId;

    public int CreateTime;

    public int Direction;

    public int Object;

    public int PipsRatio;

    public String Name;

    /**
     * The read order is Id, CodeId, Direction, PipsRatio, Object, CreateTime, Name, which differs
     * from the declaration order; it must stay identical to writeToParcel or values land in the
     * wrong fields.
     */
    public BritishThough(Parcel in) {
        Id = in.readInt();
        CodeId = in.readInt();
        Direction = in.readInt();
        PipsRatio = in.readInt();
        Object = in.readInt();
        CreateTime = in.readInt();
        Name = in.readString();
    }

    public static final Creator<BritishThough> CREATOR = new Creator<BritishThough>() {
        @Override
        public BritishThough createFromParcel(Parcel in) {
            return new BritishThough(in);
        }

        @Override
        public BritishThough[] newArray(int size) {
            return new BritishThough[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added here must be written at the matching place in the constructor's read
        // sequence.
        parcel.writeInt(Id);
        parcel.writeInt(CodeId);
        parcel.writeInt(Direction);
        parcel.writeInt(PipsRatio);
        parcel.writeInt(Object);
        parcel.writeInt(CreateTime);
        parcel.writeString(Name);
    }
}
