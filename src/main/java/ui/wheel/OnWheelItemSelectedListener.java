package ui.wheel;

import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;

/**
 * Wheel item selection listener
 */
public interface OnWheelItemSelectedListener {
    /**
     * callback method to be invoked when an item in this view has been
     * selected
     *
     * @param wheel    the wheel view
     * @param position the position of the item that has been selected
     */
    void onItemSelected(WheelView wheel, int position);
}
