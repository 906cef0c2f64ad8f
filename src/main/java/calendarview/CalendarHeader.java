package calendarview;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.ContentTags;
import homepage.ClickGuard;

/**
 * 日历列表的页头：显示所选日期（点日期或日历入口弹出日期选择），下面一排可多选的标签用来筛选。
 * 标签由回调按当前数据给出，选中的标签变化时通知回调。
 */
public class CalendarHeader {

    public interface HeaderCallback {
        /** 当前数据里可选的标签 */
        ContentTags buildFilter();

        void onDateSelected(Calendar calendar);

        void onTagsChanged(ContentTags filter);
    }

    private final FragmentActivity activity;
    private final Calendar date = Calendar.getInstance();
    private final TextView dateView;
    private final LinearLayout tagsLayout;
    private final ContentTags selected = new ContentTags();
    private HeaderCallback callback;
    private DatePickerDialog dialog;

    public CalendarHeader(View head, View calendarView, FragmentActivity activity) {
        this.activity = activity;
        dateView = new TextView(activity);
        dateView.setOnClickListener(v -> showCalendar());
        calendarView.setOnClickListener(v -> showCalendar());
        tagsLayout = new LinearLayout(activity);
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.addView(tagsLayout);
        ((ViewGroup) head).addView(dateView);
        ((ViewGroup) head).addView(scroll);
        dateView.setText(ClickGuard.formatDate(date.getTime()));
    }

    public void setCallback(HeaderCallback callback) {
        this.callback = callback;
    }

    /** 日期选择是否正打开着 */
    public boolean isExpanded() {
        return dialog != null && dialog.isShowing();
    }

    public void showCalendar() {
        dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            date.set(year, month, day);
            dateView.setText(ClickGuard.formatDate(date.getTime()));
            if (callback != null) {
                callback.onDateSelected((Calendar) date.clone());
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /** 数据变化后按回调给出的标签重建标签行，已不存在的选中标签随之去掉 */
    public void refresh() {
        tagsLayout.removeAllViews();
        ContentTags available = callback != null ? callback.buildFilter() : null;
        ArrayList<String> tags = new ArrayList<>();
        if (available != null && available.tagList != null) {
            tags.addAll(available.tagList);
        }
        if (selected.tagList != null) {
            selected.tagList.retainAll(tags);
        }
        for (final String tag : tags) {
            CheckBox box = new CheckBox(activity);
            box.setText(tag);
            box.setChecked(selected.tagList != null && selected.tagList.contains(tag));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selected.addTag(tag);
                } else {
                    selected.removeTag(tag);
                }
                if (callback != null) {
                    callback.onTagsChanged(selected);
                }
            });
            tagsLayout.addView(box);
        }
    }
}
