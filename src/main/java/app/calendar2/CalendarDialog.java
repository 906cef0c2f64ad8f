/*
 * Month-view date picker built on MaterialCalendarView: bindViews wires the calendar and the
 * cancel button, and results leave through the one DateSelectionListener set with setListener.
 * Picking a date dismisses the dialog before the listener hears of it, and paging to another month
 * reports whether that month number matches today's. showWithDate shows the dialog and then moves
 * the calendar to the given date.
 */
package app.calendar2;

import android.content.Context;
import android.view.View;

import app.ui.util.ActionHelper;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import hyh.ph.bn.R;

import java.util.Calendar;

import dialog.BaseDialog;

public class CalendarDialog extends BaseDialog {

    public DateSelectionListener listener;
    public MaterialCalendarView calendarView;

    public CalendarDialog(Context context) {
        super(context);
    }

    @Override
    public void initLayoutId() {
        // Only sets layoutId; the ids looked up in bindViews must exist in this layout.
        layoutId = R.layout.enableglance;
    }

    @Override
    public void bindViews(View root) {
        calendarView = root.findViewById(R.id.calendarView);

        // 设置日期选择监听
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            // Only selections count; deselect events are ignored.
            if (selected) {
                widget.setSelectedDate(date);
                // dismiss runs first, so the listener is called after the dialog has begun
                // closing.
                dismiss();

                // 直接处理回调
                if (listener != null) {
                    listener.onDateSelected2(date.getCalendar());
                }
            }
        });

        // 监听月份变化，判断是否为当前月份
        calendarView.setOnMonthChangedListener((widget, date) -> {
            // Without a listener the month check is skipped entirely.
            if (listener == null) return;

            Calendar currentCal = Calendar.getInstance();
            Calendar selectedCal = date.getCalendar();

            // 检查是否是当前月份（不比较年份）
            if (isSameMonth(currentCal, selectedCal)) {
                listener.onMonthMatchChanged(true);
            } else {
                listener.onMonthMatchChanged(false);
            }
        });

        // 设置取消按钮
        root.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (ActionHelper.checkThrottle()) return;
            dismiss();
        });
    }

    // 辅助方法：检查两个日历是否是同一个月
    public boolean isSameMonth(Calendar calendar1, Calendar calendar2) {
        // Calendar.MONTH is zero-based (0 is January) on both sides, so equality is unaffected by
        // the offset.
        return calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    // 选择日期并跳转到该日期所在的月份
    public void selectDate(final Calendar date) {
        if (calendarView != null && date != null) {
            // setCurrentDate pages to the date's month first so the selected day is on screen.
            calendarView.setCurrentDate(date);
            calendarView.setSelectedDate(date);
        }
    }

    // 显示指定日期
    public void showWithDate(final Calendar date) {
        // When already showing, the call does nothing, not even reselecting the date.
        if (isShowing()) {
            return;
        }

        // calendarView is assigned in bindViews and selectDate does nothing while it is null, so
        // the date is applied after show().
        show();
        selectDate(date);
    }

    // 定义日期选择监听器接口
    public interface DateSelectionListener {
        void onDateSelected2(Calendar date);
        void onMonthMatchChanged(boolean isSameMonth);
    }

    // 设置监听器
    public void setListener(DateSelectionListener listener) {
        // Replaces any earlier listener; null silences both callbacks.
        this.listener = listener;
    }
}
