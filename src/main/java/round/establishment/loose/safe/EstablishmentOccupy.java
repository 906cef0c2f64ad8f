package round.establishment.loose.safe;

import android.os.Parcel;
import android.os.Parcelable;

import cookie.self.association.remaining.LapWorried;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据记录列表 (接口返回的一页数据: 记录, 总数, 页码, 错误信息)
 */
public class EstablishmentOccupy implements Parcelable {

    public final ArrayList<LapWorried> list = new ArrayList<>();
    /** 记录条数, 随列表变化 */
    public int length, count;
    public int total, page;
    public String errorMessage = "", message = "";
    /** 列表之外的汇总/表头记录 (调用处以下列各名读取同一条记录) */
    public final LapWorried meta = new LapWorried();
    public final LapWorried header = meta, first = meta, data = meta, banner = meta, detail = meta,
            extras = meta, content = meta;

    public EstablishmentOccupy() {}

    private void changed() {
        length = count = list.size();
    }

    /** 列表经 getList()/getItems() 在外部改动后, 刷新 length/count */
    public void prepare() {
        changed();
    }

    public int size() {
        return list.size();
    }

    public int length() { return size(); }
    public int count() { return size(); }
    public int getCount() { return size(); }
    public int getListSize() { return size(); }
    public int getRecordCount() { return size(); }
    public int getTabCount() { return size(); }
    public int getGroupCount() { return size(); }

    public LapWorried get(int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public LapWorried getItem(int index) { return get(index); }
    public LapWorried itemAt(int index) { return get(index); }
    public LapWorried getObject(int index) { return get(index); }
    public LapWorried getRecord(int index) { return get(index); }

    public List<LapWorried> getList() { return list; }
    public List<LapWorried> getItems() { return list; }
    public List<LapWorried> getChildren() { return list; }
    public List<LapWorried> items() { return list; }

    public List<LapWorried> toList() {
        return new ArrayList<>(list);
    }

    public void add(LapWorried item) {
        list.add(item);
        changed();
    }

    public void addItem(LapWorried item) { add(item); }

    public void add(int index, LapWorried item) {
        list.add(index, item);
        changed();
    }

    public void insert(int index, LapWorried item) { add(index, item); }

    public void addAll(List<LapWorried> items) {
        list.addAll(items);
        changed();
    }

    public void addAll(EstablishmentOccupy other) {
        if (other != null) addAll(other.list);
    }

    public void appendAll(EstablishmentOccupy other) { addAll(other); }

    /** 用另一列表的内容替换本列表 */
    public void copyFrom(EstablishmentOccupy other) {
        if (other == this) return;
        list.clear();
        meta.clear();
        addAll(other);
        if (other != null) {
            meta.put(other.meta);
            total = other.total;
            page = other.page;
        }
    }

    public EstablishmentOccupy copy() {
        EstablishmentOccupy c = new EstablishmentOccupy();
        c.copyFrom(this);
        return c;
    }

    public void load(EstablishmentOccupy other) { copyFrom(other); }

    public LapWorried remove(int index) {
        LapWorried r = list.remove(index);
        changed();
        return r;
    }

    public LapWorried removeAt(int index) { return remove(index); }

    public boolean remove(LapWorried item) {
        boolean r = list.remove(item);
        changed();
        return r;
    }

    public void clear() {
        list.clear();
        changed();
    }

    /** 不再使用: 释放记录 */
    public void release() { clear(); }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(total);
        dest.writeInt(page);
        dest.writeString(errorMessage);
        dest.writeString(message);
        meta.writeToParcel(dest, flags);
    }

    public static final Creator<EstablishmentOccupy> CREATOR = new Creator<EstablishmentOccupy>() {
        @Override
        public EstablishmentOccupy createFromParcel(Parcel in) {
            EstablishmentOccupy r = new EstablishmentOccupy();
            r.addAll(in.createTypedArrayList(LapWorried.CREATOR));
            r.total = in.readInt();
            r.page = in.readInt();
            r.errorMessage = in.readString();
            r.message = in.readString();
            r.meta.put(LapWorried.CREATOR.createFromParcel(in));
            return r;
        }

        @Override
        public EstablishmentOccupy[] newArray(int size) {
            return new EstablishmentOccupy[size];
        }
    };
}
