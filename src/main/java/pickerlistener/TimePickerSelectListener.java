package pickerlistener;

import java.util.Date;

/** Told the date and time the user turned the picker to. */
public interface TimePickerSelectListener {
    void onTimeSelected(Date date);
}
