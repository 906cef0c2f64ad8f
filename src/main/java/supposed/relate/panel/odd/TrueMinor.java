/*
 * Holds three string fields (name, path, type) and implements Parcelable so that instances can be
 * passed between Android components. writeToParcel and the Parcel constructor must keep the same
 * order, because a parcel is read back by position; any field may be null.
 */
package supposed.relate.panel.odd;

import android.os.Parcel;
import android.os.Parcelable;

public class TrueMinor implements Parcelable {
    public String fileName;
    public String filePath;
    public String fileType;

    /**
     * The framework uses this to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<TrueMinor> CREATOR = new Creator<TrueMinor>() {
        @Override
        public TrueMinor createFromParcel(Parcel in) {
            return new TrueMinor(in);
        }

        @Override
        public TrueMinor[] newArray(int size) {
            return new TrueMinor[size];
        }
    };

    public TrueMinor() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeString(this.fileType);
    }

    public TrueMinor(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.fileType = in.readString();
    }
}
