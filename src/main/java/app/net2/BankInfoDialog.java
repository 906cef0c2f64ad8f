/*
 * Shows a withdrawal reminder dialog whose amount, source bank and masked card number are filled
 * in asynchronously after construction. The constructor inflates the layout, wires the close,
 * confirm and cancel views to onClick and then calls init. init starts two independent requests:
 * one chains a session request into a rate query and writes their product to numberView; the other
 * passes its response to bindBankList, which shows the first usable bank entry. The date is set at
 * once to the current time and the cancel label is restyled. Clicks are throttled, and only
 * confirm and cancel are forwarded to the listener before the dialog dismisses.
 */
package app.net2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.webview.DateUtils;
import text.StringDecoder;
import app.util.number.NumberUtils;
import parse.GsonProvider;
import util.ResourceUtils;
import app.ui2.ButtonClickListener;
import app.ui.util.ActionHelper;

import com.base.common.ConfigUtil;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import morning.critic.respect.AtRoughly;

import org.json.JSONArray;
import org.json.JSONObject;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;

/**
 * 银行卡提醒弹窗
 */
public class BankInfoDialog extends Dialog implements View.OnClickListener {

    public int counter = 0;
    public TextView numberView;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView dialogHint;
    public ExecutiveFlesh readyToDrawSource;//提现来源
    public ExecutiveFlesh readyToDrawCard;//提现卡
    public ExecutiveFlesh readyToDrawDate;//提款日期

    public ImageView closeButton;

    /**
     * Set through setListener. While it is null, confirm and cancel still dismiss the dialog but
     * report nothing.
     */
    public ButtonClickListener listener = null;

    public BankInfoDialog(Context context) {
        super(context, R.style.dialog_loading_bar_no_frame);

        // Views are looked up on the inflated root before init runs, so init must stay after these
        // lookups or it would use null fields.
        View view = getLayoutInflater().inflate(R.layout.fatpreserve, null);
        numberView = (TextView) view.findViewById(R.id.number_view);
        confirmButton = (TextView) view.findViewById(R.id.tv_dialog_btn1);
        cancelButton = (TextView) view.findViewById(R.id.tv_dialog_btn2);
        dialogHint = (TextView) view.findViewById(R.id.dialog_hint);
        closeButton = (ImageView) view.findViewById(R.id.close_btn);

        readyToDrawSource = (ExecutiveFlesh) view.findViewById(R.id.ready_to_draw_source);

        readyToDrawCard = (ExecutiveFlesh) view.findViewById(R.id.ready_to_draw_card);

        readyToDrawDate = (ExecutiveFlesh) view.findViewById(R.id.ready_to_draw_date);


        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(view);
        init(context);
    }

    /**
     * 银行卡格式化
     *
     * @return the string
     */
    public String formatAccount(String origin) {
        // Keeps the first four and last four characters and passes them to the format template, so
        // "1234567890" yields the pieces "1234" and "7890". For lengths four to seven the pieces
        // overlap: "12345" gives "1234" and "2345". A null input throws, which the catch in
        // bindBankList swallows.
        String template = StringDecoder.decode("", "");
        // Inputs shorter than four characters are returned unchanged, because substring(0, 4)
        // would throw for them.
        if (origin.length() < 4) {//4位不到全部显示
            return origin;
        }
        String frontString = origin.substring(0, 4);
        String tailString = origin.substring(origin.length() - 4);
        return String.format(Locale.ENGLISH, template, frontString, tailString);
    }

    /**
     * Precondition: context must be an Activity, because both request calls cast it. A plain
     * Context throws ClassCastException during construction.
     */
    public final void init(Context context) {
        String notice = ConfigUtil.instance().getNoticeText();
        if (!notice.isEmpty()) {
            dialogHint.setText(notice);
        }

        ApiClient api = new ApiClient(context);
        api.requestSession((Activity) context, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {

                    // Any parse failure or missing field in this chain is swallowed, and
                    // numberView keeps its layout text.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.optJSONArray(StringDecoder.decode("", "")) == null) {
                        return;
                    }

                    JSONArray betList = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                    // An absent or empty array ends the chain early, so the rate query is never
                    // sent.
                    if (betList == null || betList.length() <= 0) {
                        return;
                    }


                    // Only the first element's value is used. The rate request is issued from
                    // inside this callback, so it runs only after a non-empty array has arrived.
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

                            String roomString;
                            // Whole-number and fractional products use different format templates.
                            // For example, 100 × 1.5 = 150.0 takes the first branch, while 10 ×
                            // 0.25 = 2.5 takes the second.
                            if (comp == Math.floor(comp)) {
                                roomString = String.format(StringDecoder.decode("", ""), comp);
                            } else {
                                roomString = String.format(StringDecoder.decode("", ""), comp);
                            }
                            numberView.setText(roomString);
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

        // Runs alongside the session chain above; neither request depends on the other's result.
        api.postDefault(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                bindBankList(result);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        // The date shown is the device's current time when the dialog is built, not a value from
        // the server.
        String dateString = DateUtils.formatMillis(System.currentTimeMillis(), StringDecoder.decode("", ""));
        readyToDrawDate.setText(dateString);

        //btnStyleSetting
        styleButton(context);

    }

    /**
     * Builds the list of displayable bank entries and shows the first one. Any exception, such as
     * a null data block or a null name, is swallowed and leaves the source and card views
     * unchanged.
     */
    public final void bindBankList(Object result) {
        try {
            AtRoughly bank = GsonProvider.gson.fromJson(result.toString(), AtRoughly.class);
            List<AtRoughly.DataBean.BankListBean> blist = bank.getData().getBankList();
            List<AtRoughly.DataBean.BankListBean> resList = new ArrayList<>();
            for (int i = 0; i < blist.size(); i++) {
                // Entries whose status differs from the marker status are kept as they are, but
                // only if their account name is non-empty. Entries with another status and an
                // empty name are dropped.
                if (!(StringDecoder.decode("", "").equals(blist.get(i).getBankFileStatus())) && !TextUtils.isEmpty(blist.get(i).getBankAccountName())) {
                    resList.add(blist.get(i));
                } else if (StringDecoder.decode("", "").equals(blist.get(i).getBankFileStatus())) {
                    // An entry with the marker status is replaced by proposal entries with the
                    // same id. Each match that has an account number becomes a new bean, so one
                    // list entry can yield several beans or none.
                    for (int j = 0; j < bank.getData().getBankProposalList().size(); j++) {
                        if (blist.get(i).getId() == bank.getData().getBankProposalList().get(j).getId()) {
                            if (!TextUtils.isEmpty(bank.getData().getBankProposalList().get(j).getBankAccountNumber())) {
                                AtRoughly.DataBean.BankListBean bankBean = new AtRoughly.DataBean.BankListBean();
                                bankBean.setBank(bank.getData().getBankProposalList().get(j).getBank());
                                // The proposal's account name goes into the bean's bank name,
                                // which is the field later shown as the withdrawal source. Status
                                // and order are copied from the list entry.
                                bankBean.setBankName(bank.getData().getBankProposalList().get(j).getBankAccountName());
                                bankBean.setBankAccountNumber(bank.getData().getBankProposalList().get(j).getBankAccountNumber());
                                bankBean.setBankFileStatus(blist.get(i).getBankFileStatus());
                                bankBean.setBankOrder(blist.get(i).getBankOrder());
                                resList.add(bankBean);
                            }
                        }
                    }
                }
            }

            // No sorting is done: the first entry in list order wins, and the copied bankOrder is
            // not consulted here.
            if (resList.size() > 0) {
                AtRoughly.DataBean.BankListBean mainBank = resList.get(0);
                readyToDrawSource.setText(mainBank.getBankName().toString());
                readyToDrawCard.setText(formatAccount(mainBank.getBankAccountNumber().toString()));
            }

        } catch (Exception ignored) {
        }
    }

    public final void styleButton(Context context) {
        String buttonText = ImageName.getAppString(R.string.stomachdescribe);
        SpannableString spannableString = new SpannableString(buttonText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.leafsong));
        // Both spans cover the full text, so the whole cancel label is coloured and underlined.
        spannableString.setSpan(foregroundColorSpan, 0, buttonText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, buttonText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cancelButton.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // A throttled click is dropped entirely, so neither the listener nor dismiss runs.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        // The close icon only dismisses. Confirm and cancel both forward their view id so the
        // listener can tell them apart.
        if (v.getId() == R.id.close_btn) {
            this.dismiss();
        } else {
            if (listener != null)
                listener.onButtonClick(v.getId());
            this.dismiss();
        }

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
