/*
 * A notice-settings panel built from an inflated layout: two position-type options, push and
 * message delivery toggles, a percent input and a read-only seek bar with a label on each side.
 * onFinishInflate looks up every child view, wires the clicks and the input, and selects push by
 * default, so the other methods assume it has already run. Position-type clicks and percent edits
 * report through a single OnChangeListener. Callers read the delivery mode with getNoticType and
 * the percent with getPoint.
 */
package yesterday.complete.walk;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cotton.budget.bring.possibly.GrabFrench;

import text.StringDecoder;

import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;
import supposed.relate.handle.problem.IdeaPolitically;

public class EaseTear extends LinearLayout implements View.OnClickListener{

    /****************************页面元素********************************/
    public TextView typeOneView;//警告位置类型1
    public TextView typeTwoView;//警告位置类型2
    public TextView positionHint;//位置说明
    public TextView seekLeftText;
    public TextView seekRightText;
    public TextView pushToggle;//接收通知按钮
    public TextView messageToggle;//接收短信通知按钮
    public IdeaPolitically percentInput;

    /****************************页面数据********************************/
    public SeekBar seekBar;
    public Context context;
    public OnChangeListener listener;//触发回调的监听器
    /**
     * Set to 2 by selectTypeOne and to 1 by selectTypeTwo; getNoticType does not read this field
     * but derives its code from the two toggles.
     */
    public int noticType = 2;//通知类型
    public String point = StringDecoder.decode("", "");

    public EaseTear(Context context) {
        super(context);
        this.context = context;
    }

    public EaseTear(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EaseTear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Swaps the two option icons so only one shows the selected drawable; this needs the views
     * found in onFinishInflate.
     */
    public void selectTypeOne() {
        typeOneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        typeTwoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);
        noticType = 2;
    }

    public void selectTypeTwo() {
        typeTwoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        typeOneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);
        noticType = 1;
    }

    /**
     * 设置警告类型已选
     * @param isSelected 是否选中
     */
    public final void setWarnTypeSelected(TextView targetToggleBtn, boolean isSelected) {
        if (isSelected) {
            targetToggleBtn.setSelected(true);
            targetToggleBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legitimatevictim, 0, 0, 0);
        } else {
            targetToggleBtn.setSelected(false);
            targetToggleBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rangereply, 0, 0, 0);
        }
    }

    /**
     * 返回通知方式
     */
    public int getNoticType() {
        // Codes are 3 when both toggles are selected, 1 for push only and 2 for message only. For
        // example, push on and message off returns 1.
        if (pushToggle.isSelected() && messageToggle.isSelected()) {//推送、短信通知都选中
            return 3;
        } else if (pushToggle.isSelected()) {//推送通知选中
            return 1;
        } else if (messageToggle.isSelected()) {//短信通知选中
            return 2;
        } else {//默认接收推送
            return 1;
        }
    }

    /**
     * 返回偏移值
     */
    public String getPoint() {
        // Until inflation finishes percentInput is null, and a decoded fallback string is returned
        // instead.
        if (percentInput != null) {
            return percentInput.getEditValue();
        }
        return StringDecoder.decode("", "");
    }

    @Override
    public void onClick(View v) {

        // Repeated taps within the throttle window are dropped before any state changes.
        if (ActionHelper.checkThrottle()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.warning_position_type1) {
            selectTypeOne();
            // Only the position-type options notify the listener here; the two delivery toggles
            // change their state without a callback.
            if (listener != null) {
                listener.onChanged();
            }
        } else if (id == R.id.warning_position_type2) {

            selectTypeTwo();
            if (listener != null) {
                listener.onChanged();
            }
        } else if (id == R.id.warn_type_push) {//接收通知按钮
            if (!pushToggle.isSelected()) {//推送通知没选中设置为选中
                setWarnTypeSelected(pushToggle, true);
            } else {//推送通知选中
                if (messageToggle.isSelected()) {//短信是选中设置不选中，否则按钮保持选中
                    setWarnTypeSelected(pushToggle, false);
                }
            }
        } else if (id == R.id.warn_type_message) {//接收短信通知按钮
            if (!messageToggle.isSelected()) {//短信通知没选中设置为选中
                setWarnTypeSelected(messageToggle, true);
            } else {//短信通知选中
                if (pushToggle.isSelected()) {//推送通知是选中设置不选中，否则按钮保持选中
                    setWarnTypeSelected(messageToggle, false);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Every child is looked up here, and the fields stay null until this runs; only getPoint,
        // setPoint and setWarnPercent check for null before using them.
        seekLeftText = (TextView) findViewById(R.id.offset_seek_left);
        seekRightText = (TextView) findViewById(R.id.offset_seek_right);
        typeTwoView = (TextView) findViewById(R.id.warning_position_type2);
        typeOneView = (TextView) findViewById(R.id.warning_position_type1);
        positionHint = (TextView) findViewById(R.id.tv_position_hint);

        percentInput = findViewById(R.id.morder_input_percent);
        seekBar = (SeekBar) findViewById(R.id.offset_seek);//滑动进度条
        pushToggle = (TextView) findViewById(R.id.warn_type_push);//接收通知按钮
        messageToggle = (TextView) findViewById(R.id.warn_type_message);//接收短信通知按钮

        pushToggle.setOnClickListener(this);
        messageToggle.setOnClickListener(this);
        typeTwoView.setOnClickListener(this);
        typeOneView.setOnClickListener(this);

        typeOneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beartwenty, 0, 0, 0);
        typeTwoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vegetableslightly, 0, 0, 0);

        // The input takes whole numbers in steps of 1 up to 100, which is the same range the seek
        // bar labels split between their two sides.
        percentInput.setDefalutValue(StringDecoder.decode("", ""));
        percentInput.setMinSteps(1.0);
        percentInput.setMax(100.0);
        percentInput.setDecimalDigits(0);

        // Every text change notifies the listener, so callers can reread getPoint after each edit.
        percentInput.setAfterTextChangedListener(new GrabFrench.TextEditListener() {
            @Override
            public void onTextEdited(EditText editText, Editable edit) {
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });

        percentInput.getNumericInput().setEncodeHint(R.string.fifthitem);
        percentInput.setIsWarnEdittext(true);

        //点击进度条不会产生变化
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Disabling the bar is what blocks user changes; the touch listener returns false and so
        // does not consume events itself.
        seekBar.setEnabled(false);

        // Starts with push selected and message cleared, so getNoticType returns 1 until the user
        // changes it.
        setSelectNotic(1);

    }

    /**
     * 设置偏移值
     */
    public void setPoint(String point) {
        if (percentInput != null) {
            percentInput.setText(point);
        }
    }

    /**
     * 设置通知方式
     */
    public void setSelectNotic(int type) {
        // Values other than 1, 2 or 3 leave both toggles as they are.
        if (type == 1) {//推送
            setWarnTypeSelected(pushToggle, true);
            setWarnTypeSelected(messageToggle, false);
        } else if (type == 2) {//短信
            setWarnTypeSelected(messageToggle, true);
            setWarnTypeSelected(pushToggle, false);
        } else if (type == 3) {//短信、推送
            setWarnTypeSelected(messageToggle, true);
            setWarnTypeSelected(pushToggle, true);
        }
    }

    /**
     * 根据msg设置滑动条进度
     */
    public void setWarnPercent(int msg) {

        // Fills the bar and both labels from the one value: msg 30 sets progress 30, the left
        // label to 30 and the right label to 70, each followed by a decoded separator and its own
        // resource string.
        if (seekBar != null) {
            seekBar.setProgress(msg);
            seekLeftText.setText(msg + StringDecoder.decode("", "") + ImageName.getAppString(R.string.fiberfault));
            seekRightText.setText((100 - msg) + StringDecoder.decode("", "") + ImageName.getAppString(R.string.setprison));
        }
    }


    /**
     * Sets the single listener used for every change callback, replacing any previous one.
     */
    public void setAfterTextChangedListener(OnChangeListener onChangeListener) {
        this.listener = onChangeListener;
    }

    public interface OnChangeListener {
        void onChanged();
    }



}
