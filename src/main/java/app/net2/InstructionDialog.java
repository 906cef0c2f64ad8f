/*
 * Shows a step-by-step instruction dialog whose title amount, progress and step times are filled
 * in by a chain of asynchronous calls. The constructor inflates the views, picks the step-two text
 * from a remote setting, stores the context and calls setupView. setupView styles the trade link
 * and starts a session request; the first array element times a queried rate gives amount.
 * updateProgress then fills the number, progress bar, step-two time and trade button visibility,
 * and finally calls loadExpiry for the step-one time. If any request in the chain fails, the later
 * steps never run and the layout defaults remain.
 */
package app.net2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.api.ApiClient;
import app.webview.DateUtils;
import text.StringDecoder;
import app.util.number.NumberUtils;
import app.remote.RemoteConfigLoader;
import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import org.json.JSONArray;
import org.json.JSONObject;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;

/**
 * 提示弹窗
 */
public class InstructionDialog extends Dialog implements View.OnClickListener {

    public int counter = 0;
    public ExecutiveFlesh step1Time;
    public ExecutiveFlesh step2Time;
    public ExecutiveFlesh step2Content;
    public ExecutiveFlesh step3Time;
    public ExecutiveFlesh numberView;
    public ExecutiveFlesh instructTitle;
    public ImageView closeButton;
    public ExecutiveFlesh validNowButton;
    public ExecutiveFlesh toTradeButton;
    public SeekBar seekBar;
    public ButtonClickListener listener = null;
    public Context context;

    /**
     * Product of the session value and the queried rate. It is set only in setupView's rate
     * callback and read by updateProgress.
     */
    public double amount = 0;

    public InstructionDialog(Context context) {
        super(context, R.style.dialog_loading_bar_no_frame);

        View view = getLayoutInflater().inflate(R.layout.limitationbone, null);
        instructTitle = (ExecutiveFlesh) view.findViewById(R.id.id_instruct_title);
        toTradeButton = (ExecutiveFlesh) view.findViewById(R.id.to_trade_instruct);
        validNowButton = (ExecutiveFlesh) view.findViewById(R.id.valid_now_button);
        seekBar = view.findViewById(R.id.id_instruct_seek_bar);
        closeButton = (ImageView) view.findViewById(R.id.close_btn);
        numberView = view.findViewById(R.id.number_view);
        closeButton.setOnClickListener(this);
        validNowButton.setOnClickListener(this);
        toTradeButton.setOnClickListener(this);
        step1Time = view.findViewById((R.id.id_instruct_step1_time));
        step2Time = view.findViewById((R.id.id_instruct_step2_time));
        step3Time = view.findViewById((R.id.id_instruct_step3_time));
        step2Content = view.findViewById((R.id.id_instruct_step2_content));

        // A remote setting value of exactly 2 selects the first text; any other value selects the
        // second.
        String dialog_content = RemoteConfigLoader.fourthState == 2 ? ImageName.getAppString(R.string.certainlynarrative) : ImageName.getAppString(R.string.oddsimportant);
        step2Content.setEncodeText(dialog_content);

        // Must be assigned before setupView runs, because setupView builds its ApiClient from this
        // field and casts it to Activity. The context therefore has to be an Activity.
        this.context = context;

        setContentView(view);

        setupView();
    }

    public final void loadExpiry() {
        // A missing object or field, or a date string that DateUtils cannot parse, lands in the
        // catch and leaves step1Time unchanged.
        new ApiClient(getContext()).requestWithToken(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String expr = new JSONObject(result.toString()).optJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", ""));
                    Long expiry = DateUtils.parseDate(expr).getTime();
                    step1Time.setText(DateUtils.formatMillis(expiry, StringDecoder.decode("", "")));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    public final void updateProgress() {
        // Rounds down before formatting, so an amount of 247.4 is shown as 247 followed by the
        // suffix.
        double room = Math.floor(amount);

        String roomString = String.format(StringDecoder.decode("", ""), room);

        numberView.setText(roomString + StringDecoder.decode("", ""));
        //进度条就是100%
        seekBar.setProgress(100);

        String expr = GTConfig.instance().getStringFor(StringDecoder.decode("", ""));


        // A missing or non-numeric stored value leaves expiry at 0, and step2Time then keeps its
        // layout text. Any other stored value is formatted as epoch milliseconds.
        Long expiry = 0L;
        try {
            expiry = Long.valueOf(expr);
        } catch (Exception ignored) {

        }

        if (expiry != 0) {
            step2Time.setText(DateUtils.formatMillis(expiry, StringDecoder.decode("", "")));
        }
        // When the stored flag is true the trade button is hidden; when the flag is absent, the
        // default false keeps it visible.
        boolean hasDeposit = GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false);

        if (hasDeposit) {
            toTradeButton.setVisibility(View.GONE);
        } else {
            toTradeButton.setVisibility(View.VISIBLE);
        }

        // Called last, so the step-one time is requested only after the rate chain has succeeded.
        loadExpiry();

    }

    public final void setupView() {
        String title = ImageName.getAppString(R.string.parentmissile);

        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.leafsong));
        // The colour span covers the whole title, and so does the clickable span set below, so a
        // tap anywhere on the text acts as the trade action.
        spannableString.setSpan(foregroundColorSpan, 0, ImageName.getAppString(R.string.parentmissile).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Sends the same id as the trade button's own click, so the listener handles both
                // routes alike.
                listener.onButtonClick(R.id.to_trade_instruct);
                dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ImageName.getApp().getResources().getColor(R.color.leafsong));
                ds.setUnderlineText(true);

            }
        };
        spannableString.setSpan(clickableSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toTradeButton.setText(spannableString);
        // A ClickableSpan receives taps only when a LinkMovementMethod is installed on the view.
        toTradeButton.setMovementMethod(LinkMovementMethod.getInstance());
        ApiClient api = new ApiClient(context);
        api.requestSession((Activity) context, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {

                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.optJSONArray(StringDecoder.decode("", "")) == null) {
                        return;
                    }

                    JSONArray betList = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                    if (betList == null || betList.length() <= 0) {
                        return;
                    }


                    // Only the first array element is read. An empty or absent array returns
                    // before the rate query is sent.
                    double step1 = betList.optJSONObject(0).optDouble(StringDecoder.decode("", ""));
                    api.queryStatusByCode((Activity) context, 1, StringDecoder.decode("", ""), new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            double rate = NumberUtils.parseDouble(result.toString());

                            double comp = 0;
                            try {
                                comp = step1 * rate;
                            } catch (Exception ignored) {
                            }
                            amount = comp;

                            // Example: 200 × 1.237 = 247.4 becomes 247, and that text is inserted
                            // into the title template.
                            double room = Math.floor(comp);

                            String roomString = String.format(StringDecoder.decode("", ""), room);

                            String full = ImageName.getAppString(R.string.pointbutter, roomString);
                            // Only the first occurrence of the number in the title is highlighted.
                            // If the number is not found the title is left unchanged, but
                            // updateProgress still runs.
                            int index = full.indexOf(roomString);
                            SpannableString spanString = new SpannableString(full);
                            if (index != -1) {
                                ForegroundColorSpan span = new ForegroundColorSpan(ImageName.getApp().getResources().getColor(R.color.considerablegrab));
                                spanString.setSpan(span, index, roomString.length() + index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                instructTitle.setText(spanString);
                            }

                            updateProgress();
                        }

                        @Override
                        public void onFailure(String code, String msg) {

                        }
                    });
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (listener != null)
            listener.onButtonClick(v.getId());
        // Unlike BankInfoDialog, the close icon's id is also forwarded to the listener before
        // dismissal.
        close();
    }

    public void close() {
        this.dismiss();
    }

    /**
     * 设置监听器
     *
     * @param l the listener
     */
    public void setListener(ButtonClickListener l) {
        listener = l;
    }
}
