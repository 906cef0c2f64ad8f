package pickerbuilder;

import android.content.Context;

import java.util.Calendar;

import picker.DatePickerPopup;
import picker.TimePicker;
import pickerlistener.TimePickerListener;
import pickerlistener.TimePickerSelectListener;

/** Configures a {@link TimePicker}: start date, range, which of year/month/day/hour/minute/second show, own layout. */
public class PickerBuilder {
    public final Context context;
    public Calendar date = Calendar.getInstance();
    public Calendar start;
    public Calendar end;
    public boolean[] type = {true, true, true, false, false, false};
    public int layoutRes;
    public TimePickerListener layoutListener;
    public TimePickerSelectListener selectListener;
    public boolean cyclic;
    public boolean dialog = true;
    public boolean cancelable = true;
    public String[] labels;

    public PickerBuilder(Context context, TimePickerSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public PickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public PickerBuilder setRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public PickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public PickerBuilder setLayout(int layoutRes, TimePickerListener listener) {
        this.layoutRes = layoutRes;
        this.layoutListener = listener;
        return this;
    }

    /** The system pickers wrap their columns themselves; kept for the callers' configuration. */
    public PickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public PickerBuilder setLabels(String year, String month, String day, String hour, String minute, String second) {
        this.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    public PickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PickerBuilder setDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public PickerBuilder setOnTimeSelectListener(TimePickerSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public DatePickerPopup build() {
        return new DatePickerPopup(this);
    }
}
