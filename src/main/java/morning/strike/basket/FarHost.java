/*
 * A Parcelable file descriptor that carries a name, a path and a type string so it can travel in
 * Intents or Bundles.
 */
package morning.strike.basket;

import android.os.Parcel;
import android.os.Parcelable;

public class FarHost implements Parcelable {
    public String fileName;
    public String filePath;
    public String fileType;

    public FarHost() {}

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

    public static final Creator<FarHost> CREATOR = new Creator<FarHost>() {
        @Override
        public FarHost createFromParcel(Parcel in) {
            return new FarHost(in);
        }

        @Override
        public FarHost[] newArray(int size) {
            return new FarHost[size];
        }
    };

    /**
     * Called by CREATOR; it reads the three strings in the order writeToParcel wrote them.
     */
    public FarHost(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.fileType = in.readString();
    }
}
