package pickerlistener;

import android.view.View;

/** Told when the picker's own layout is inflated, to find and wire its views. */
public interface TimePickerListener {
    void onLayoutInflated(View view);
}
