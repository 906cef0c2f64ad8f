package app.news2;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 已写入系统日历的财经日历提醒：事件 id、事件代码（描述）与提醒选项（地点）
 */
public class NewsSource {

    public static class NewsEntry {
        public Long id;
        public String code;
        public String label;

        public NewsEntry(Long id, String code, String label) {
            this.id = id;
            this.code = code;
            this.label = label;
        }

        public Long getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }

    /** 读取系统日历中的事件；没有日历权限时返回空列表 */
    public static List<NewsEntry> loadEntries(Context context) {
        List<NewsEntry> entries = new ArrayList<>();
        String[] projection = {CalendarContract.Events._ID, CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION};
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                entries.add(new NewsEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (SecurityException e) {
            Log.w("NewsSource", "no calendar permission", e);
        }
        return entries;
    }
}
