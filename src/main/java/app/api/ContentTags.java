/*
 * Holds a mutable set of tags for one content item: a free tag list, a duplicate-free list, a
 * one-value list, a label and a creation time. The add and set methods create each list on first
 * write, so any list field may be null until then, and the remove methods do nothing while their
 * list is null.
 */
package app.api;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import text.StringDecoder;

public class ContentTags implements Serializable {
    public static final String KEY_FIRST = StringDecoder.decode("", "");
    public static final String KEY_FIFTH = StringDecoder.decode("", "");
    public static final String KEY_FOURTH = StringDecoder.decode("", "");
    public static final String KEY_SECOND = StringDecoder.decode("", "");
    public static final String KEY_THIRD = StringDecoder.decode("", "");
    public Calendar createdAt;
    public String label;
    public List<String> singleTag;
    public List<String> tagList;
    /**
     * Kept free of duplicates by addUniqueItem, so removeUniqueItem can stop at the first match.
     */
    public List<String> uniqueItems;

    public void addTag(String str) {
        if (this.tagList == null) {
            this.tagList = new ArrayList();
        }
        this.tagList.add(str);
    }

    public void addUniqueItem(String str) {
        if (this.uniqueItems == null) {
            this.uniqueItems = new ArrayList();
        }
        if (!this.uniqueItems.contains(str)) {
            this.uniqueItems.add(str);
        }
    }

    /**
     * Stamps createdAt with the current time on the first call, so after any call isEmpty returns
     * false.
     */
    public long getTimeMillis() {
        if (this.createdAt == null) {
            this.createdAt = Calendar.getInstance();
        }
        return this.createdAt.getTimeInMillis();
    }

    /**
     * Returns true only when createdAt is null, all three lists are null or empty, and label is
     * null or empty; for example, a set label with everything else unset gives false.
     */
    public boolean isEmpty() {
        boolean z = true;
        if (this.createdAt != null) {
            return false;
        }
        if (this.tagList != null && !this.tagList.isEmpty()) {
            return false;
        }
        if (this.singleTag != null && !this.singleTag.isEmpty()) {
            return false;
        }
        if (this.uniqueItems != null && !this.uniqueItems.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(this.label)) {
            z = false;
        }
        return !z;
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a tag added twice needs two calls.
     */
    public void removeTag(String str) {
        if (this.tagList != null) {
            this.tagList.remove(str);
        }
    }

    public void removeUniqueItem(String str) {
        if (this.uniqueItems != null) {
            int i = 0;
            while (true) {
                if (i < this.uniqueItems.size()) {
                    if ((this.uniqueItems.get(i)).equals(str)) {
                        this.uniqueItems.remove(i);
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
    }

    public void setSingleTag(String str) {
        if (this.singleTag == null) {
            this.singleTag = new ArrayList();
        }
        // Clearing before adding leaves exactly this one value in the list.
        this.singleTag.clear();
        this.singleTag.add(str);
    }

    public Calendar getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Calendar calendar) {
        this.createdAt = calendar;
    }

    public void removeSingleTag(String str) {
        if (this.singleTag != null) {
            this.singleTag.remove(str);
        }
    }
}
