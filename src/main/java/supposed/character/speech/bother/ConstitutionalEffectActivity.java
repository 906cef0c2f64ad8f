/*
 * Shows the details of one coupon and lets the user act on it. The coupon index and a source type
 * are read from the intent, and the views are bound. An ApiClient is created, and only when its
 * initialize succeeds is the detail fetched, parsed into TubeIndividual and drawn by
 * bindCouponData according to its status and state. The action button either opens a wallet dialog
 * or posts the coupon index and then shows a LimitSpendDialog. Cancelling that dialog marks the
 * screen as cancelled and reloads the detail. Leaving through the title bar or the back key then
 * reports result 211.
 */
package supposed.character.speech.bother;

import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import statusbar.StatusBarHelper;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.load.LoadCallback;
import app.dialog6.LimitSpendDialog;
import app.net2.ResultCallback;
import app.common2.ScreenUtil;
import app.ui2.ButtonClickListener;
import util.NumberParser;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.google.gson.internal.LinkedTreeMap;
import com.libs.base.AppActivities;

import complicated.championship.wooden.primary.ApplicationAlmost;

import event.bus.EventBus;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.seven.TubeIndividual;

public class ConstitutionalEffectActivity extends BaseActivity {

    public View statusBarView;
    public TextView couponValueView;
    public TextView couponNameView;
    public TextView couponTypeView;
    public TextView productHintView;
    public TextView typeHintView;
    public TextView couponTimeView;
    public TextView couponTime2View;
    public TextView couponIdView;
    public TextView payView;
    public TextView contentView;
    public View useCouponLayout;
    public TextView useCouponTitleView;
    public SeekBar stepSeekBar;
    public TextView signInButton;

    public final String placeholder = text.StringDecoder.decode("", "");
    /**
     * Coupon identifier taken from the intent, defaulting to 0. It is used both to fetch the
     * detail and as the parameter posted by the action button.
     */
    public int couponIndex = 0;
    /**
     * Set from the fetched detail in bindCouponData and read by the action button's click handler.
     * Until the first load finishes it holds its initial value, so neither click branch is taken.
     */
    public String status = "";
    public String subStatus = "";
    /**
     * Filled only in the second status branch of bindCouponData. showUseDialog shows it, so it
     * keeps its initial value for coupons of other statuses.
     */
    public String amountText = "";
    /**
     * Set once the user picks cancel in the use dialog, and never reset. It decides whether
     * finishWithResult sends 211.
     */
    public boolean cancelled = false;

    /**
     * Null until initViewData runs, which is why loadCouponDetail checks it first.
     */
    public ApiClient presenter;
    public int sourceType = 0;
    /**
     * Created on first use by showUseDialog, reused on later calls, and cancelled and cleared in
     * onDestroy.
     */
    public LimitSpendDialog dialog = null;

    /**
     * Dismisses the dialog before either branch. The which value is compared with layout button
     * ids rather than DialogInterface button constants. Cancel records the change and refetches so
     * the screen shows the updated coupon. Confirm opens another screen without adding it to
     * history. Any other id only dismisses.
     */
    private void onDialogButtonClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which == R.id.btn_cancel) {
            cancelled = true;
            loadCouponDetail();
        } else if (which == R.id.btn_sure) {
            ActivityManager.startTroopWaitActivityNoHistory(mContext,
                    text.StringDecoder.decode("", ""), 0);
        }
    }

    @Override
    public void initLayoutView() {
        // Both extras fall back to 0 when the intent does not carry them.
        couponIndex = getIntent().getIntExtra(text.StringDecoder.decode("", ""), 0);
        sourceType = getIntent().getIntExtra(text.StringDecoder.decode("", ""), 0);

        mTitleBar = (ApplicationAlmost) findViewById(R.id.common_title_bar);
        couponValueView = (TextView) findViewById(R.id.tv_details_coupon_value);
        // The bold typeface is applied only when the shared config supplies one; otherwise the
        // layout's typeface stays.
        if (GTConfig.instance().fontBold != null) {
            couponValueView.setTypeface(GTConfig.instance().fontBold);
        }

        couponNameView = (TextView) findViewById(R.id.tv_details_coupon_name);
        couponTypeView = (TextView) findViewById(R.id.tv_details_coupon_type);
        statusBarView = (View) findViewById(R.id.statu_view_height);
        couponTimeView = (TextView) findViewById(R.id.tv_details_coupon_time);
        couponTime2View = (TextView) findViewById(R.id.tv_details_coupon_time2);
        productHintView = (TextView) findViewById(R.id.tv_details_coupon_product_hint);
        typeHintView = (TextView) findViewById(R.id.tv_details_coupon_type_hint);
        couponIdView = (TextView) findViewById(R.id.tv_details_coupon_id);
        payView = (TextView) findViewById(R.id.tv_details_coupon_pay);
        contentView = (TextView) findViewById(R.id.tv_details_coupon_content);
        useCouponLayout = findViewById(R.id.use_coupon_layout);
        useCouponTitleView = (TextView) findViewById(R.id.use_coupon_title);
        stepSeekBar = (SeekBar) findViewById(R.id.coupon_step_seek);
        // Disabled so the user cannot drag it; it only shows progress set in bindCouponData.
        stepSeekBar.setEnabled(false);
        signInButton = (TextView) findViewById(R.id.sign_in_button);

        mTitleBar.setAppTitle(ImageName.getAppString(R.string.showaction));
        mTitleBar.titleView.setTextColor(getResources().getColor(R.color.nationalwhisper));
        mTitleBar.setLeftResource(R.mipmap.admissionothers, 0);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    // The title back button goes through the same exit as the hardware back key,
                    // so result 211 is set either way.
                    finishWithResult();
                }
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the current status with decoded keys. The first key opens the wallet
                // dialog with an amount of 0.0. The second posts the coupon index, then shows the
                // use dialog and posts a sticky true event on success, or shows the server message
                // on failure. Any other status makes the click do nothing.
                if (status.equals(text.StringDecoder.decode("", ""))) {
                    ActivityManager.openWalletDialogWithText(mContext, 0.0,
                            text.StringDecoder.decode("", ""));
                } else if (status.equals(text.StringDecoder.decode("", ""))) {
                    presenter.postIntParam(couponIndex, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            showUseDialog(status);
                            EventBus.getInstance().postSticky(
                                    text.StringDecoder.decode("", ""), true);
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            showToastPopWindow(message);
                        }
                    });
                }
            }
        });

        // The status bar is made transparent with light icons, so content would slide under it.
        // The spacer sized on the next call keeps the layout below the bar.
        StatusBarHelper.with(mContext)
                .statusBarDarkFont(false)
                .transparentStatusBar().init();
        adjustStatusBarHeight();
    }

    @Override
    public void initViewData() {
        presenter = new ApiClient(mContext);
        // Loading waits for a successful initialize. On error nothing is fetched and the views
        // keep their layout defaults.
        presenter.initialize(new LoadCallback() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onSuccess(int code) {
                loadCouponDetail();
            }
        });
    }

    public void loadCouponDetail() {
        // The dialog's cancel button can call this too, so it returns quietly if the client was
        // never created.
        if (presenter == null) {
            return;
        }

        presenter.fetchByType(couponIndex, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Parsing and binding share one try block. An exception from either, such as a
                // null field met while binding, stops the binding part-way and leaves the
                // remaining views as they were.
                try {
                    TubeIndividual details = gson.fromJson(result.toString(),
                            TubeIndividual.class);
                    bindCouponData(details);
                } catch (Exception exception) {
                }
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    // Result code 211 tells the caller that the coupon list needs refreshing.
    public final void finishWithResult() {
        // Without a cancellation no result is set, so the caller gets the default result.
        if (cancelled) {
            setResult(211);
        }
        finish();
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Reads the real status bar height and writes it back through setLayoutParams so the
        // spacer is laid out again at that height.
        layoutParams.height = ScreenUtil.getInstance().getStatusBarHeight(statusBarView);
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Fills every view from the detail. The first two status keys choose which of two layouts is
     * shown. Time range, id and content are set for any status, and the coupon's state then
     * decides the button's label, clickability and background. A status matching neither key skips
     * the value and hint views, leaving them unchanged.
     */
    public final void bindCouponData(TubeIndividual details) {
        status = details.getData().getStatus();
        couponNameView.setText(details.getData().getName() + "");
        subStatus = details.getData().getCategory();

        if (status.equals(text.StringDecoder.decode("", ""))) {
            couponTypeView.setText(ImageName.getAppString(R.string.failurehowever));
            useCouponLayout.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);

            // The type picks the value format. One type shows a decoded prefix before the amount
            // and resizes its first character. The other type shows the discount with a decoded
            // suffix.
            if (details.getData().getType().equals(text.StringDecoder.decode("", ""))) {
                String amount = details.getData().getAmount();
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        text.StringDecoder.decode("", "") + amount);
                // Longer values use a smaller main size. For example, amount "12345" has length 5,
                // so the view drops to 40sp and the first character gets 20dp. "99" keeps the
                // layout size and gets 24dp for that character.
                if (amount.length() > 4) {
                    couponValueView.setTextSize(40);
                    builder.setSpan(new AbsoluteSizeSpan(20, true), 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new AbsoluteSizeSpan(24, true), 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                couponValueView.setText(builder);
            } else if (details.getData().getType().equals(text.StringDecoder.decode("", ""))) {
                String amount = details.getData().getDiscount();
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        amount + text.StringDecoder.decode("", ""));
                if (amount.length() > 4) {
                    couponValueView.setTextSize(40);
                    // The span covers only the first character after the discount. For example,
                    // discount "8.5" has length 3, so positions 3 to 4 are resized.
                    builder.setSpan(new AbsoluteSizeSpan(20, true), amount.length(),
                            amount.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new AbsoluteSizeSpan(24, true), amount.length(),
                            amount.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                couponValueView.setText(builder);
            }

            // The category chooses between two hint texts. Any other category leaves typeHintView
            // showing its previous text.
            if (subStatus.equals(text.StringDecoder.decode("", ""))) {
                typeHintView.setText(Html.fromHtml(
                        text.StringDecoder.decode("", "") +
                                ImageName.getAppString(R.string.wheresudden) +
                                text.StringDecoder.decode("", "") +
                                ImageName.getAppString(R.string.indexdispute) +
                                text.StringDecoder.decode("", "")));
            } else if (subStatus.equals(text.StringDecoder.decode("", ""))) {
                typeHintView.setText(Html.fromHtml(
                        text.StringDecoder.decode("", "") +
                                ImageName.getAppString(R.string.wheresudden) +
                                text.StringDecoder.decode("", "") +
                                ImageName.getAppString(R.string.exactdescription) +
                                text.StringDecoder.decode("", "")));
            }

            // A null value, or an empty map, shows the same default pay label. A non-empty map
            // lists its values. A non-null value that is not a LinkedTreeMap leaves payView
            // unchanged.
            if (details.getData().getPayMethods() == null) {
                payView.setText(Html.fromHtml(
                        text.StringDecoder.decode("", "") +
                                ImageName.getAppString(R.string.mmhmmground) +
                                text.StringDecoder.decode("", "") +
                                ImageName.getAppString(R.string.poetgrant) +
                                text.StringDecoder.decode("", "")));
            } else {
                Object value = details.getData().getPayMethods();
                if (value instanceof LinkedTreeMap) {
                    LinkedTreeMap map = (LinkedTreeMap) value;
                    if (map.size() < 1) {
                        payView.setText(Html.fromHtml(
                                text.StringDecoder.decode("", "") +
                                        ImageName.getAppString(R.string.mmhmmground) +
                                        text.StringDecoder.decode("", "") +
                                        ImageName.getAppString(R.string.poetgrant) +
                                        text.StringDecoder.decode("", "")));
                    } else {
                        // Join all map values with the separator
                        String content = "";
                        // LinkedTreeMap iterates in insertion order, so values appear in the order
                        // Gson read them. For example, {a:"X", b:"Y"} becomes "X", the separator,
                        // then "Y".
                        for (Object key : map.keySet()) {
                            Object item = map.get(key);
                            // The first value is added without a leading separator; every later
                            // one is preceded by it.
                            if (!TextUtils.isEmpty(content)) {
                                content = content +
                                        text.StringDecoder.decode("", "") + item;
                            } else {
                                content = "" + item;
                            }
                        }
                        payView.setText(Html.fromHtml(
                                text.StringDecoder.decode("", "") +
                                        ImageName.getAppString(R.string.mmhmmground) +
                                        text.StringDecoder.decode("", "") + content +
                                        text.StringDecoder.decode("", "")));
                    }
                }
            }
            payView.setVisibility(View.VISIBLE);
        } else if (status.equals(text.StringDecoder.decode("", ""))) {
            couponTypeView.setText(ImageName.getAppString(R.string.guidelineher));
            // Kept in a field because showUseDialog needs the amount after this method has
            // returned.
            amountText = details.getData().getAmount();

            SpannableStringBuilder builder = new SpannableStringBuilder(
                    text.StringDecoder.decode("", "") + amountText);
            if (amountText.length() > 4) {
                couponValueView.setTextSize(40);
                builder.setSpan(new AbsoluteSizeSpan(20, true), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new AbsoluteSizeSpan(24, true), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            couponValueView.setText(builder);

            payView.setVisibility(View.GONE);
            productHintView.setVisibility(View.VISIBLE);
            productHintView.setText(Html.fromHtml(
                    text.StringDecoder.decode("", "") +
                            ImageName.getAppString(R.string.dramarussian) +
                            text.StringDecoder.decode("", "") +
                            details.getData().getProducts() +
                            text.StringDecoder.decode("", "")));
            typeHintView.setText(Html.fromHtml(
                    text.StringDecoder.decode("", "") +
                            ImageName.getAppString(R.string.wheresudden) +
                            text.StringDecoder.decode("", "") +
                            ImageName.getAppString(R.string.bulletcalculate) +
                            text.StringDecoder.decode("", "")));
            couponTime2View.setText(Html.fromHtml(
                    text.StringDecoder.decode("", "") +
                            ImageName.getAppString(R.string.fleelongterm) +
                            text.StringDecoder.decode("", "") +
                            details.getData().getUsePeriod() +
                            text.StringDecoder.decode("", "")));
            couponTime2View.setVisibility(View.VISIBLE);

            // A state other than the decoded key, or a completed coupon, hides the progress block
            // and shows the button. Otherwise progress is shown in place of the button.
            if (!details.getData().getState().equals(text.StringDecoder.decode("", "")) ||
                    details.getData().isCompleted()) {
                useCouponLayout.setVisibility(View.GONE);
                signInButton.setVisibility(View.VISIBLE);
            } else {
                useCouponLayout.setVisibility(View.VISIBLE);
                signInButton.setVisibility(View.GONE);

                String total = details.getData().getAmount();
                String current = details.getData().getCurrentAmount();
                // The title is filled with current and total joined by a decoded separator.
                useCouponTitleView.setText(ImageName.getAppString(R.string.feelingprevent,
                        current + text.StringDecoder.decode("", "") + total));

                // Progress in percent; any non-zero progress below 1% shows as 1
                if (!TextUtils.isEmpty(total) && !TextUtils.isEmpty(current) &&
                        !current.equals(text.StringDecoder.decode("", ""))) {
                    // Equal parsed values always give 100, without dividing.
                    if (NumberParser.toFloat(current) == NumberParser.toFloat(total)) {
                        stepSeekBar.setProgress(100);
                    } else {
                        // For example, current "30" and total "120" give 25. A result of 33.3 is
                        // cast down to 33. Current "0.5" of "100" gives 0.5, which is raised to 1
                        // so a small non-zero amount still shows.
                        float ratio = NumberParser.toFloat(current) * 100f /
                                NumberParser.toFloat(total);
                        if (ratio > 0 && ratio < 1) {
                            stepSeekBar.setProgress(1);
                        } else {
                            stepSeekBar.setProgress((int) ratio);
                        }
                    }
                } else {
                    // Reached when either amount is empty or current equals the decoded key, and
                    // the bar is reset to 0.
                    stepSeekBar.setProgress(0);
                }
            }
        }

        // Set for every status, including one that matched neither branch above.
        couponTimeView.setText(Html.fromHtml(
                text.StringDecoder.decode("", "") +
                        ImageName.getAppString(R.string.incrediblemembership) +
                        text.StringDecoder.decode("", "") +
                        details.getData().getStartTime() +
                        text.StringDecoder.decode("", "") +
                        details.getData().getEndTime() +
                        text.StringDecoder.decode("", "")));
        couponIdView.setText(Html.fromHtml(
                text.StringDecoder.decode("", "") +
                        ImageName.getAppString(R.string.passagepersonally) +
                        text.StringDecoder.decode("", "") +
                        details.getData().getCouponId() +
                        text.StringDecoder.decode("", "")));
        contentView.setText(details.getData().getContent());

        String state = details.getData().getState();
        // The state sets the button's label, clickability and background. Only the first state
        // leaves the button clickable. A state matching none of the three keys leaves the button
        // as it was.
        if (state.equals(text.StringDecoder.decode("", ""))) {
            signInButton.setText(ImageName.getAppString(R.string.fewerstory));
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else if (state.equals(text.StringDecoder.decode("", ""))) {
            // A completed coupon gets a different label but stays disabled either way.
            if (details.getData().isCompleted()) {
                signInButton.setText(ImageName.getAppString(R.string.highlightsurround));
            } else {
                signInButton.setText(ImageName.getAppString(R.string.andedition));
            }
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        } else if (state.equals(text.StringDecoder.decode("", ""))) {
            signInButton.setText(ImageName.getAppString(R.string.mechanismvariable));
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    public final void showUseDialog(String status) {
        // Built once. It cannot be dismissed with the back key, but a touch outside it does close
        // it.
        if (dialog == null) {
            dialog = new LimitSpendDialog(mContext, this::onDialogButtonClick);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
        }
        // The amounts are reset on each call, so a reused dialog shows the latest amountText.
        dialog.setAmounts(text.StringDecoder.decode("", "") + amountText,
                ImageName.getAppString(R.string.bulletcalculate));

        BaseActivity currentActivity = (BaseActivity) AppActivities.getSingleton()
                .currentActivity();
        // Shown only while the foreground activity is alive and the dialog is not already up,
        // which keeps a second tap from opening it twice.
        if (currentActivity != null && !currentActivity.isFinishing() &&
                !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Cancelled and cleared so the dialog's window does not outlive this activity.
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.twowell;
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        // Back goes through finishWithResult. Every key event, back or not, is reported as
        // handled, so the superclass's key handling never runs.
        if (code == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return true;
    }

}
