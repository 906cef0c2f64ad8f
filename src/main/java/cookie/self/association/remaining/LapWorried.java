package cookie.self.association.remaining;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一条数据记录: 字符串键值对 (JSON 对象的扁平形式), 可放入 Bundle 传递.
 * 数组里的简单值记录只有一个 value.
 */
public class LapWorried implements Parcelable {

    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    public String value = "";

    public LapWorried() {}

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    public int getInt(String key) {
        return (int) getLong(key);
    }

    public long getLong(String key) {
        try {
            return (long) Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        String v = getString(key);
        return Boolean.parseBoolean(v) || "1".equals(v);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void put(String key, String value) {
        values.put(key, value == null ? "" : value);
    }

    public void put(String key, Boolean value) {
        put(key, String.valueOf(value != null && value));
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    // 其余调用处使用的同义名
    public String get(String key) { return getString(key); }
    public String getValue(String key) { return getString(key); }
    public String getField(String key) { return getString(key); }
    public String readString(String key) { return getString(key); }
    public int readInt(String key) { return getInt(key); }
    public int getNumber(String key) { return getInt(key); }
    public void setString(String key, String value) { put(key, value); }
    public void setBoolean(String key, boolean value) { putBoolean(key, value); }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public void clear() {
        values.clear();
        value = "";
    }

    public int size() {
        return values.size();
    }

    public boolean hasData() {
        return !values.isEmpty();
    }

    /** 记录的存储: put(另一条记录) 把其键值并入本记录 */
    public LapWorried getStore() {
        return this;
    }

    public void put(LapWorried other) {
        if (other != null && other != this) {
            values.putAll(other.values);
            value = other.value;
        }
    }

    public LapWorried copy() {
        LapWorried c = new LapWorried();
        c.put(this);
        return c;
    }

    /** 键值转为 JSON 文本 */
    public String serialize() {
        return new JSONObject(values).toString();
    }

    /** 把 value 中保存的 JSON 文本 (serialize 的结果) 展开为键值 */
    public void load() {
        try {
            JSONObject obj = new JSONObject(value);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                put(key, obj.optString(key));
            }
        } catch (Exception e) {
            // value 不是 JSON 对象: 没有可展开的键值
        }
    }

    @Override
    public String toString() {
        return serialize();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(values.size());
        for (Map.Entry<String, String> e : values.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<LapWorried> CREATOR = new Creator<LapWorried>() {
        @Override
        public LapWorried createFromParcel(Parcel in) {
            LapWorried r = new LapWorried();
            r.value = in.readString();
            for (int n = in.readInt(); n > 0; n--) {
                r.values.put(in.readString(), in.readString());
            }
            return r;
        }

        @Override
        public LapWorried[] newArray(int size) {
            return new LapWorried[size];
        }
    };
}
