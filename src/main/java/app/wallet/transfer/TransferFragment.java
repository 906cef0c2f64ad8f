/*
 * A screen for moving an amount between two wallet kinds: the user types an amount, or fills it
 * from the percentage buttons or the whole available balance, flips the direction, then confirms
 * and submits. initData creates the ApiClient and calls initAmountList. That method wires the
 * input and the percentage grid, then starts loadDetail, whose response goes through handleDetail
 * to parseDetail and then refreshWalletViews. Submitting runs onClick, an optional tip dialog,
 * submitTransfer, validateAmount, showConfirmDialog, onVerified and requestTransfer in that order,
 * and a success reloads the details. The walletType field is the shared state that chooses the
 * labels, balance, rate and the int sent with the request.
 */
package app.wallet.transfer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fragment.base.BaseFragment;

import org.json.JSONObject;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

import adapter.AmountAdapter;
import app.api.ApiClient;
import app.ui2.LoadingDialog;
import app.search.SearchInputWatcher;
import app.core.OrderCache;
import app.json.JsonHelper;
import app.util.number.NumberUtils;
import app.ui.util.ActionHelper;
import app.wallet.dialog.ResultDialog;
import app.scheduler.MainScheduler;
import app.net2.ResultCallback;
import event.bus.EventBus;
import text.StringDecoder;

/**
 * The fragment is its own click listener, so the four views bound in initView all route through
 * one onClick. initAmountList dereferences those bound views, so initView has to have run before
 * initData.
 */
public class TransferFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The text shown here is parsed back as a number by the over-balance check, the percentage
     * buttons and the "all" button, so whatever refreshWalletViews writes here becomes the cap for
     * the input.
     */
    public TextView availableValue, availableUnit;//可转数额，单位

    /**
     * Holds the amount to transfer; each call to refreshWalletViews clears it, including the one
     * made after a successful transfer.
     */
    public GrabFrench amountInput;
    // 价额列表 四个按钮 板块  25%  50%  75%  100%
    public RecyclerView amountList;
    // 转出钱包、转入钱包
    public ExecutiveFlesh fromWallet, toWallet;

    /**
     * The label follows autoSetMode: 0, 1 and any other value each get their own string, and
     * tapping opens the auto-transfer settings with the current mode.
     */
    public ExecutiveFlesh autoSetView;

    /**
     * Created in initData; it is used for status reports, loading the details and submitting the
     * transfer.
     */
    public ApiClient transferService;

    //价额列表 适配器
    public AmountAdapter percentAdapter;
    //百分比列表
    public List<Integer> percentOptions = new ArrayList<>(Arrays.asList(25, 50, 75, 100));
    //普通钱包的比例
    public String normalRate = "";
    //合约钱包的比例
    public String utRate = "";

    /**
     * Filled by parseDetail only when the response carries the matching key, otherwise the earlier
     * value stays.
     */
    public LapWorried fromWalletInfo = null;
    /**
     * Passed to the confirm dialog, so it is null there until a detail response containing it has
     * arrived.
     */
    public LapWorried toWalletInfo = null;

    public double maxAmount = 0;

    /**
     * Written both from the detail response and from the settings screen result (request code
     * 215).
     */
    public int autoSetMode;

    //全部 tv_input_all
    public TextView allButton;
    //去转账
    public ExecutiveFlesh goTransferButton;
    //转换
    public View switchView;

    /**
     * Non-null only from showConfirmDialog until the dialog is dismissed; the transfer callbacks
     * null-check it because the dialog can be dismissed before the network answers.
     */
    public ResultDialog confirmDialog;

    /**
     * Read out of fromWalletInfo whenever parseDetail rebuilds that object.
     */
    public int fromWalletId = 0;
    /**
     * Balance strings come from String.valueOf(double), so a value of 12.5 is stored as "12.5";
     * they stay empty until a response sets them.
     */
    public String availableNormal = "";
    public String availableUt = "";

    public String availableOther = "";

    /**
     * Set to true after a successful submit and never reset in this class; hosts read it through
     * isTransferDone.
     */
    public boolean transferDone = false;
    //from
    public HelpVehicle.WalletType walletType = HelpVehicle.WalletType.NORMAL;

    @Override
    public int getLayoutId() {
        return R.layout.actuallyconsensus;
    }

    /**
     * Stores the type in the arguments under the same key onCreate reads back, so the chosen type
     * survives the fragment being recreated.
     */
    public static TransferFragment newInstance(HelpVehicle.WalletType walletType) {
        TransferFragment fragment = new TransferFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode("", ""), walletType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default NORMAL is replaced only when arguments exist.
            walletType = (HelpVehicle.WalletType) getArguments().getSerializable(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void initView() {
        fromWallet = (ExecutiveFlesh) rootView.findViewById(R.id.tv_wallet_from);
        toWallet = (ExecutiveFlesh) rootView.findViewById(R.id.tv_wallet_to);
        amountInput = (GrabFrench) rootView.findViewById(R.id.et_amount_input);
        amountList = (RecyclerView) rootView.findViewById(R.id.rv_amount);
        allButton = (TextView) rootView.findViewById(R.id.tv_input_all);
        availableValue = (TextView) rootView.findViewById(R.id.tv_available_value);
        availableUnit = (TextView) rootView.findViewById(R.id.tv_available_unit);
        goTransferButton = (ExecutiveFlesh) rootView.findViewById(R.id.tv_go_transfer);

        switchView = rootView.findViewById(R.id.iv_switch);
        autoSetView = (ExecutiveFlesh) rootView.findViewById(R.id.tv_wallet_auto_set);

        allButton.setOnClickListener(this);
        goTransferButton.setOnClickListener(this);
        switchView.setOnClickListener(this);
        autoSetView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        amountInput.setDigits(15, 12, 2);
        transferService = new ApiClient(hostActivity);
        // Status codes are reported in sequence: 21 when the screen sets up, 24 when the confirm
        // dialog opens, 25 when it is confirmed.
        transferService.reportStatus(21);
        // This ends by showing a loading dialog and calling loadDetail, so the first detail
        // request is fired from here.
        initAmountList();
    }

    @Override
    public void initListener() {
        // Each emission on the main scheduler calls onDataRefresh, and the LapWorried payload
        // itself is not read; registering through addCallback ties the subscription to the base
        // fragment.
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), LapWorried.class).observeOn(MainScheduler.getScheduler())
                .subscribe(data -> {
                    onDataRefresh();
                }));
    }

    public final void onDataRefresh() {
    }

    /**
     * Only request code 215 with result code 215 and non-null data changes the mode. A missing
     * extra yields 0, which selects the first label, using the same three-way mapping as
     * parseDetail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 215:
                if (data != null && resultCode == 215) {
                    autoSetMode = data.getIntExtra(StringDecoder.decode("", ""), 0);
                    if (autoSetMode == 0) {
                        autoSetView.setText(ImageName.getAppString((R.string.smartstudent)));
                    } else if (autoSetMode == 1) {
                        autoSetView.setText(ImageName.getAppString((R.string.freedomcircumstance)));
                    } else {
                        autoSetView.setText(ImageName.getAppString((R.string.powermajor)));
                    }
                }
                break;
        }
    }

    /**
     * 初始化价额列表
     */
    @SuppressLint({"DefaultLocale", "HandlerLeak"})
    public final void initAmountList() {
        // The watcher is tied to the amount field and its clear button iv_clean_amount; it reports
        // through this handler.
        SearchInputWatcher.attachWithHandler(amountInput, R.id.iv_clean_amount, new Handler() {
            @SuppressLint({"StringFormatMatches", "HandlerLeak"})
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        // Both sides fall back to 0 when unparsable, so an empty input ("" parses
                        // to 0) never triggers the over-balance text.
                        if (parseAmount(TransferFragment.this, String.valueOf(amountInput.getText()), 0.000000) > parseAmount(TransferFragment.this, String.valueOf(availableValue.getText()), 0.000000)) {
                            TransferFragment.this.showLoading2((ImageName.getAppString(R.string.awarenesschanging)));
                        }
                        break;
                }
            }
        });

        percentAdapter = new AmountAdapter(getContext(), percentOptions);
        // Four columns match the four percentage options, so they sit in a single row.
        amountList.setLayoutManager(new GridLayoutManager(hostActivity, 4, GridLayoutManager.VERTICAL, false));
        amountList.setAdapter(percentAdapter);
        //百分比列表点击事件
        percentAdapter.setOnItemClickListener((data, view, position) -> {
            // Example: a balance of "200" and the 75% button give 75 × 200 / 100 = 150.0, which is
            // formatted into the field. An unparsable balance becomes 0, so the field gets a
            // formatted zero.
            Double AmountX = parseDouble(String.valueOf(availableValue.getText()), 0.000000);
            Double AmountZ = (percentOptions.get(position) * AmountX) / 100.00000;
            amountInput.setText(String.format(StringDecoder.decode("", ""), AmountZ));
            String str = amountInput.getText().toString();
            // The caret moves to the end and the field takes focus, so the user can keep editing
            // the filled value.
            if (str.length() > 0) {
                amountInput.setSelection(str.length());
            }
            amountInput.setFocusable(true);
            amountInput.requestFocus();
        });
        // Both callbacks of loadDetail dismiss this non-cancelable dialog.
        LoadingDialog.showNonCancelable(hostActivity);
        loadDetail();
    }

    /**
     * On success the raw data goes through handleDetail to parseDetail. On failure the server
     * message is shown and the views keep their previous values.
     */
    public void loadDetail() {
        transferService.fetchWithActivity(hostActivity, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissCurrent();
                TransferFragment.handleDetail(TransferFragment.this, data);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                LoadingDialog.dismissCurrent();
                showLoading2(errMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped here before any branch runs.
        if (ActionHelper.checkThrottle()) return;
        int id = v.getId();
        if (id == R.id.tv_input_all) { //全部
            // Copies the balance text verbatim, so the input equals the cap exactly and passes
            // validateAmount's greater-than test.
            amountInput.setText(String.valueOf(availableValue.getText()));
            String str = amountInput.getText().toString();
            if (str.length() > 0) {
                amountInput.setSelection(str.length());
            }
            amountInput.setFocusable(true);
            amountInput.requestFocus();
        } else if (id == R.id.tv_go_transfer) { //去转账
            // A NORMAL transfer while OrderCache's mainList is non-empty shows the tip first. Its
            // confirm button calls submitTransfer directly, so the tip is not shown twice.
            if (walletType == HelpVehicle.WalletType.NORMAL && OrderCache.getInstance().mainList.count() > 0) {
                showTipDialog(hostActivity);
                return;
            }
            submitTransfer();
        } else if (id == R.id.iv_switch) { //转换板块
            // Flipping the type makes refreshWalletViews clear the input and swap the labels and
            // the balance.
            if (walletType == HelpVehicle.WalletType.NORMAL) {
                walletType = HelpVehicle.WalletType.UT;
            } else {
                walletType = HelpVehicle.WalletType.NORMAL;
            }
            refreshWalletViews();
        } else if (id == R.id.tv_wallet_auto_set) { //自动设置
            ActivityManager.openAutoTransferSetting(hostActivity, autoSetMode);
        }
    }

    public final void submitTransfer() {
        if (validateAmount()) {
            String str = amountInput.getText().toString();
            // An empty or unparsable rate falls back to 1.0. Example: amount "10" with utRate
            // "0.5" gives 5.0, passed on with 2 decimals, while the amount string itself is passed
            // unchanged.
            Double rate = walletType == HelpVehicle.WalletType.UT ? parseDouble(utRate, 1.0000000) : parseDouble(normalRate, 1.0000000);
            Double quoteQuantity = parseDouble(str, 1.0000000) * rate;
            showConfirmDialog(hostActivity, walletType, str, NumberUtils.formatDecimals(2, quoteQuantity));
        }
    }

    public final void showTipDialog(Activity activity) {
        CommonDialog2.DialogBuilder dialogBuilder = new CommonDialog2.DialogBuilder();
        dialogBuilder.setTitle(ImageName.getAppString((R.string.enterprisedefinitely)));
        dialogBuilder.setMessage(ImageName.getAppString((R.string.seniorsuper)));
        dialogBuilder.setConfirmText(ImageName.getAppString((R.string.spaceanticipate)));
        CommonDialog2 dialog = dialogBuilder.build(activity);
        // Button handling is delegated to onTipButtonClicked, which dismisses the dialog first on
        // every path.
        dialog.setOnButtonClickListener(pos -> onTipButtonClicked(dialog, pos));
        dialog.show();
    }

    private void onTipButtonClicked(CommonDialog2 dialog, int pos) {
        // Only tv_dialog_btn1 continues to submitTransfer; any other button just closes the
        // dialog.
        if (pos == R.id.tv_dialog_btn1) {
            dialog.dismiss();
            submitTransfer();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * 显示确认对话框
     */
    public final void showConfirmDialog(Activity activity, HelpVehicle.WalletType walletType, String amount, String quoteQuantity) {
        transferService.reportStatus(24);
        // The dialog gets toWalletInfo, the type, the typed amount and the quoted amount; its
        // callback leads to onVerified.
        confirmDialog = new ResultDialog(activity, toWalletInfo, walletType, amount, quoteQuantity,
                status -> onVerified(status));
        confirmDialog.show();
        // The dismiss listener clears confirmDialog, so later transfer callbacks skip it.
        confirmDialog.setOnDismissListener(this::onConfirmDismissed);
    }

    /**
     * 确认回调
     */
    private void onVerified(Boolean status) {
        // Reports status 25 and submits, whatever status value arrives.
        transferService.reportStatus(25);
        requestTransfer();
    }

    /**
     * 提交划转
     */
    public void requestTransfer() {
        // The int is 2 for UT and 1 for NORMAL, and it is sent together with the direction string.
        String direction;
        int left;
        if (walletType == HelpVehicle.WalletType.UT) {
            direction = ImageName.getAppString((R.string.perfectlylong));
            left = 2;
        } else {
            direction = ImageName.getAppString((R.string.perfectlylong));
            left = 1;
        }
        // The amount is read from the field at submit time, not taken from the dialog.
        String amount = amountInput.getText().toString();
        transferService.requestWithIntAndFields(hostActivity, left, direction, amount, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success the method marks the transfer done, switches the dialog to its result
                // view and posts a true event. It then reloads the details, which ends in
                // refreshWalletViews clearing the input.
                transferDone = true;
                if (confirmDialog != null) {
                    confirmDialog.showResult();
                }
                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), true);
                loadDetail();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // On failure the server message is shown and the dialog is reset, so the user can
                // confirm again.
                showLoading2(errMsg);
                if (confirmDialog != null) {
                    confirmDialog.resetState();
                }
            }
        });
    }

    /**
     * Cancels the dialog and drops the reference; a second dismissal finds null and does nothing.
     */
    private void onConfirmDismissed(DialogInterface d) {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    /**
     * 校验额度
     */
    public final boolean validateAmount() {
        // The over-balance check runs first. Example: input "300" against a balance of "200" stops
        // here with the over-balance text.
        if (parseDouble(String.valueOf(amountInput.getText()), 0.00000) > parseDouble(String.valueOf(availableValue.getText()), 0.00000)) {
            showLoading2(ImageName.getAppString((R.string.awarenesschanging)));
            return false;
        }
        // Empty or zero amounts fail next. "abc" parses to 0, passes the first check and stops
        // here; "0.0" also stops here.
        if (String.valueOf(amountInput.getText()).isEmpty() || (parseDouble(String.valueOf(amountInput.getText()), 0.000000) == 0)) {
            showLoading2(ImageName.getAppString((R.string.emotiontrain)));
            return false;
        }
        return true;
    }

    /**
     * 数据请求回调 数据刷新
     */
    public final void parseDetail(Object arg) {
        // Rates are overwritten only when present and non-empty, so a response missing a rate
        // keeps the earlier one.
        JSONObject data = (JSONObject) arg;
        if (data != null) {
            if (data.optJSONObject(StringDecoder.decode("", "")) != null) {
                if (!TextUtils.isEmpty(data.optJSONObject(StringDecoder.decode("", "")).optString(ImageName.getAppString((R.string.boatjourney))))) {
                    normalRate = data.optJSONObject(StringDecoder.decode("", "")).optString(ImageName.getAppString((R.string.boatjourney)));
                }
            }
            if (data.optJSONObject(StringDecoder.decode("", "")) != null) {
                if (!TextUtils.isEmpty(data.optJSONObject(StringDecoder.decode("", "")).optString(ImageName.getAppString((R.string.rubreligion))))) {
                    utRate = data.optJSONObject(StringDecoder.decode("", "")).optString(ImageName.getAppString((R.string.rubreligion)));
                }
            }
            maxAmount = data.optDouble(StringDecoder.decode("", ""));
            // optInt gives 0 when the key is absent, which selects the first auto-set label.
            autoSetMode = data.optInt(StringDecoder.decode("", ""));
            if (autoSetMode == 0) {
                autoSetView.setText(ImageName.getAppString((R.string.smartstudent)));
            } else if (autoSetMode == 1) {
                autoSetView.setText(ImageName.getAppString((R.string.freedomcircumstance)));
            } else {
                autoSetView.setText(ImageName.getAppString((R.string.powermajor)));
            }
            // Wallet objects are filled through JsonHelper.fillNested only when their keys are
            // non-null in the response.
            if (!data.isNull(StringDecoder.decode("", ""))) {
                fromWalletInfo = new LapWorried();
                JsonHelper.fillNested(fromWalletInfo, data.optJSONObject(StringDecoder.decode("", "")));
                fromWalletId = fromWalletInfo.getInt(StringDecoder.decode("", ""));
            }
            if (!data.isNull(StringDecoder.decode("", ""))) {
                toWalletInfo = new LapWorried();
                JsonHelper.fillNested(toWalletInfo, data.optJSONObject(StringDecoder.decode("", "")));
            }
            // Balances come from a nested object and are converted with String.valueOf(optDouble).
            // Absent keys fall back to a fixed decoded string instead.
            if (!data.isNull(StringDecoder.decode("", ""))) {
                JSONObject availableObj = data.optJSONObject(StringDecoder.decode("", ""));
                if (!availableObj.isNull(StringDecoder.decode("", "")))
                    availableNormal = String.valueOf(availableObj.optDouble(StringDecoder.decode("", "")));
                else
                    availableNormal = StringDecoder.decode("", "");
                if (!availableObj.isNull(StringDecoder.decode("", "")))
                    availableUt = String.valueOf(availableObj.optDouble(StringDecoder.decode("", "")));
                else
                    availableUt = StringDecoder.decode("", "");
            }
            if (!data.isNull(StringDecoder.decode("", ""))) {
                JSONObject availableObj = data.optJSONObject(StringDecoder.decode("", ""));
                if (!availableObj.isNull(StringDecoder.decode("", "")))
                    availableOther = String.valueOf(availableObj.optDouble(StringDecoder.decode("", "")));
                else
                    availableOther = StringDecoder.decode("", "");
            }
            // Runs after every successful parse, which also clears the amount field and the
            // percentage selection.
            refreshWalletViews();
        }
    }

    /**
     * Clears the input and deselects the percentage buttons (-1), then swaps the from/to labels,
     * button text and hint by walletType. Finally it chooses the balance text and unit for that
     * type.
     */
    public final void refreshWalletViews() {
        amountInput.setText("");
        if (percentAdapter != null) {
            percentAdapter.setSelectedPosition(-1);
        }
        if (walletType == HelpVehicle.WalletType.NORMAL) {
            fromWallet.setEncodeText(R.string.lawsuitcreation);
            toWallet.setEncodeText(R.string.everslightly);
            goTransferButton.setEncodeText(R.string.connectionegg);
            amountInput.setEncodeHint(R.string.endwalk);
        } else {
            fromWallet.setEncodeText(R.string.everslightly);
            toWallet.setEncodeText(R.string.lawsuitcreation);
            goTransferButton.setEncodeText(R.string.marketingsilence);
            amountInput.setEncodeHint(R.string.initialelectric);
        }
        // NORMAL shows availableOther; UT checks availableNormal for emptiness and shows
        // availableUt.
        if (walletType == HelpVehicle.WalletType.NORMAL) {
            if (TextUtils.isEmpty(availableOther))
                availableValue.setText(StringDecoder.decode("", ""));
            else
                availableValue.setText(availableOther);
            availableUnit.setText(ImageName.getAppString((R.string.priorityspiritual)));
        } else {
            if (TextUtils.isEmpty(availableNormal))
                availableValue.setText(StringDecoder.decode("", ""));
            else
                availableValue.setText(availableUt);
            availableUnit.setText(ImageName.getAppString((R.string.perfectlylong)));
        }
    }

    /**
     * Lets the host know whether any transfer succeeded while this fragment existed.
     */
    public boolean isTransferDone() {
        return transferDone;
    }

    /**
     * The input is parsed as a float and widened to double. Any NumberFormatException, for example
     * from "" or "abc", returns defaultValue.
     */
    public final double parseDouble(String input, Double defaultValue) {
        try {
            return Float.parseFloat(input);
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }

    /**
     * A static bridge that the detail callback in loadDetail uses to reach parseDetail.
     */
    public static void handleDetail(TransferFragment fragment, Object arg) {
        fragment.parseDetail(arg);
    }

    /**
     * A static bridge that the input watcher's handler uses to reach parseDouble.
     */
    public static double parseAmount(TransferFragment fragment, String input, Double defaultValue) {
        return fragment.parseDouble(input, defaultValue);
    }
}
