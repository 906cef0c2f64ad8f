package cookie.climate.vessel;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cotton.budget.bring.possibly.GrabFrench;

import hyh.ph.bn.R;

import number.NumberFormatUtil;

/**
 * 带减/加按钮的数值输入: 点按减/加一个步进, 长按减/加多个步进
 */
public class OperateTourist extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public GrabFrench numericInput;
    public View minusButton, plusButton;

    public OperateTourist(Context context) {
        super(context);
        initView(context);
    }

    public OperateTourist(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OperateTourist(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public int getLayoutId() {
        return R.layout.wireunlikely;
    }

    public final void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        numericInput = root.findViewById(R.id.input_text);
        minusButton = root.findViewById(R.id.tv_sub);
        plusButton = root.findViewById(R.id.add);
        for (View v : new View[]{minusButton, plusButton}) {
            if (v != null) {
                v.setOnClickListener(this);
                v.setOnLongClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == minusButton) {
            numericInput.decrementOneStep();
        } else {
            numericInput.incrementOneStep();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == minusButton) {
            numericInput.decrementMultipleSteps();
        } else {
            numericInput.incrementMultipleSteps();
        }
        return true;
    }

    public GrabFrench getNumericInput() {
        return numericInput;
    }

    public String getText() {
        return numericInput.getText().toString();
    }

    public void setText(String text) {
        numericInput.setText(text);
    }

    public String getValueString() {
        return numericInput.getValueString();
    }

    public String getEditValue() {
        return getValueString();
    }

    public Float getFloatValue() {
        return numericInput.getFloatValue();
    }

    public void setMax(double max) {
        numericInput.setMax(max);
    }

    public void setMin(double min) {
        numericInput.setMin(min);
    }

    public void setMinSteps(double steps) {
        numericInput.setMinSteps(steps);
    }

    public void setDecimalDigits(int digits) {
        numericInput.setDecimalDigits(digits);
    }

    public void setDigits(int max, int integer, int decimal) {
        numericInput.setDigits(max, integer, decimal);
    }

    /** 小数位数, 以配置中的文本给出 */
    public void setDigits(String digits) {
        setDecimalDigits((int) NumberFormatUtil.toDouble(digits));
    }

    public void setIsWarnEdittext(boolean warn) {
        numericInput.setIsWarnEdittext(warn);
    }

    public void setDefalutValue(String value) {
        numericInput.setDefaultValue(value);
    }

    public void setAfterTextChangedListener(GrabFrench.TextEditListener listener) {
        numericInput.setAfterTextChangedListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        numericInput.addTextChangedListener(watcher);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        numericInput.setLongClickable(longClickable);
    }
}
