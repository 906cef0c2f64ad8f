/*
 * Turns a pair of chart bounds into two formatted strings stored under decoded keys, and reads
 * numbers back out of input views. Both map builders take the signed difference of the bounds
 * according to type. They combine it with range, chart number and ratio through NumberUtils, and
 * add a second string computed from range and segment. The calculateProfit methods simply forward
 * to the builders. readDouble and readFloatFromTag return 0 whenever no number can be read.
 */
package app.calc;

import android.widget.EditText;
import android.widget.TextView;

import app.util.number.NumberUtils;
import app.util.text.StringUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import text.StringDecoder;

public class ValueHelper {
    /**
     * The regular expression used by readFloatFromTag. It is decoded once per instance but
     * compiled again on every call.
     */
    public final String pattern = StringDecoder.decode("", "");
    /**
     * 按类型计算两值之差，生成两项格式化结果
     */
    public  HashMap<String, String>  buildCoordinateMap(double minValue, double maxValue, double range, int type, double segment,double mFChartNumber,double mBeatRatio) {
        String valueUnit = "";
        if (type == 1) {
            double maxVal = (maxValue - minValue);
            valueUnit = NumberUtils.multiplyDivide(maxVal, range, mFChartNumber,mBeatRatio);
        } else {
            double maxVal = (minValue - maxValue);
            valueUnit = NumberUtils.multiplyDivide(maxVal, range, mFChartNumber,mBeatRatio);
        }
        String pointUnit = NumberUtils.multiply2(range, segment);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), valueUnit);
        map.put(StringDecoder.decode("", ""), pointUnit);
        return map;
    }



    /**
     * 按类型计算两值之差，生成两项格式化结果
     */
    public HashMap<String, String> buildInverseCoordinateMap(double minValue, double maxValue, double range, int type, double segment,double mFChartNumber,double mBeatRatio) {
        String valueUnit = "";
        if (type == 1) {
            double maxVal = (maxValue - minValue);
            valueUnit = NumberUtils.multiplyAll(maxVal, range, mFChartNumber,mBeatRatio);
        } else {
            double maxVal = (minValue - maxValue);
            valueUnit = NumberUtils.multiplyAll(maxVal, range, mFChartNumber,mBeatRatio);
        }
        String pointUnit = NumberUtils.multiply2(range, segment);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), valueUnit);
        map.put(StringDecoder.decode("", ""), pointUnit);
        return map;
    }

    /**
     * 从EditText中获取双精度值。
     */
    public HashMap<String, String> calculateProfit(double minValue, double maxValue, double range, int type, double segment, double chartNumber, double beatRatio) {
        // Forwards every argument unchanged, in the same order.
        return buildCoordinateMap(minValue, maxValue, range, type, segment, chartNumber, beatRatio);
    }

    public HashMap<String, String> calculateProfitInverse(double minValue, double maxValue, double range, int type, double segment, double chartNumber, double beatRatio) {
        return buildInverseCoordinateMap(minValue, maxValue, range, type, segment, chartNumber, beatRatio);
    }

    /**
     * Empty or non-numeric text returns 0.0, so a typed zero and unreadable input look the same to
     * callers.
     */
    public  double readDouble(EditText editText) {
        String textValue = editText.getText().toString();
        double result = 0.0;
        try {
            result = Double.parseDouble(textValue);
        } catch (Exception e) {
            // Ignore parse exceptions and return default value
        }
        return result;
    }

    /**
     * 从TextView的tag属性中提取并解析浮点数值。
     */
    public float readFloatFromTag(TextView etv) {
        Object tag = etv.getTag();
        if (tag == null) {
            return 0.0f;
        }
        String tagString = tag.toString();
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(tagString);
        // Only the first match anywhere in the tag's text is used. A tag with no match returns 0,
        // as a missing tag does.
        if (m.find()) {
            String numberString = m.group();
            return StringUtils.toFloat(numberString);
        }
        return 0.0f;
    }
}
