package picker;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

import pickerbuilder.PickerBuilder;

/** A dialog with the caller's layout above a date (and, when asked, time) picker; each change is reported. */
public class TimePicker {
    private final Dialog dialog;
    private final PickerBuilder config;
    private final Calendar selected = Calendar.getInstance();

    public TimePicker(PickerBuilder config) {
        this.config = config;
        dialog = new Dialog(config.context);
        LinearLayout root = new LinearLayout(config.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (config.layoutRes != 0) {
            View custom = LayoutInflater.from(config.context).inflate(config.layoutRes, root, false);
            root.addView(custom);
            if (config.layoutListener != null) {
                config.layoutListener.onLayoutInflated(custom);
            }
        }
        if (config.date != null) {
            selected.setTimeInMillis(config.date.getTimeInMillis());
        }
        DatePicker datePicker = new DatePicker(config.context);
        if (config.start != null) {
            datePicker.setMinDate(config.start.getTimeInMillis());
        }
        if (config.end != null) {
            datePicker.setMaxDate(config.end.getTimeInMillis());
        }
        datePicker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    selected.set(year, month, day);
                    report();
                });
        root.addView(datePicker);
        if (config.type.length > 3 && config.type[3]) {
            android.widget.TimePicker timePicker = new android.widget.TimePicker(config.context);
            timePicker.setIs24HourView(true);
            timePicker.setOnTimeChangedListener((view, hour, minute) -> {
                selected.set(Calendar.HOUR_OF_DAY, hour);
                selected.set(Calendar.MINUTE, minute);
                report();
            });
            root.addView(timePicker);
        }
        dialog.setContentView(root);
        dialog.setCancelable(config.cancelable);
    }

    private void report() {
        if (config.selectListener != null) {
            config.selectListener.onTimeSelected(selected.getTime());
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
