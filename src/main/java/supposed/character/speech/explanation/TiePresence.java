/*
 * Shows up to four labelled progress rows, each built from a title, a value text, a disabled
 * SeekBar and a row layout, and fills them from a JSONObject. The Android inflater calls
 * onFinishInflate first, which binds every child view to its field; setSeekViewData must come
 * after that. setSeekViewData reads the top-level totals, picks how many rows to show by type, and
 * passes each value/total pair through formatSeekValue. formatSeekValue sets the bar's progress,
 * returns the text for that row, and may update the shared ratio and overflowed fields as it goes.
 */
package supposed.character.speech.explanation;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.util.ActionHelper;
import app.util.number.NumberUtils;

import text.StringDecoder;

import establishment.pop.roughly.visible.TroopWaitActivity;

import hyh.ph.bn.R;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

/**
 * 团队信息进度条视图,最多显示4组标题/数值/进度条。
 */

public class TiePresence extends RelativeLayout implements View.OnClickListener {
    /**
     * Host Activity, taken by casting the constructor's context, so the view must be created with
     * an Activity context or the cast throws ClassCastException.
     */
    public Activity activity;

    public View rootLayout;

    /*******************4 块******************************/
    public TextView titleText1;//标题
    public TextView titleText2;
    public TextView titleText3;
    public TextView titleText4;

    public TextView valueText1;//提示信息
    public TextView valueText2;
    public TextView valueText3;
    public TextView valueText4;

    public SeekBar seekBar1;
    public SeekBar seekBar2;
    public SeekBar seekBar3;
    public SeekBar seekBar4;
    /**
     * Written by formatSeekValue when row 1 is below 100%, then overwritten at the end of every
     * setSeekViewData call with subtract2(dayChe, treDate).
     */
    public double ratio;//差额

    public View updateLayout1;
    public View updateLayout2;
    public View updateLayout3;
    public View updateLayout4;

    //显示类型
    public int type = 0;

    /**
     * Set true when any of rows 1 to 3 reaches 100%; row 4 never sets it, and nothing in this
     * class sets it back to false.
     */
    public boolean overflowed = false;


    public TiePresence(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public TiePresence(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    public TiePresence(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
    }


    /**
     * 按 total / value 设置进度百分比,返回要显示的额数。
     * 任一为零时进度为0;total 达到 value 时进度为100%;否则返回两者差额。
     */
    public final String formatSeekValue(SeekBar seekBar, double value, double total) {
        // Each branch appends to this empty string, so the result is exactly what that branch
        // adds.
        String string = "";
        //为零时显示0%
        if (NumberUtils.equalsAtPrecision(value, 0, 2) || NumberUtils.equalsAtPrecision(total,0,2)) {
            // Either side rounding to zero at 2 decimals gives 0% and returns the value's plain
            // double text, which also avoids dividing by a zero value below.
            seekBar.setProgress(0);

            string += value;
        } else if (NumberUtils.equalsAtPrecision(value, total, 2) || NumberUtils.greaterThanAtPrecision(total, value,2)) {
            //total >= value,为100%
            seekBar.setProgress(100);
            // Only bars 1 to 3 mark the view as overflowed when full; a full fourth bar leaves the
            // flag unchanged.
            if (seekBar != seekBar4) {
                overflowed = true;
            }
            // When full, the returned text comes from StringDecoder rather than from the numbers.
            string += StringDecoder.decode("", "");
        }else {
            // Here total is below value, and both are nonzero. Multiplying by 100 before dividing
            // keeps the percentage, but each int cast truncates: total 30, value 120 gives 3000 /
            // 120 = 25, and total 0.456, value 1 gives 45.
            int pro = (int) (100 * total);
            pro = (int) (pro / value);
            seekBar.setProgress(pro);

            // The returned text is the remaining gap that NumberUtils.subtract2 computes from
            // value minus total.
            string += NumberUtils.subtract2(value, total);
            // Only the first bar copies that gap into ratio, by parsing the text back into a
            // double.
            if (seekBar == seekBar1) {
                ratio = NumberUtils.parseDouble(string);
            }
        }

        return string;
    }

    /**
     * Ignores rapid repeat taps through ActionHelper.isFastClick, then reacts only to the
     * more_view id by casting the host to TroopWaitActivity.
     */
    @Override
    public void onClick(View v) {
        if (ActionHelper.isFastClick())
            return;
        int id = v.getId();
        if (id == R.id.more_view) {
            TroopWaitActivity troopWaitActivity = (TroopWaitActivity) activity;
        }
    }

    /**
     * Looks up every row view by id after inflation; the fields stay null until this runs, so
     * setSeekViewData must not be called earlier.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        rootLayout = findViewById(R.id.root_layout);

        titleText1 = (TextView) findViewById(R.id.tv_account_update_title1);
        titleText2 = (TextView) findViewById(R.id.tv_account_update_title2);
        titleText3 = (TextView) findViewById(R.id.tv_account_update_title3);
        titleText4 = (TextView) findViewById(R.id.tv_account_update_title4);

        valueText1 = (TextView) findViewById(R.id.tv_account_update_value1);
        valueText2 = (TextView) findViewById(R.id.tv_account_update_value2);
        valueText3 = (TextView) findViewById(R.id.tv_account_update_value3);
        valueText4 = (TextView) findViewById(R.id.tv_account_update_value4);

        seekBar1 = (SeekBar) findViewById(R.id.tv_account_update_seek1);
        seekBar2 = (SeekBar) findViewById(R.id.tv_account_update_seek2);
        seekBar3 = (SeekBar) findViewById(R.id.tv_account_update_seek3);
        seekBar4 = (SeekBar) findViewById(R.id.tv_account_update_seek4);

        // The bars only display progress, so they are disabled to stop the user from dragging
        // them.
        seekBar1.setEnabled(false);
        seekBar2.setEnabled(false);
        seekBar3.setEnabled(false);
        seekBar4.setEnabled(false);
        updateLayout1 = findViewById(R.id.update_layout1);
        updateLayout2 = findViewById(R.id.update_layout2);
        updateLayout3 = findViewById(R.id.update_layout3);
        updateLayout4 = findViewById(R.id.update_layout4);

    }



    /**
     * 按类型设置各进度条的数据及显示的布局
     * @param json       数据
     * @param perforEven 类型1时第二行显示的文本参数
     * @param type       显示类型 1~4
     */
    public void setSeekViewData(JSONObject json, String perforEven, int type, int vip) {
        // Stores the layout type before any branch runs, so it is kept even when type is not 1 to
        // 4; in that case no row changes and dayChe stays 0.
        this.type = type;

        // isNull is true both for a missing key and for JSON null, so each of these three totals
        // falls back to 0.0, and formatSeekValue then shows that row at 0%.
        double treTarger = json.isNull(StringDecoder.decode("", "")) ? 0.0 : json.optDouble(StringDecoder.decode("", ""));
        double treDate = json.isNull(StringDecoder.decode("", "")) ? 0.0 : json.optDouble(StringDecoder.decode("", ""));
        double achTotal = json.isNull(StringDecoder.decode("", "")) ? 0.0 : json.optDouble(StringDecoder.decode("", ""));
        // Starts at 0 and is set only in types 1 to 3, so type 4 computes the final ratio from 0
        // and treDate.
        double dayChe = 0;
        switch (type) {
            case 1:
                // Type 1 uses only row 1 as a bar; row 2 shows the perforEven text in a fixed
                // colour, and rows 3 and 4 are hidden.
                dayChe = json.optJSONObject(StringDecoder.decode("", "")).optDouble(StringDecoder.decode("", ""));

                titleText2.setText(ImageName.getAppString(R.string.immigrantprominent));
                valueText1.setText(ImageName.getAppString(R.string.heydescription, formatSeekValue(seekBar1, dayChe, treDate)));
                valueText2.setText(ImageName.getAppString(R.string.spokesmanbother, perforEven));

                valueText2.setTextColor(activity.getResources().getColor(R.color.nakedglad));

                updateLayout1.setVisibility(View.VISIBLE);
                updateLayout2.setVisibility(View.VISIBLE);
                updateLayout3.setVisibility(View.GONE);
                updateLayout4.setVisibility(View.GONE);

                break;
            case 2:
                // Types 2 and 3 read all their values from one nested object. Row 1 compares
                // against treDate, row 2 against treTarger, and rows 3 and 4 both against
                // achTotal.
                JSONObject jsonObject2 = json.optJSONObject(StringDecoder.decode("", ""));

                double levelValue2 = jsonObject2.optDouble(StringDecoder.decode("", ""));
                dayChe = jsonObject2.optDouble(StringDecoder.decode("", ""));
                double stageValue2 = jsonObject2.optDouble(StringDecoder.decode("", ""));

                valueText1.setText(ImageName.getAppString(R.string.loverbrain, formatSeekValue(seekBar1, dayChe, treDate)));
                valueText2.setText(ImageName.getAppString(R.string.lifetimeeventually, formatSeekValue(seekBar2, levelValue2, treTarger)));
                valueText3.setText(ImageName.getAppString(R.string.agencytitle, formatSeekValue(seekBar3, stageValue2, achTotal)));

                updateLayout1.setVisibility(View.VISIBLE);
                updateLayout2.setVisibility(View.VISIBLE);
                updateLayout3.setVisibility(View.VISIBLE);
                updateLayout4.setVisibility(View.GONE);
                break;
            case 3:
                JSONObject jsonObject = json.optJSONObject(StringDecoder.decode("", ""));

                double levelValue3 = jsonObject.optDouble(StringDecoder.decode("", ""));
                dayChe = jsonObject.optDouble(StringDecoder.decode("", ""));
                double stageValue3 = jsonObject.optDouble(StringDecoder.decode("", ""));
                double extraValue3 = jsonObject.optDouble(StringDecoder.decode("", ""));

                valueText1.setText(ImageName.getAppString(R.string.loverbrain, formatSeekValue(seekBar1, dayChe, treDate)));
                valueText2.setText(ImageName.getAppString(R.string.lifetimeeventually, formatSeekValue(seekBar2, levelValue3, treTarger)));
                valueText3.setText(ImageName.getAppString(R.string.agencytitle, formatSeekValue(seekBar3, stageValue3, achTotal)));
                valueText4.setText(ImageName.getAppString(R.string.agencytitle,formatSeekValue(seekBar4, extraValue3, achTotal)));

                updateLayout1.setVisibility(View.VISIBLE);
                updateLayout2.setVisibility(View.VISIBLE);
                updateLayout3.setVisibility(View.VISIBLE);
                updateLayout4.setVisibility(View.VISIBLE);

                break;
            case 4:

                // Type 4 hides rows 1 to 3 and fills only the fourth bar, which can never set
                // overflowed.
                double value4 = json.optJSONObject(StringDecoder.decode("", "")).optDouble(StringDecoder.decode("", ""));
                valueText4.setText(ImageName.getAppString(R.string.agencytitle, formatSeekValue(seekBar4, value4, achTotal)));
                updateLayout1.setVisibility(View.GONE);
                updateLayout2.setVisibility(View.GONE);
                updateLayout3.setVisibility(View.GONE);
                updateLayout4.setVisibility(View.VISIBLE);
                break;
        }

        // This runs after the switch for every type, so the ratio written by formatSeekValue for
        // bar 1 does not last past this call.
        ratio = NumberUtils.subtract2(dayChe, treDate);
    }
}
