package util;

import java.util.ArrayList;

/** List helpers. */
public final class ListHelper {
    private ListHelper() {
    }

    /** The non-empty strings of the array, in order; an empty list for null. */
    public static ArrayList<String> nonEmptyList(String[] items) {
        ArrayList<String> list = new ArrayList<>();
        if (items != null) {
            for (String item : items) {
                if (item != null && item.length() > 0) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
