package picker;

import pickerbuilder.PickerBuilder;

/** The date picker dialog; hide closes it like dismiss. */
public class DatePickerPopup extends TimePicker {
    public DatePickerPopup(PickerBuilder config) {
        super(config);
    }

    public void hide() {
        dismiss();
    }
}
