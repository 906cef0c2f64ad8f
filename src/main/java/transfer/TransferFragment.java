/*
 * Runs a money-transfer form: it loads the balance, account types and beneficiaries, lets the user
 * pick an account type and beneficiary and enter an amount, queries the fee for that amount, and
 * then opens a confirmation dialog. Data arrives through ApiClient into onDataLoaded or
 * onDataError. Fee queries come from the delayed poll, from keyboard hiding and from the "all"
 * button. Amount edits reach refreshSignInState through the SearchInputWatcher handler; that
 * method restarts a Timer task, and the task posts MSG_POLL_QUERY to the main-thread handler,
 * which calls queryFee. The shared flags busy and lastQuery keep fee queries from overlapping or
 * repeating, and formData collects every value later handed to SignInDialog.
 */
package transfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.incredible.CertainMarketing;
import cotton.budget.bring.possibly.GrabFrench;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.util.ActionHelper;
import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import data.session.ObjectCache;
import callback2.ThrowingConsumer;
import event.bus.EventBus;
import app.search.SearchInputWatcher;
import app.json.JsonHelper;
import homepage.KeyboardHeightWatcher;
import app.ui2.ButtonClickListener;
import app.login3.SignInDialog;
import app.menu2.ConfigMenuRouter;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import number.AmountUtils;
import parse.ParseUtils;
import picker.BeneficiaryPickerDialog;
import app.scheduler.MainScheduler;
import app.common2.ScreenUtil;
import text.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class TransferFragment extends BaseFragment implements View.OnClickListener {

    public String defaultText = StringDecoder.decode("", "");
    /**
     * Set to true by showProgress and back to false by hideProgress. While it is true, queryFee
     * returns at once and taps on the sign-in button are ignored.
     */
    public boolean busy = false;
    /**
     * Used both as the argument of the exchange-unit label format and as the multiplier in
     * updateExchangeValue. Within this class it is only read.
     */
    public String currency = StringDecoder.decode("", "");
    /**
     * Created in initData. It holds, under decoded keys, the currency, fee, amount, converted
     * result, account type and address. The whole object goes to SignInDialog, so each value must
     * be stored before showSignInDialog runs.
     */
    public LapWorried formData = null;

    public BeneficiaryPickerDialog accountPicker;   // 持有引用，防止重复创建
    /**
     * Unlike accountPicker, this dialog is built again on every openBeneficiaryPicker call because
     * its list depends on the account type chosen.
     */
    public BeneficiaryPickerDialog detailPicker;

    public ApiClient service;

    public SubPlus animView;
    public CertainMarketing addressInput;
    public GrabFrench amountInput;
    public TextView accountTypeView;
    public TextView accountAddView;
    public TextView totalView;
    public TextView exchangeUnitView;
    public TextView chargeView;
    public TextView exchangeValueView;
    public TextView moneyAllButton;
    public TextView totalTransferView;
    public TextView signInButton;
    public ProgressBar progressBar;

    /**
     * Replaced in onDataLoaded only when the server array is present and non-empty. Otherwise it
     * keeps its previous value, which is null before the first successful load.
     */
    public EstablishmentOccupy accountList = null;
    public EstablishmentOccupy beneficiaryList = null;   // 收款人列表
    /**
     * Rebuilt from beneficiaryList on every openBeneficiaryPicker call, so it only holds entries
     * whose type equals the account type passed in.
     */
    public EstablishmentOccupy filteredList = null;      // 按账户类型过滤的列表

    public View contentLayout;
    public View amountLayout;
    public View buttonLayout;
    public View resultView;
    public TextView resultTitle;
    public ImageView resultIcon;
    public String minAmount = "";
    /**
     * Holds String.valueOf of a double, for example "1500.0". It feeds the total label, the "all"
     * button and the divisor of the percentage check in queryFee.
     */
    public String balance = "";
    /**
     * The fee from the last updateExchangeValue call, parsed to a float and subtracted from the
     * amount before conversion.
     */
    public float rate;
    // 当前选中的账户
    public LapWorried selectedAccount = null;

    public LoveHerself netErrorView;

    /**
     * A single Timer for the fragment's lifetime. After releaseTimers sets it to null,
     * schedulePoll still creates a task but never schedules it.
     */
    public Timer timer = new Timer();
    public TimerTask pollTask;
    /**
     * The amount text of the last successful fee query. queryFee skips a request when the input
     * still equals it. It is reset to "" when the amount is cleared, so typing the same value
     * again queries again.
     */
    public String lastQuery = "";
    public SignInDialog confirmDialog;

    /**
     * Read from the fragment arguments in initView and compared in updateLayoutHeight to pick the
     * content height.
     */
    public String argument = "";

    /**
     * 轮询（Poll）手动实现：
     * ─ TimerTask 延迟 3000ms 后每隔 1000ms 向 Handler 发一个 MSG_POLL_QUERY 消息
     * ─ Handler 收到消息后，在主线程调用 queryFee()
     * ─ cancelPoll() 取消 TimerTask，实现停止刷新
     * ─ 每当用户修改金额时，重置 TimerTask（重新开始 3 秒倒计时）
     */
    private static final int MSG_POLL_QUERY = 18;

    /**
     * Moves the poll from the Timer's background thread onto the thread whose looper is current
     * when the field is built. Cancelling the task before querying makes each schedulePoll lead to
     * one query, even though the task is periodic. Message codes other than MSG_POLL_QUERY are
     * ignored but still reported as handled.
     */
    public Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_POLL_QUERY) {
                // 回调：停止轮询，并在主线程中调用 queryFee()
                cancelPoll();
                queryFee();
            }
            return true;
        }
    }).get());

    @Override
    public int getLayoutId() {
        return R.layout.woodenin;
    }

    @Override
    public void initView() {
        // Requires arguments to have been set on the fragment. The "" default only covers a
        // missing key, not a missing bundle.
        Bundle bundle = getArguments();
        argument = bundle.getString(StringDecoder.decode("", ""), "");

        animView = rootView.findViewById(R.id.anim_view);
        contentLayout = rootView.findViewById(R.id.layout_content);
        accountTypeView = rootView.findViewById(R.id.account_type);
        accountAddView = rootView.findViewById(R.id.account_add);
        addressInput = rootView.findViewById(R.id.input_address);
        totalView = rootView.findViewById(R.id.total_moeny);
        exchangeUnitView = rootView.findViewById(R.id.exchange_unit);
        chargeView = rootView.findViewById(R.id.charge_view);
        exchangeValueView = rootView.findViewById(R.id.exchange_value);
        amountInput = rootView.findViewById(R.id.input_money);
        amountLayout = rootView.findViewById(R.id.input_money_layout);
        buttonLayout = rootView.findViewById(R.id.btn_layout);
        moneyAllButton = rootView.findViewById(R.id.money_all_btn);
        totalTransferView = rootView.findViewById(R.id.total_transfer);
        signInButton = rootView.findViewById(R.id.sign_in_button);
        progressBar = rootView.findViewById(R.id.sign_in_progress);

        // Both stay hidden until onDataLoaded succeeds, so the form cannot be used before the
        // balance and lists are known.
        contentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);

        // 设置点击事件
        signInButton.setOnClickListener(this);
        accountTypeView.setOnClickListener(this);
        accountAddView.setOnClickListener(this);
        moneyAllButton.setOnClickListener(this);
        addressInput.setOnClickListener(this);
        totalTransferView.setOnClickListener(this);

        netErrorView = rootView.findViewById(R.id.net_error_layout);
        netErrorView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        // Codes posted by the watcher: 100302 re-evaluates the button and restarts the poll, while
        // 100303 and 100304 switch the selected state of the amount row on and off. The anonymous
        // Handler uses the looper of the thread running initView.
        SearchInputWatcher.attachWithHandler(amountInput, R.id.input_money_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        refreshSignInState();
                        break;
                    case 100303:
                        amountLayout.setSelected(true);
                        break;
                    case 100304:
                        amountLayout.setSelected(false);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The address field takes no typing or long-press. It changes only through code, and a tap
        // opens the beneficiary picker through onClick.
        addressInput.setLongClickable(false);
        addressInput.setKeyListener(null);

        amountInput.setDigits(15, 12, 2);

        service = new ApiClient(getActivity());
        formData = new LapWorried();

        // Usually runs with an empty amount, which disables the button and clears the fee fields.
        // A prefilled amount would instead start the poll.
        refreshSignInState();

        loadData();

        // Despite its name, this registers the keyboard watcher, so hiding the keyboard triggers a
        // fee query.
        registerNetworkListener();

    }

    @Override
    public void initListener() {
        // 订阅事件，刷新数据
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            loadData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 213 is checked before the request code, so any request that returns 213 with data
        // fills the account type and address from the returned parcelable. Code 213 is also the
        // result showResultDialog sets on its host.
        if (resultCode == 213) {
            if (data != null) {
                LapWorried beneficiary = data.getParcelableExtra(StringDecoder.decode("", ""));
                accountTypeView.setText(beneficiary.getString(StringDecoder.decode("", "")));
                addressInput.setText(beneficiary.getString(StringDecoder.decode("", "")));
            }
        } else if (requestCode == 215) {
            // Only result 401 for request 215 causes a reload; every other pair is ignored.
            if (resultCode == 401) {
                loadData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The throttle check comes before any branch, so rapid repeated taps on any of the bound
        // views are dropped.
        if (ActionHelper.checkThrottle()) {
            return;
        }

        if (id == R.id.sign_in_button) {
            // Blocks submitting while a fee query is in flight, so formData is not built from
            // half-updated fee fields.
            if (!busy) {
                submitTransfer();
            }
        } else if (id == R.id.account_type) {
            openAccountPicker();
        } else if (id == R.id.account_add) {
            String accountType = accountTypeView.getText().toString();
            // Both the add action and the address picker need an account type first; without one,
            // the same prompt string is shown.
            if (TextUtils.isEmpty(accountType)) {
                showLoading2(ImageName.getAppString(R.string.stomachcrew));
            } else {
                ActivityManager.startYeahFeeActivity(hostActivity, accountType, "");
            }
        } else if (id == R.id.input_address) {
            String accountType = accountTypeView.getText().toString();
            String address = addressInput.getText().toString();
            if (TextUtils.isEmpty(accountType)) {
                showLoading2(ImageName.getAppString(R.string.stomachcrew));
            } else {
                openBeneficiaryPicker(accountType);
            }
        } else if (id == R.id.money_all_btn) {
            // Fills in the whole balance and queries at once instead of waiting for the 3-second
            // poll. The query still returns early if busy or if the balance text equals lastQuery.
            amountInput.setText(balance);
            queryFee();
        } else if (id == R.id.total_transfer) {
            ActivityManager.startEarlyStirActivity(hostActivity, HelpVehicle.WalletType.NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, any pending poll is dropped. A new one starts
        // only on the next amount change.
        if (!hidden) {
            cancelPoll();
        }
    }

    // ==================== Timer ────────────────────────────────────────

    /**
     * 停止轮询（取消 pollTask）。
     */
    public void cancelPoll() {
        // Safe to call repeatedly: the null check makes a second call do nothing.
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * 释放所有计时器和 Handler 资源。
     *
     * 调用时机：
     * - onDestroy()：Fragment 销毁时
     *
     * Timer 需要手动 cancel()：
     * - Timer 内部启动了后台线程，不取消会导致线程泄漏
     * - Timer.cancel() 丢弃所有已安排的任务
     *
     * Handler 需要手动释放：
     * - removeCallbacksAndMessages(null) 清除所有待处理的消息
     */
    public void releaseTimers() {
        // After this runs the fragment cannot poll again, because timer and handler both stay
        // null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // ── 数据加载 ──────────────────────────────────────────────────────────────

    public void loadData() {
        // 显示加载动画
        if (animView != null) {
            // Shows the spinner and hides the error view and buttons before the request. Exactly
            // one of onDataLoaded or onDataError then restores the screen.
            animView.setVisibility(View.VISIBLE);
        }

        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }

        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.GONE);
        }
        service.requestAuthorized(hostActivity, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                onDataLoaded(response);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                onDataError(errorMsg);
            }
        });
    }

    public final void queryFee() {
        final String amount = amountInput.getText().toString();
        // Both guards run before any UI change. Overlapping triggers (poll, keyboard hide, "all"
        // button) therefore return early while a query is running, or when the amount has not
        // changed since the last success.
        if (busy || lastQuery.equals(amount)) {
            return;
        }

        if (!hasAmount()) {
            lastQuery = "";
            clearExchange();
        } else {
            // Sets busy, which is cleared only by hideProgress in either callback below.
            showProgress();
            service.postStringParam(hostActivity, amount, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (response != null) {
                        JSONObject data = (JSONObject) response;

                        String chargeValue = data.optString(StringDecoder.decode("", ""));

                        updateExchangeValue(chargeValue);

                        // Updated only after a non-null success. After a failure the same amount
                        // can be queried again.
                        lastQuery = amount;

                        signInButton.setClickable(true);
                        signInButton.setBackgroundResource(R.drawable.technicalperception);

                        // A charge matching the first compared value always replaces the running
                        // value. One of the next three replaces it unless the running value
                        // matches the value in the nested check. Any other charge replaces it
                        // unless the running value matches one of the four listed there. The
                        // result is the winner of this ranking, and later items win ties.
                        JSONArray without = data.optJSONArray(StringDecoder.decode("", ""));
                        String lastChargeValue = "";

                        if (without != null && without.length() > 0) {
                            for (int i = 0; i < without.length(); i++) {
                                JSONObject item = without.optJSONObject(i);
                                // optJSONObject returns null for an element that is not an object,
                                // so every element is expected to be an object.
                                String charge = item.optString(StringDecoder.decode("", ""));

                                if (charge.equals(StringDecoder.decode("", ""))) {
                                    lastChargeValue = charge;
                                } else if (charge.equals(StringDecoder.decode("", ""))
                                        || charge.equals(StringDecoder.decode("", ""))
                                        || charge.equals(StringDecoder.decode("", ""))) {
                                    if (!lastChargeValue.equals(StringDecoder.decode("", ""))) {
                                        lastChargeValue = charge;
                                    }
                                } else {
                                    if (!lastChargeValue.equals(StringDecoder.decode("", ""))
                                            && !lastChargeValue.equals(StringDecoder.decode("", ""))
                                            && !lastChargeValue.equals(StringDecoder.decode("", ""))
                                            && !lastChargeValue.equals(StringDecoder.decode("", ""))) {
                                        lastChargeValue = charge;
                                    }
                                }
                            }
                        }

                        // lastChargeValue 为指定类型时直接弹出结果弹窗
                        if (lastChargeValue.equals(StringDecoder.decode("", ""))
                                || lastChargeValue.equals(StringDecoder.decode("", ""))
                                || lastChargeValue.equals(StringDecoder.decode("", ""))
                                || lastChargeValue.equals(StringDecoder.decode("", ""))) {
                            showResultDialog(lastChargeValue);
                        } else {
                            // 否则按金额占余额的比例判断
                            final double percent = AmountUtils.parseFloat(amountInput.getText().toString()) * 100.00f / ParseUtils.toFloat(balance);

                            if (AmountUtils.equalsAtPrecision(percent, 30, 2) || AmountUtils.greaterThanAtPrecision(percent, 30.00f, 2)) {
                                showResultDialog(StringDecoder.decode("", ""));
                            }
                        }
                    }

                    // Runs for a null response too, so busy is always cleared and the label
                    // restored.
                    hideProgress();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // The message and the disabled button only apply while the fragment is
                    // resumed, visible and attached. The segment made of the decoded prefix, the
                    // error code and the decoded suffix is removed from the text before it is
                    // shown.
                    if (isResumed() && isVisible() && getActivity() != null) {
                        if (!"".equals(errorMsg)) {
                            String text = errorMsg.replace(StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", ""), "");
                            showLoading2(text);
                            signInButton.setClickable(false);
                            signInButton.setBackgroundResource(R.drawable.dustvillage);
                        }
                    }
                    hideProgress();
                }
            });
        }
    }

    /**
     * Clearing the label keeps the spinner and the text from overlapping. hideProgress puts the
     * text back.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setText("");
        busy = true;
    }

    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        signInButton.setText(ImageName.getAppString(R.string.cognitivealone));
        busy = false;
    }

    public final void onDataLoaded(Object response) {
        // A null response returns before the spinner is hidden, leaving the loading state
        // unchanged.
        if (response == null) {
            return;
        }
        JSONObject data = (JSONObject) response;

        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }

        if (animView != null) {
            animView.setVisibility(View.GONE);
        }

        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);

        }
        //更新币种单位
        exchangeUnitView.setText(String.format(StringDecoder.decode("", ""), StringDecoder.decode("", ""), currency));
        formData.putString(ImageName.getAppString(R.string.boatjourney), currency);

        // props
        if (!data.isNull(StringDecoder.decode("", ""))) {
            JSONObject props = data.optJSONObject(StringDecoder.decode("", ""));
            if (!props.isNull(StringDecoder.decode("", ""))) {
                minAmount = String.valueOf(props.optDouble(StringDecoder.decode("", "")));
            } else {
                minAmount = StringDecoder.decode("", "");
            }
            if (!props.isNull(StringDecoder.decode("", ""))) {
                balance = String.valueOf(props.optDouble(StringDecoder.decode("", "")));
            } else {
                balance = StringDecoder.decode("", "");
            }
        }
        // Shown after the props block, so it reflects either the new balance or the previous one.
        totalView.setText(ImageName.getAppString(R.string.peakwarm, balance));

        // accounts
        if (data.optJSONArray(StringDecoder.decode("", "")) != null) {
            JSONArray accounts = data.optJSONArray(StringDecoder.decode("", ""));
            if (accounts.length() > 0) {
                accountList = new EstablishmentOccupy();
                JsonHelper.addStringRecords(accountList, accounts);
            }
        }

        // 默认显示第一个符合条件的【收款人】账户
        accountTypeView.setText("");
        addressInput.setText("");

        if (data.optJSONArray(StringDecoder.decode("", "")) != null) {
            JSONArray beneficiaries = data.optJSONArray(StringDecoder.decode("", ""));
            if (beneficiaries.length() > 0) {
                beneficiaryList = new EstablishmentOccupy();
                JsonHelper.addStringRecords(beneficiaryList, beneficiaries);

                if (beneficiaryList != null) {
                    for (int i = 0; i < beneficiaryList.size(); i++) {
                        LapWorried beneficiary = beneficiaryList.get(i);
                        // The default is the first beneficiary for which both decoded boolean
                        // flags are true. The break stops at that entry, so list order decides the
                        // choice.
                        if (beneficiary != null && beneficiary.getBoolean(StringDecoder.decode("", ""))) {
                            if (beneficiary.getBoolean(StringDecoder.decode("", ""))) {
                                accountTypeView.setText(beneficiary.getString(StringDecoder.decode("", "")));
                                addressInput.setText(beneficiary.getString(StringDecoder.decode("", "")));
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }

        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        // Runs last, after contentLayout is visible, so the height applies to the shown layout.
        updateLayoutHeight();
    }

    public final void onDataError(String msg) {
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);

        // An error message containing the decoded marker shows the static result page. Any other
        // error shows the retry view, whose click calls loadData, plus a toast when the fragment
        // is on screen. The message must be non-null.
        if (msg.contains(StringDecoder.decode("", ""))) {
            // 显示提示页
            showResultView();
        } else {
            if (netErrorView != null) {
                netErrorView.setTextValue2(RemoteConfigManager.getInstance().selectedK);
                netErrorView.setVisibility(View.VISIBLE);
            }

            if (isResumed() && isVisible() && getActivity() != null) {
                if (!"".equals(msg)) {
                    showLoading2(msg);
                }
            }
        }
    }

    /**
     * 动态高度
     */
    public final void updateLayoutHeight() {
        // The cast requires contentLayout's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        boolean hasBtn = argument.equals(StringDecoder.decode("", ""));
        if (hasBtn) {
            // Screen height minus 176 dp converted to pixels. For example, a 2000 px screen at
            // density 3.0 gives 2000 − 528 = 1472 px.
            params.height = ScreenUtil.getInstance().getScreenHeight(hostActivity) - (int) (176 * ScreenUtil.getInstance().getDensity(hostActivity));
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        contentLayout.setLayoutParams(params);
    }

    public final void showResultView() {
        try {
            // A ViewStub can be inflated only once, so the inflated view is cached and later calls
            // only make it visible again. The title and icon are reset on every call.
            if (resultView == null) {
                resultView = ((ViewStub) rootView.findViewById(R.id.user_info_result_layout)).inflate();
                resultView.findViewById(R.id.back_button).setVisibility(View.GONE);
                resultView.findViewById(R.id.result_content).setVisibility(View.GONE);
                resultTitle = resultView.findViewById(R.id.result_title);
                resultTitle.setTextSize(15.0f);
                resultIcon = resultView.findViewById(R.id.result_icon);
                TextView btn = resultView.findViewById(R.id.custom_click);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ConfigMenuRouter().openSupportDefault(hostActivity);
                    }
                });
            } else {
                resultView.setVisibility(View.VISIBLE);
            }
            resultTitle.setText(ImageName.getAppString(R.string.chainsolar));
            resultIcon.setImageResource(R.mipmap.bringdefense);
        } catch (Exception e) {
        }
    }

    /**
     * 弹出【收款人】选择弹窗
     */
    public final void openBeneficiaryPicker(String accountType) {
        // 过滤当前账户对应的【收款人】
        filteredList = new EstablishmentOccupy();
        // Entries are compared on their decoded type field, and each entry is expected to be
        // non-null here.
        if (beneficiaryList != null) {
            for (int i = 0; i < beneficiaryList.size(); i++) {
                LapWorried bean = beneficiaryList.get(i);
                String showType = bean.getString(StringDecoder.decode("", ""));
                if (showType.equals(accountType)) {
                    filteredList.add(bean);
                }
            }
        }
        // With no beneficiary for the type, an activity for that type opens instead of an empty
        // picker, and the method returns.
        if (filteredList.size() < 1) {
            ActivityManager.startTreatyCelebrityActivity(hostActivity, accountType, null, StringDecoder.decode("", ""));
            return;
        }

        detailPicker = new BeneficiaryPickerDialog(
                hostActivity,
                ImageName.getAppString(R.string.characteristichill),
                filteredList,
                2,
                new BeneficiaryPickerDialog.BeneficiaryPickerListener() {
                    @Override
                    public void onSelected(LapWorried account) {
                        applyAccount(account);
                    }
                }
        );
        detailPicker.show();
    }

    /**
     * 应用选中的账户信息到 UI
     */
    private void applyAccount(LapWorried account) {
        if (account != null) {
            // An entry whose decoded flag is false only shows a prompt and leaves both fields
            // unchanged.
            if (!account.getBoolean(StringDecoder.decode("", ""))) {
                showLoading2(ImageName.getAppString(R.string.caregrow));
            } else {
                accountTypeView.setText(account.getString(StringDecoder.decode("", "")));
                addressInput.setText(account.getString(StringDecoder.decode("", "")));
            }
        }
    }

    /**
     * 弹出账户选择弹窗
     */
    public final void openAccountPicker() {
        // Built once and reused, with accountList as it stands at first use, which may still be
        // null before data loads. Mode 1 is used here and mode 2 for the beneficiary picker.
        if (accountPicker == null) {
            accountPicker = new BeneficiaryPickerDialog(
                    hostActivity,
                    ImageName.getAppString(R.string.efficientoperate),
                    accountList,
                    1,
                    new BeneficiaryPickerDialog.BeneficiaryPickerListener() {
                        @Override
                        public void onSelected(LapWorried account) {
                            selectAccount(account);
                        }
                    }
            );
        }
        accountPicker.show();
    }

    /**
     * 切换选中的 【账户】，更新 UI
     * 同时重置收款人为对应账户中第一个符合条件的收款人
     */
    private void selectAccount(LapWorried account) {
        // Stored even when account is null. In that case the views stay unchanged.
        selectedAccount = account;
        if (account != null) {
            String accountType = account.getString(StringDecoder.decode("", ""));
            accountTypeView.setText(accountType);
            // 切换账户时重置收款人
            addressInput.setText("");
            if (beneficiaryList != null) {
                for (int i = 0; i < beneficiaryList.size(); i++) {
                    LapWorried bean = beneficiaryList.get(i);
                    // Picks the first beneficiary of the same type with both decoded flags true.
                    // If none matches, the address stays empty.
                    if (bean.getString(StringDecoder.decode("", "")).equals(accountType)) {
                        if (bean.getBoolean(StringDecoder.decode("", ""))) {
                            if (bean.getBoolean(StringDecoder.decode("", ""))) {
                                addressInput.setText(bean.getString(StringDecoder.decode("", "")));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 弹出确认对话框
     */
    public final void showSignInDialog() {
        if (service != null){
            // Reports status 19 before the dialog opens, and only when the service exists.
            service.reportStatus(19);
        }
        confirmDialog = new SignInDialog(hostActivity, ImageName.getAppString(R.string.cognitivealone), formData, StringDecoder.decode("", ""), new SignInDialog.LoginListener() {
            @Override
            public void onSuccess(String message) {
                // Success messages are shown whatever the fragment's visibility; failure messages
                // only while it is resumed and visible.
                if (!"".equals(message)) {
                    showLoading2(message);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isResumed() && isVisible() && getActivity() != null) {
                    if (!"".equals(message)) {
                        showLoading2(message);
                    }
                }
            }

        });
        confirmDialog.show();
    }

    /**
     * 更新手续费及兑换金额显示
     */
    public final void updateExchangeValue(String rateStr) {
        chargeView.setText(rateStr);
        rate = AmountUtils.parseFloat(rateStr);
        String money = amountInput.getText().toString();
        float moneyFloat = AmountUtils.parseFloat(money);
        float balFloat = AmountUtils.parseFloat(currency);
        // The amount minus the fee, times the parsed currency, formatted to two decimals. For
        // example, amount 100, fee 2.5 and currency "7" give (100 − 2.5) × 7 = 682.5.
        String result = AmountUtils.formatFloat((moneyFloat - rate) * balFloat, 2);
        exchangeValueView.setText(result);
        //保存数据
        formData.putString(StringDecoder.decode("", ""), rateStr);
        formData.putString(StringDecoder.decode("", ""), money);
        formData.putString(StringDecoder.decode("", ""), result);
    }

    public final boolean hasAmount() {
        // Checks only that the text is non-empty, not that it is a valid number.
        return !TextUtils.isEmpty(amountInput.getText().toString());
    }

    public final void clearExchange() {
        chargeView.setText("");
        exchangeValueView.setText("");
    }

    /**
     * 根据金额输入更新按钮状态
     */
    public final void refreshSignInState() {
        String money = amountInput.getText().toString();
        // Each non-empty edit restarts the 3-second countdown, so the fee is queried only after
        // the user stops typing. Clearing the input disables the button, resets lastQuery and
        // blanks the fee fields.
        if (!TextUtils.isEmpty(money)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
            schedulePoll();
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
            lastQuery = "";
            clearExchange();
        }
    }

    /**
     * 延迟并周期性查询手续费
     * 真正查询由 handleMessage() 回调触发
     */
    public final void schedulePoll() {
        // Cancelling first keeps a single task alive. The previous countdown is discarded on each
        // edit.
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }

        pollTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it posts a message instead of touching views.
                handler.sendEmptyMessage(MSG_POLL_QUERY);
            }
        };

        if (timer != null) {
            // The first message comes after 3000 ms, then every 1000 ms until the handler cancels
            // the task.
            timer.schedule(pollTask, 3000, 1000);
        }
    }

    /**
     * 提交转账：校验并保存表单后弹出确认框
     */
    public final void submitTransfer() {
        String charge = chargeView.getText().toString();
        String money = amountInput.getText().toString();
        String result = exchangeValueView.getText().toString();
        String account = accountTypeView.getText().toString();
        String address = addressInput.getText().toString();
        // Account type is checked before address, each with its own prompt. Only the first missing
        // field is reported.
        if (TextUtils.isEmpty(account)) {
            showLoading2(ImageName.getAppString(R.string.stomachcrew));
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showLoading2(ImageName.getAppString(R.string.engineeraircraft));
            return;
        }

        formData.putString(StringDecoder.decode("", ""), account);
        formData.putString(StringDecoder.decode("", ""), address);
        formData.putString(StringDecoder.decode("", ""), charge);
        // The amount is stored with two decimals, while the fee and result are stored exactly as
        // displayed.
        formData.putString(StringDecoder.decode("", ""), AmountUtils.formatString(money, 2));
        formData.putString(StringDecoder.decode("", ""), result);

        // With an empty amount, the form values are saved but no dialog opens and no prompt
        // appears.
        if (hasAmount()) {
            showSignInDialog();
        }
    }

    public final void showResultDialog(final String chargeType) {
        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
        String title = ImageName.getAppString(R.string.pmapartment);
        // The default title is used for any type not matched here. One decoded type and a group of
        // three others each get their own title.
        if (chargeType.equals(StringDecoder.decode("", ""))) {
            title = ImageName.getAppString(R.string.perfectlyprimarily);
        } else if (chargeType.equals(StringDecoder.decode("", ""))
                || chargeType.equals(StringDecoder.decode("", ""))
                || chargeType.equals(StringDecoder.decode("", ""))) {
            title = ImageName.getAppString(R.string.executivecable);
        }

        builder.setTitle(title);
        builder.setMessage(ImageName.getAppString(R.string.operationpromise));
        builder.setButtonText(ImageName.getAppString(R.string.freemark));

        final CommonDialog2 dialog = builder.build(hostActivity);
        dialog.setOnButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // The second button only dismisses. Any other button also switches the main
                // activity's tab, sets result 213 on the host and finishes it.
                if (id == R.id.tv_dialog_btn2) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // The main activity is looked up in ObjectCache by class name plus
                    // TubeCouncil.mainNum. If it is absent, the tab switch is skipped but the host
                    // still finishes.
                    TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (chargeType.equals(StringDecoder.decode("", ""))
                            || chargeType.equals(StringDecoder.decode("", ""))) {
                        if(mainActivity!=null){
                            mainActivity.switchTab(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
                        }
                    }else{
                        if (mainActivity != null) {
                            mainActivity.switchTab(StringDecoder.decode("", ""), "");
                        }
                    }
                    hostActivity.setResult(213);
                    hostActivity.finish();
                }
            }
        });

        // Not cancelable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    // ==================== 监听键盘隐藏 ────────────────────────────────────────

    /**
     * 使用 KeyboardHeightWatcher 观察键盘状态：
     * 当键盘隐藏回调时，查询手续费
     */
    public final void registerNetworkListener() {
        // Registered once from initData. Only the hidden event acts, and the shown event is
        // ignored.
        KeyboardHeightWatcher.observe(hostActivity, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int heightPx) {
                queryFee();
            }

            @Override
            public void onKeyboardShown(int heightPx) {

            }
        });
    }


}
