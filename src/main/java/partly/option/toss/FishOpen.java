/*
 * A Serializable result holding an int code, a message and a nested Data with a file path and a
 * version string. Both toString methods join decoded label strings with the field values. The
 * outer toString calls data.toString(), so it throws when data is null.
 */
package partly.option.toss;

import text.StringDecoder;

import java.io.Serializable;

public class FishOpen implements Serializable {

    public static final long serialVersionUID = -6858606985434280106L;
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + code + '\'' +
                StringDecoder.decode("", "") + msg + '\'' +
                StringDecoder.decode("", "") + data.toString() +
                '}';
    }

    public int code;
    public String msg;
    public Data data;

    /**
     * This is a non-static inner class, so each Data keeps a reference to its enclosing FishOpen,
     * and serializing a Data also serializes that object.
     */
    public class Data implements Serializable {

        public static final long serialVersionUID = -7511787103480805223L;
        public String filePath;
        public String version;

        public String getFilePath() {
            return filePath;
        }

        public String getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("", "") + filePath + '\'' +
                    StringDecoder.decode("", "") + version + '\'' + '}';
        }
    }

    public Data getData() {
        return data;
    }
}
