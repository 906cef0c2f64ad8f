/*
 * A numeric input built on CertainMarketing that edits a decimal value with step methods, range
 * clamping and limits on digit counts. Each constructor sets a decimal keyboard, installs a length
 * filter plus a DecimalInputFilter, and adds a watcher that forwards every change to an optional
 * TextEditListener. The step methods read the current value through getValue, which drops a
 * trailing suffix, and add or subtract minSteps or minSteps * multipleSteps. The result is clamped
 * to [minValue, maxValue], formatted with decimalDigits and written back with suffixStr appended
 * via setTextValue. Three of the four step methods start from defaultValue or minValue instead of
 * doing arithmetic when the field is empty.
 */
package cotton.budget.bring.possibly;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cotton.budget.bring.incredible.CertainMarketing;

import text.StringDecoder;

import app.util.number.NumberUtils;

import app.ui2.NumberFormatter;

import app.resource.ResourceText;

import hyh.ph.bn.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数值输入框（支持步进、取值范围和小数位数限制）
 */
public class GrabFrench extends CertainMarketing {

    /**
     * Log tag used by getFloatValue.
     */
    public final String tag = StringDecoder.decode("","");

    public GrabFrench(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers run after the super constructor returns and before this call, so the
        // filters built here use integerDigits 7 and decimalDigits 2.
        initTextWatcher();
    }

    public GrabFrench(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public GrabFrench(Context context) {
        super(context);
        initTextWatcher();
    }

    /**
     * 设置默认值(非必填项可以不设置)
     */
    public String defaultValue = "";

    /**
     * 设置后缀
     */
    public String suffixStr = "";

    /**
     * 是否是警告edittext
     */
    public boolean isWarnEdittext = false;

    /**
     * defaultValue is what stepping from an empty field writes while minValue is still at its
     * default.
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public void setSuffixStr(String string) {
        this.suffixStr = string;
    }

    /**
     * These three are remembered so setEnabled(true) can rebuild the same filters; setDigits keeps
     * them in sync.
     */
    public int decimalDigits = 2;
    public int integerDigits = 7;
    public int maxDigits = 7;

    /**
     * 文本改变监听
     */
    public static interface TextEditListener {
        /**
         * 当文本改变之后触发
         *
         * @param financialEditText 当前输入框
         */
        public void onTextEdited(EditText financialEditText, Editable s);
    }

    public TextEditListener textEditListener = null;

    /**
     * 设置TextEditListener
     *
     * @param textEditListener TextEditListener
     */
    public void setAfterTextChangedListener(TextEditListener textEditListener) {
        this.textEditListener = textEditListener;
    }

    /**
     * 多步进的系数 默认5
     */
    public float multipleSteps = 5f;
    /**
     * 最小步进单位 默认0.01
     */
    public double minSteps = 1 * 1 * 0.01f;

    /**
     * multipleSteps scales minSteps for the multi-step methods; with the defaults one multi step
     * is 5 * 0.01 = 0.05.
     */
    public void setMultipleSteps(int multipleSteps) {
        this.multipleSteps = multipleSteps;
    }

    // 默认的最大值
    public double maxValue = 1 * Double.MAX_VALUE;

    /**
     * maxValue defaults to Double.MAX_VALUE, which leaves the upper bound effectively open.
     */
    public void setMax(double maxValue) {
        this.maxValue = maxValue;
    }

    // 默认的最小值
    public double minValue = 1 * Double.MIN_VALUE;

    /**
     * minValue defaults to Double.MIN_VALUE, the smallest positive double, so any result at or
     * below zero is lifted to that tiny value. The empty-field branches compare against this
     * default to see whether a minimum was set.
     */
    public void setMin(double minValue) {
        this.minValue = minValue;
    }

    /**
     * 设置最小步进单位
     *
     * @param minSteps
     */
    public void setMinSteps(double minSteps) {
        this.minSteps = minSteps;
    }

    /**
     * With min 1 and max 100, 150 returns 100, 0.5 returns 1 and 42 is returned as is. The max
     * test comes first, so if min exceeds max a too-large value still gets max.
     */
    public final double clampValue(double valueDouble) {
        /**
         * 取值范围
         */
        if (valueDouble > maxValue)
            return maxValue;
        else if (valueDouble < minValue)
            return minValue;
        return valueDouble;
    }

    /**
     * @return 是否是空值 判断是否空值有两种方式 警告输入框则判断是不是空字符串 否则判断数值是否为0
     */
    public final boolean isEmptyValue() {
        // In warning mode only an empty string counts as empty; otherwise any text that parses to
        // 0, such as "0.00", does too.
        if (isWarnEdittext) {
            return isTextEmpty();
        } else {
            return getValue() == 0d ? true : false;
        }
    }

    /**
     * 减去单步步进单位
     */
    public void decrementOneStep() {
        if (isEmptyValue()) {// 等于空输入框置初值为最小值
            // A minimum still at its default means none was set, so defaultValue is written
            // instead.
            if (minValue == Double.MIN_VALUE) {
                setTextValue(defaultValue);
            } else {
                setTextValue(formatValue(minValue));
            }

        } else {
            // Example with the defaults: 1.00 minus 0.01 gives 0.99, which is clamped and
            // formatted to two decimals before the suffix is appended.
            setTextValue(formatValue(clampValue(getValue() - minSteps)));
        }
    }

    /**
     * 减去多步步进单位
     */
    public void decrementMultipleSteps() {
        if (isEmptyValue()) {
            // Unlike the single-step version, this writes the formatted minValue even when it is
            // still the default.
            setTextValue(formatValue(minValue));
            return;
        }
        setTextValue(formatValue(clampValue(getValue() - minSteps * multipleSteps)));
    }

    /**
     * 增加单步步进单位
     */
    public void incrementOneStep() {
        if (isEmptyValue()) {
            if (minValue == Double.MIN_VALUE) {
                setTextValue(defaultValue);
                return;
            }
            // An empty field whose minimum compares equal to 0 at precision 2 falls through to the
            // addition below, adding minSteps to getValue().
            if (!NumberUtils.equalsAtPrecision(minValue, 0, 2)) {
                setTextValue(formatValue(minValue));
                return;
            }
        }
        setTextValue(formatValue(clampValue(getValue() + minSteps)));
    }



    /**
     * 增加多步步进单位
     */
    public void incrementMultipleSteps() {
        // There is no empty check here, so the step is added to whatever getValue returns for the
        // current text.
        setTextValue(formatValue(clampValue(getValue() + minSteps * multipleSteps)));
    }

    public boolean isValidPrecision(int decimalDigits) {
        String valueString = getText().toString();
        // Empty text and one decoded placeholder count as valid. Other text has its suffix removed
        // and is parsed as a float before the check with decimalDigits.
        if (valueString.length() <= 0 || valueString.equals(StringDecoder.decode("",""))) {
            return true;
        }
        double value = NumberUtils.parseFloat(getTextValue());
        return NumberUtils.equalsAtPrecision(value, 0, decimalDigits);
    }



    /**
     * 格式化数值
     *
     * @param value 数值
     * @return 格式化好的字符串
     */
    public String formatValue(double value) {
        // A new formatter is built on each call so it follows the current decimalDigits.
        NumberFormatter formatter = new NumberFormatter(decimalDigits);
        return formatter.format(value);
    }

    /**
     * 设置可输入的最大位数和小数位数
     *
     * @param max     最大位数
     * @param integer 整数位数
     * @param decimal 小数位数
     */
    public void setDigits(int max, int integer, int decimal) {
        maxDigits = max;
        integerDigits = integer;
        decimalDigits = decimal;
        // Filters run in array order: the length filter caps the total at max characters, then
        // DecimalInputFilter checks the resulting text. This replaces any earlier filters,
        // including CertainMarketing's space filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max), new DecimalInputFilter(integer, decimal)});
    }

    public void setDecimalDigits(int decimal) {
        // The total and integer limits are reset to 7, whatever setDigits set before.
        setDigits(7, 7, decimal);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Routes through the two-argument form, so a plain disable also applies the transparent,
        // centred look.
        setEnabled(enabled, true);
    }

    /**
     * 可在此做默认edittext disabled渲染
     *
     * @param enabled
     * @param isChange 是否需要默认的渲染
     */
    public void setEnabled(boolean enabled, boolean isChange) {
        if (enabled) {
            // Re-enabling reinstalls the filters from the stored digit counts but does not restore
            // the background or gravity changed when disabling.
            setDigits(maxDigits, integerDigits, decimalDigits);
        } else if (isChange) {
            setBackgroundColor(Color.TRANSPARENT);
            setGravity(Gravity.CENTER);
        }
        super.setEnabled(enabled);
    }

    public void setIsWarnEdittext(boolean isWarnEdittext) {
        this.isWarnEdittext = isWarnEdittext;
    }

    /**
     * 自定义InputFilter，支持输入带小数部分的数字
     */
    public final class DecimalInputFilter implements InputFilter {

        public Pattern mPattern;

        /*
         * 构造方法,正则表达式，匹配整数位数和小数位数
         */
        public DecimalInputFilter(int integer, int decimal) {
            if (decimal == 0) {
                // The regex is assembled from decoded pieces around the digit counts, with a
                // separate form when no decimals are allowed.
                mPattern = Pattern.compile(StringDecoder.decode("","") + integer + StringDecoder.decode("",""));
            } else {
                mPattern = Pattern.compile(StringDecoder.decode("","") + integer
                        + StringDecoder.decode("","") + decimal
                        + StringDecoder.decode("",""));
            }

        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 源字符串
            String source1 = source.toString();
            // 光标前后已有的字符串
            String source3 = dest.subSequence(0, dstart).toString();
            // Holds the text after the replaced range; with source3 and the source it rebuilds the
            // field as it would read after the edit.
            String source4 = dest.subSequence(dend, dest.length()).toString();
            // Example: dest "12.3" with the cursor at the end and "4" typed gives "12.34", which
            // must match the whole pattern.
            String source5 = source3 + source1 + source4;
            // 构造匹配对象
            Matcher matcher = mPattern.matcher(source5);
            // A non-matching result is rejected by returning an empty replacement, which also
            // blocks deletions that would leave invalid text. Returning null keeps the edit
            // unchanged.
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    }

    @TargetApi(11)
    public void initTextWatcher() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 软键盘样式
        setDigits(7, integerDigits, decimalDigits);
        setCursorVisible(true);
        // Keeps the keyboard from going fullscreen and requests no specific editor action.
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NONE);
        // This watcher runs after CertainMarketing's size watcher, because that one was added in
        // the super constructor.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textEditListener != null) {
                    textEditListener.onTextEdited(GrabFrench.this, s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * 判断文本是否为空字符串
     *
     * @return
     */
    public boolean isTextEmpty() {
        return getText().toString().equals("");
    }

    /**
     * 获取String类型的value
     *
     * @return
     */
    public String getValueString() {
        String tempString = getText().toString();
        if (tempString.length() > 0 && !tempString.equals(StringDecoder.decode("",""))) {
            // One trailing character is cut when the text contains the resolved mannersurvive
            // string anywhere. For a one-character suffix, 12.50 followed by that suffix yields
            // 12.50.
            if (tempString.contains(ResourceText.resolve(getContext().getResources().getString(R.string.mannersurvive)))) {
                return tempString.substring(0, tempString.length() - 1);
            } else {
                return tempString;
            }
        } else {
            // Empty text or the decoded placeholder maps to a decoded fallback string.
            tempString = StringDecoder.decode("","");
        }
        return tempString;
    }

    /**
     * 获取text,去掉末尾的后缀字符
     *
     * @return
     */
    public String getTextValue() {
        String tempString = getText().toString();
        // Does the same stripping as getValueString but without the empty check, so empty text
        // returns empty.
        if (tempString.contains(ResourceText.resolve(getContext().getResources().getString(R.string.mannersurvive)))) {
            return tempString.substring(0, tempString.length() - 1);
        } else {
            return tempString;
        }
    }

    /**
     * 获取double类型的value
     *
     * @return
     */
    public double getValue() {
        // Parsing is delegated to NumberUtils.parseDouble; isEmptyValue and every step method
        // depend on this value.
        return NumberUtils.parseDouble(getValueString());
    }

    /**
     * 获取float类型的value
     * @return
     */
    public Float getFloatValue(){
        String value = getValueString();
        Log.i(tag,StringDecoder.decode("","")+value);
        // Float.valueOf throws NumberFormatException for text that is not a number, unlike
        // getValue and getIntValue, which go through NumberUtils.
        return Float.valueOf(value);
    }

    /**
     * 获取int类型的value
     * @return
     */
    public int getIntValue() {
        return NumberUtils.parseInt(getValueString());
    }

    /**
     * 获取string类型的value（不处理）
     * @return
     */
    public String getStrValue() {
        return getText().toString();
    }

    /**
     * 设置文本并附加后缀
     *
     * @param valueString
     */
    public void setTextValue(String valueString) {
        // suffixStr is appended on every write, and setText fires both watchers, so
        // textEditListener also sees values written by the step methods.
        valueString = valueString + suffixStr;
        setText(valueString);
    }

    public double getMin() {
        return minValue;
    }


}
