/*
 * Wraps a SeekBar with a value label that is moved sideways to sit over the thumb, and a second
 * label that shows the maximum. initView inflates the layout and installs an inner seek bar
 * listener. On every progress change that listener moves the label, then passes each event on to
 * the optional outer listener. setMarginLeftForTextView turns a progress value into the label's
 * left margin and, through setText, updates the label text and notifies the value listener.
 * setData and setDataValue push values in from outside; setDataValue also changes the maximum and
 * either applies a given progress or clamps the current one.
 */
package partly.option.anger.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import hyh.ph.bn.R;

import app.common2.ScreenUtil;

/**
 * Seek bar with a value label that follows the thumb and a label showing the maximum.
 */
public class StartOther extends RelativeLayout {

    public SeekBar seekBar;
    public TextView offsetText;
    public TextView maxText;
    /**
     * Kept for the density and screen width lookups in setMarginLeftForTextView.
     */
    public Context context;
    /**
     * Outer listener; it gets each seek bar event after the label has been moved, and null means
     * events are only handled inside.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Called by setText and directly by setDataValue, so one change can reach it more than once.
     */
    public ValueChangedListener valueListener;
    public int baseMargin = 0; // left margin of the value label as set in the layout

    public StartOther(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public StartOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public StartOther(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    /**
     * Inflates the layout and forwards seek bar events to the registered listener.
     */
    public final void initView(Context context) {
        // attachToRoot is true, so the inflated children become children of this RelativeLayout
        // and the returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.solarattempt, this, true);
        seekBar = (SeekBar) view.findViewById(R.id.trade_offset_seek);
        offsetText = (TextView) view.findViewById(R.id.trade_offset_text);
        maxText = (TextView) view.findViewById(R.id.trade_offset_max_text);
        // Read once, before any call rewrites leftMargin, so that later positions can add the
        // layout's own offset back in.
        baseMargin = ((LayoutParams) offsetText.getLayoutParams()).leftMargin;

        // Without either view no inner listener is installed, and the label never moves.
        if (seekBar == null || offsetText == null) {
            return;
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The label is moved before forwarding, so an outer listener already sees the new
                // text and position.
                setMarginLeftForTextView(progress);
                if (seekBarListener != null) {
                    seekBarListener.onProgressChanged(seekBar, progress,
                            fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarListener != null) {
                    seekBarListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarListener != null) {
                    seekBarListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    /**
     * Sets the progress from a numeric string and moves the value label.
     */
    public void setData(String value) {
        if (seekBar != null) {
            // SeekBar.setProgress reports a real change through onProgressChanged, which moves the
            // label too. A non-numeric value makes Integer.parseInt throw NumberFormatException
            // before progress changes.
            seekBar.setProgress(Integer.parseInt(value));
        }

        // This direct call still places the label when the progress equals the current one and no
        // change callback fires.
        setMarginLeftForTextView(Integer.parseInt(value));
    }

    /**
     * Places the value label above the thumb position for the given progress.
     */
    private void setMarginLeftForTextView(int offset) {
        if (seekBar == null || offsetText == null) {
            return;
        }

        // A fixed 50dp converted to pixels and added to every position; at density 2 it is 100px.
        int baseMarginAll = (int) (50 * ScreenUtil.getInstance().getDensity(
                context));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) offsetText
                .getLayoutParams();

        int seekBarWidth = seekBar.getWidth();
        // getWidth is 0 before the first layout pass, for example when setData runs straight after
        // inflation, so the width is guessed as the screen width minus 156dp.
        if (seekBarWidth <= 0) {
            // not laid out yet: estimate from the screen width
            int bar = ScreenUtil.getInstance().getScreenWidth(
                    context) - (int) (156 * ScreenUtil.getInstance().getDensity(
                    context));
            seekBarWidth = bar;
        }
        // Only the span between the paddings is used, since the thumb travels only across that
        // span.
        int realWidth = seekBarWidth - seekBar.getPaddingLeft()
                - seekBar.getPaddingRight();

        // For example, width 600 and paddings 20 give realWidth 560; offset 25 of max 100 gives
        // 0.25 × 560 = 140.
        params.leftMargin = (int) (((float) offset / seekBar.getMax()) * realWidth);

        int textWidth = offsetText.getWidth();
        // Before layout the label has no width, so 65dp stands in when centring it.
        if (textWidth <= 0) {
            textWidth = (int) (65 * (ScreenUtil.getInstance().getDensity(context)));
        }

        // Continuing the example: text width 130, right padding 20, baseMargin 0 and 100px gives
        // 140 + 20 − 65 + 0 + 100 = 195, so the label's middle sits near the thumb.
        params.leftMargin += seekBar.getPaddingRight() - textWidth / 2
                + baseMargin + baseMarginAll;

        setText(Integer.toString(offset));
        // The params are set again so the new margin is applied and a layout pass is requested.
        offsetText.setLayoutParams(params);
    }

    /**
     * Shows the value and notifies the value listener.
     */
    private void setText(String text) {
        // Runs on every label move, including user drags, so the value listener hears each step.
        offsetText.setText(text);
        if (valueListener != null) {
            valueListener.onValueChanged(text);
        }
    }

    /**
     * Receives the displayed value whenever it changes.
     */
    public interface ValueChangedListener {
        public void onValueChanged(String text);
    }

    public void setOnSeekBarChangeListener(
            SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    public void setOnValueChangedListener(ValueChangedListener listener) {
        this.valueListener = listener;
    }

    /**
     * Sets the maximum. If isValue is true, offset is applied as the progress;
     * otherwise the progress is clamped to the new maximum.
     */
    public void setDataValue(int max, boolean isValue, String offset) {
        if (seekBar != null) {
            // The maximum is set first, so a progress up to the new max is accepted by the
            // following setProgress.
            seekBar.setMax(max);
        }

        if (maxText != null) {
            maxText.setText(String.valueOf(max));
        }

        if (seekBar != null) {
            if (isValue) {
                // The listener is called here with offset, and setMarginLeftForTextView then
                // notifies it again through setText.
                seekBar.setProgress(Integer.parseInt(offset));
                if (valueListener != null) {
                    valueListener.onValueChanged(offset);
                }
                setMarginLeftForTextView(Integer.parseInt(offset));
            } else if (seekBar.getProgress() > max) {
                seekBar.setProgress(max);
                if (valueListener != null) {
                    valueListener.onValueChanged(String.valueOf(max));
                }
                setMarginLeftForTextView(max);
            }
        }
    }

    public void setProgress(int progress) {
        if (seekBar != null) {
            // The label moves here only through the onProgressChanged callback, not by a direct
            // call.
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only the seek bar's enabled state changes, not the
        // layout's.
        if(seekBar != null){
            seekBar.setEnabled(enabled);
        }
    }
}
