/*
 * A modal dialog that lists an order's deposit details as label and value rows. The constructor
 * inflates the layout and stores the deposit and code texts, then bindDialog fills the title and
 * labels from string resources. bindOrderInfo later fills the value column by matching each info
 * entry's label against resource strings, and chooses between a single row and a two-row layout.
 * onCreate only attaches the view that was already inflated and filled.
 */
package app.dialog.order;

import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.DismissClickListener;
import app.resources.AppResources;
import text.StringDecoder;
import app.util.number.NumberUtils;

import hyh.ph.bn.R;

public class OrderDepositDialog extends Dialog {
    public View contentView;
    public Context context;
    public String primaryText;
    public String secondaryText;

    public OrderDepositDialog(Context context, String tradeDetailsTitle,
                              String deposit, String code) {
        super(context, R.style.dialog_loading_bar_no_frame);
        contentView = LayoutInflater.from(context).inflate(R.layout.typicallywish, null);
        this.context = context;
        this.primaryText = deposit;
        this.secondaryText = code;
        // Binding runs in the constructor, before onCreate, which works because views are found on
        // contentView directly.
        bindDialog(tradeDetailsTitle);
    }

    public final void bindDialog(String title) {
        if (contentView != null) {
            TextView tvClose = (TextView) contentView.findViewById(R.id.order_deposit_close);
            if (tvClose != null) {
                tvClose.setOnClickListener(new DismissClickListener() {
                    @Override
                    public void onClicked(View v) {
                        dismiss();
                    }
                });
            }
        }
        // The main line is the deposit text alone, or, when the code is non-empty, the deposit
        // followed by the code between two decoded strings.
        bindDetailRows(AppResources.getAppString(R.string.skyprogram),
                primaryText + (TextUtils.isEmpty(secondaryText) ? ""
                        : StringDecoder.decode("", "") + secondaryText + StringDecoder.decode("", "")),
                AppResources.getAppString(R.string.necessarilynumerous),
                AppResources.getAppString(R.string.throughoutblack),
                AppResources.getAppString(R.string.senateadvise),
                AppResources.getAppString(R.string.catholicdamage),
                AppResources.getAppString(R.string.internetlocal));
    }

    /**
     * Each empty or null text becomes "", and each value view is null-checked before use.
     */
    public final void bindDetailRows(String title, String mainDisplay,
                                String type, String kind,
                                String amount, String volume, String margin) {
        if (contentView != null) {
            TextView tvTitle = (TextView) contentView.findViewById(R.id.order_deposit_title);
            TextView close = (TextView) contentView.findViewById(R.id.order_deposit_close);
            TextView posName = (TextView) contentView.findViewById(R.id.order_deposit_name);
            TextView record = (TextView) contentView.findViewById(R.id.order_deposit_line_title_order_unit);
            TextView theTime = (TextView) contentView.findViewById(R.id.order_deposit_line_title_currency_unit);
            TextView state = (TextView) contentView.findViewById(R.id.order_deposit_line_title_original_unit);
            TextView result = (TextView) contentView.findViewById(R.id.order_deposit_line_title_profit_unit);
            TextView level = (TextView) contentView.findViewById(R.id.order_deposit_line_title_order_lot);
            if (tvTitle != null) {
                tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            }
            if (posName != null) {
                posName.setText(TextUtils.isEmpty(mainDisplay) ? "" : mainDisplay);
            }
            if (record != null) {
                record.setText(TextUtils.isEmpty(type) ? "" : type);
            }
            if (theTime != null) {
                theTime.setText(TextUtils.isEmpty(kind) ? "" : kind);
            }
            if (state != null) {
                state.setText(TextUtils.isEmpty(amount) ? "" : amount);
            }
            if (result != null) {
                result.setText(TextUtils.isEmpty(volume) ? "" : volume);
            }
            if (level != null) {
                level.setText(TextUtils.isEmpty(margin) ? "" : margin);
            }
            close.setOnClickListener(new DismissClickListener() {
                @Override
                public void onClicked(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * currentTrade is dereferenced whenever orderInfo is non-null, so it must not be null then.
     * Entries whose label matches no resource are skipped, a later match overwrites an earlier
     * one, and fields left null show as "".
     */
    public void bindOrderInfo(EstablishmentOccupy orderInfo, LapWorried currentTrade) {
        if (orderInfo != null) {
            String record = null, theTime = null, state = null, result = null;
            for (LapWorried info : orderInfo.getItems()) {
                if (info.getString(StringDecoder.decode("", "")).equals(
                        AppResources.getAppString(R.string.secretmuscle))) {
                    record = info.getString(StringDecoder.decode("", ""));

                } else if (info.getString(StringDecoder.decode("", ""))
                        .equals(AppResources.getAppString(R.string.throughoutblack))) {
                    theTime = info.getString(StringDecoder.decode("", ""));
                } else if (info.getString(StringDecoder.decode("", ""))
                        .equals(AppResources.getAppString(R.string.senateadvise))) {
                    state = info.getString(StringDecoder.decode("", ""));
                } else if (info.getString(StringDecoder.decode("", ""))
                        .equals(AppResources.getAppString(R.string.catholicdamage))) {
                    result = info.getString(StringDecoder.decode("", ""));
                }
            }
            // The last line joins two numbers from currentTrade, each formatted to
            // NumberUtils.decimalPlaces, with a decoded separator and a resource suffix.
            bindLineViews(record, theTime, state, result,
                    NumberUtils.formatString(currentTrade.getString(StringDecoder.decode("", "")), NumberUtils.decimalPlaces)
                            + StringDecoder.decode("", "")
                            + NumberUtils.formatString(currentTrade.getString(StringDecoder.decode("", "")), NumberUtils.decimalPlaces)
                            + AppResources.getAppString(R.string.typicallittle));
        }
    }

    /**
     * Called with record, time, state and result, so investment fills the currency row, offset the
     * original row and price the profit row.
     */
    public final void bindLineViews(String text, String investment,
                               String offset, String price, String condition) {
        if (contentView != null) {
            TextView systemTime = (TextView) contentView.findViewById(R.id.order_deposit_line1);
            LinearLayout expiringTimeParent = (LinearLayout) contentView
                    .findViewById(R.id.order_deposit_line_currency_unit_parent);
            TextView expiringTime = (TextView) contentView.findViewById(R.id.order_deposit_line_currency_unit);
            LinearLayout in_offset = (LinearLayout) contentView
                    .findViewById(R.id.order_deposit_line_original_unit_parent);
            TextView commission = (TextView) contentView.findViewById(R.id.order_deposit_line_original_unit);
            LinearLayout in_condition = (LinearLayout) contentView
                    .findViewById(R.id.order_deposit_line_profit_unit_parent);
            TextView benefit = (TextView) contentView.findViewById(R.id.order_deposit_line_profit_unit);
            TextView loss = (TextView) contentView.findViewById(R.id.order_deposit_line_order_lot);
            // If offset and price are both empty, only the currency row shows; otherwise the
            // currency row hides and the other two show. The three parent layouts are not
            // null-checked, so the layout must contain them.
            if (TextUtils.isEmpty(offset) && TextUtils.isEmpty(price)) {
                expiringTimeParent.setVisibility(View.VISIBLE);
                in_offset.setVisibility(View.GONE);
                in_condition.setVisibility(View.GONE);
            } else {
                expiringTimeParent.setVisibility(View.GONE);
                in_offset.setVisibility(View.VISIBLE);
                in_condition.setVisibility(View.VISIBLE);
            }
            if (systemTime != null) {
                systemTime.setText(TextUtils.isEmpty(text) ? "" : text);
            }
            if (expiringTime != null) {
                expiringTime.setText(TextUtils.isEmpty(investment) ? "" : investment);
            }
            if (commission != null) {
                commission.setText(TextUtils.isEmpty(offset) ? "" : offset);
            }
            if (benefit != null) {
                benefit.setText(TextUtils.isEmpty(price) ? "" : price);
            }
            if (loss != null) {
                loss.setText(TextUtils.isEmpty(condition) ? "" : condition);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Back and a tap outside both dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // Calling show again while showing does nothing, so there is never a second show call.
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
