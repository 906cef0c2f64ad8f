/*
 * Runs a transfer screen: it loads account data, lets the user pick a destination bank and enter
 * an amount, fetches a fee quote for that amount, and hands the collected values to a
 * NextStepListener. initView binds the views, and initData creates the API client and the eventLog
 * map before calling loadAccountInfo, whose response fills the rate, account number and bank list.
 * Each amount edit goes through refreshSubmitButton, which arms a 3-second timer; its task posts
 * message 18 to the handler, and the handler calls requestQuote. A successful quote stores the
 * amount in lastQuery, so submit is enabled only while the text still equals the quoted amount.
 * eventLog collects values across all these steps, and inFlight blocks new quotes and submits
 * while a fee request is open.
 */
package app.transfer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import establishment.pop.location.walk.MeaningStrike;
import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import app.menu2.ConfigMenuRouter;
import app.net2.NextStepListener;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.ui.util.ActionHelper;
import app.search.SearchInputWatcher;
import app.ui2.ButtonClickListener;
import app.util.format.TextFormatter;
import app.util.number.NumberUtils;
import app.util.text.StringUtils;
import bank.select.BankSelectDialog;
import data.session.ObjectCache;
import homepage.KeyboardHeightWatcher;
import app.common2.ScreenUtil;
import text.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class TransferFragment extends BaseFragment implements View.OnClickListener {

    public SubPlus animView;
    public View contentLayout;
    public TextView accountNoView;
    public TextView bankView;
    public TextView accountNameView;
    public TextView totalMoneyView;
    public TextView exchangeUnitView;
    public TextView chargeView;
    public TextView exchangeValueView;
    public GrabFrench inputMoney;
    public View inputMoneyLayout;
    public View buttonLayout;
    public TextView totalTransferView;
    public TextView signInButton;
    public ProgressBar signInProgress;
    /**
     * Fee value parsed in updateFee from the quote response; it is subtracted from the entered
     * amount before the exchange value is computed.
     */
    public float chargeRate;
    public LoveHerself netErrorLayout;
    public View resultView;
    public TextView resultTitle;
    public ImageView resultIcon;
    /**
     * Formatted number taken from the first account entry; requestQuote divides by it for the 30
     * threshold check.
     */
    public String rateText;
    public String keyText = StringDecoder.decode("","");
    public ApiClient transferApi;
    /**
     * True between showLoading and hideLoading; requestQuote and the submit click both return
     * early while it is set.
     */
    public boolean inFlight = false;
    /**
     * Raw string from the account response, kept as the multiplier in updateFee; it stays empty if
     * the response has no such value.
     */
    public String feeText = "";
    public MeaningStrike selectedBank;
    /**
     * Account number of selectedBank, set in showSelectedBank and sent with every fee request; it
     * stays empty until a bank is selected.
     */
    public String selectedBankCode = "";
    public NextStepListener callback;
    /**
     * Created in initData before loadAccountInfo runs, because onAccountInfoLoaded and
     * showSelectedBank write into it; submitTransfer passes this same map to the callback.
     */
    public LapWorried eventLog = null;
    public List<MeaningStrike> bankList = null;
    /**
     * One Timer is shared by every debounce task; releaseTimers nulls it, and after that
     * scheduleDebounce schedules nothing.
     */
    public Timer timer = new Timer();
    public TimerTask debounceTask;
    public BankSelectDialog bankDialog;
    /**
     * Amount text of the last successful quote; refreshSubmitButton and requestQuote compare the
     * current input against it.
     */
    public String lastQuery = "";
    /**
     * Read from the fragment arguments in initView; adjustContentHeight uses it to choose the
     * bottom margin. showConfirmDialog's parameter and a local in requestQuote both shadow it.
     */
    public String mode = "";
    /**
     * TimerTask runs on the Timer's background thread, so it only posts message 18 here, and
     * requestQuote runs on the thread whose Looper this Handler was built on.
     */
    public Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 18 is posted by the debounce task
            if (msg.what == 18) {
                // The task repeats every second, so it is cancelled first; otherwise a new message
                // would arrive every second.
                cancelDebounce();
                requestQuote();
            }
            return true;
        }
    }).get());


    @Override
    public int getLayoutId() {
        return R.layout.meangenerate;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // getArguments must be non-null here; the mode defaults to empty when the key is absent.
        this.mode = arguments.getString(StringDecoder.decode("",""),"");
        animView = rootView.findViewById(R.id.anim_view);
        contentLayout = rootView.findViewById(R.id.layout_content);
        accountNoView = rootView.findViewById(R.id.account_no);
        bankView = rootView.findViewById(R.id.account_bank);
        accountNameView = rootView.findViewById(R.id.account_name);
        totalMoneyView = rootView.findViewById(R.id.total_moeny);
        exchangeUnitView = rootView.findViewById(R.id.exchange_unit);
        chargeView = rootView.findViewById(R.id.charge_view);
        exchangeValueView = rootView.findViewById(R.id.exchange_value);
        inputMoney = rootView.findViewById(R.id.input_money);
        inputMoneyLayout = rootView.findViewById(R.id.input_money_layout);
        buttonLayout = rootView.findViewById(R.id.btn_layout);
        totalTransferView = rootView.findViewById(R.id.total_transfer);
        signInButton = rootView.findViewById(R.id.sign_in_button);
        signInProgress = rootView.findViewById(R.id.sign_in_progress);
        // Content and buttons stay hidden until onAccountInfoLoaded shows them, or onAccountError
        // hides them again.
        contentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        signInButton.setOnClickListener(this);
        bankView.setOnClickListener(this);
        totalTransferView.setOnClickListener(this);
        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        View retryButton = rootView.findViewById(R.id.net_error_btn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAccountInfo();
            }
        });
        // The watcher reports events to this handler by message code: 100302 re-evaluates the
        // submit button, and 100303 and 100304 set and clear the selected state of the amount row.
        SearchInputWatcher.attachWithHandler(inputMoney, R.id.input_money_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        refreshSubmitButton();
                        break;
                    case 100303:
                        inputMoneyLayout.setSelected(true);
                        break;
                    case 100304:
                        inputMoneyLayout.setSelected(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        inputMoney.setDigits(15, 12, 2);
        transferApi = new ApiClient(getActivity());
        eventLog = new LapWorried();
        // The input is still empty at this point, so this leaves the button disabled.
        refreshSubmitButton();
        loadAccountInfo();
        registerNetworkListener();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A throttled click is dropped before any branch runs, and this check covers all three
        // clickable views.
        if(ActionHelper.checkThrottle()){
            return;
        }
        if (id == R.id.sign_in_button) {
            if (inFlight)
                return;
            submitTransfer();
        } else if (id == R.id.account_bank) {
            showBankDialog();
        } else if (id == R.id.total_transfer) {
            Activity hostActivity = this.hostActivity;
            ActivityManager.startEarlyStirActivity(hostActivity, HelpVehicle.WalletType.UT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops pending handler messages, so no quote is requested after the
        // fragment is destroyed.
        releaseTimers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, any pending quote is dropped; the next one waits
            // for an input change or for the keyboard to open.
            cancelDebounce();
        }
    }

    /**
     * Callback from the bank dialog. It updates the selection and the bank fields but leaves
     * lastQuery and the current quote as they are.
     */
    private void selectBank(MeaningStrike bank) {
        selectedBank = bank;
        showSelectedBank();
    }

    /**
     * Width -1 is MATCH_PARENT. Height is the screen height minus 176 or 132 dp, chosen by mode;
     * for example, with density 3 and a 2400 px screen, the result is 2400 - 528 = 1872 or 2400 -
     * 396 = 2004.
     */
    public final void adjustContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = -1;
        if (mode.equals(StringDecoder.decode("",""))) {
            int height = ScreenUtil.getInstance().getScreenHeight(hostActivity);
            int margin = (int) (ScreenUtil.getInstance().getDensity(hostActivity) * 176.0F);
            params.height = height - margin;
        } else {
            int height = ScreenUtil.getInstance().getScreenHeight(hostActivity);
            int margin = (int) (ScreenUtil.getInstance().getDensity(hostActivity) * 132.0F);
            params.height = height - margin;
        }
        contentLayout.setLayoutParams(params);
    }


    /**
     * Despite its name, this watches the keyboard: each time the keyboard opens, a quote is
     * requested at once without waiting for the debounce timer.
     */
    public final void registerNetworkListener() {
        KeyboardHeightWatcher.observe(hostActivity, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                requestQuote();
            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });
    }

    /**
     * Also wired to the retry button. It shows the loading animation and hides the error layout
     * before the request, and the callbacks undo one or the other.
     */
    public void loadAccountInfo() {
        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        transferApi.fetchTransferInfo(hostActivity,new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object resultData) {
                onAccountInfoLoaded(resultData);
            }

            @Override
            public void onFailure(String code, String msg) {
                onAccountError(msg);
            }
        });
    }

    /**
     * A null result returns without changing any view, and a non-null result must be a JSONObject
     * or the cast throws.
     */
    public final void onAccountInfoLoaded(Object result) {
        if (result == null) {
            return;
        }
        JSONObject response = (JSONObject) result;
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
        if (response.optJSONObject(StringDecoder.decode("","")) != null) {
            JSONObject feeObj = response.optJSONObject(StringDecoder.decode("",""));
            if (!TextUtils.isEmpty(feeObj.optString(ImageName.getAppString(R.string.athletegene)))) {
                feeText = response.optJSONObject(StringDecoder.decode("","")).optString(ImageName.getAppString(R.string.athletegene));
                // parseNumber falls back to 0.0 when feeText is not numeric, so the label still
                // gets a number.
                exchangeUnitView.setText(String.format(StringDecoder.decode("",""), parseNumber(feeText, 0.0)));
                eventLog.put(ImageName.getAppString(R.string.athletegene), feeText);
            }
        }
        if (response.optJSONArray(StringDecoder.decode("","")) != null) {
            JSONArray accountList = response.optJSONArray(StringDecoder.decode("",""));
            if (accountList.length() > 0) {
                // Only the first element of the account array is read.
                JSONObject account = accountList.optJSONObject(0);
                // The displayed account number comes from GTConfig's keySuffix passed through
                // cleanText, not from the JSON element.
                String accountNo = TextFormatter.cleanText(GTConfig.instance().keySuffix);
                accountNoView.setText(accountNo);
                rateText = String.format(StringDecoder.decode("",""), account.optDouble(StringDecoder.decode("","")));
                totalMoneyView.setText(ImageName.getAppString(R.string.sixhoney, rateText));
                eventLog.put(StringDecoder.decode("",""), accountNo);
            }
        }
        if (response.optJSONArray(StringDecoder.decode("","")) != null) {
            JSONArray bankArray = response.optJSONArray(StringDecoder.decode("",""));
            if (bankArray.length() > 0) {
                bankList = new ArrayList<>();
                // The array is walked from the end, so bankList is in reverse response order. When
                // several entries are flagged, the one earliest in the response is set last and
                // wins; for example, with flags at indices 1 and 3, 3 is set first and then 1.
                for (int i = bankArray.length() - 1; i >= 0; i--) {
                    JSONObject banks = bankArray.optJSONObject(i);
                    MeaningStrike bank = new MeaningStrike(banks.optString(StringDecoder.decode("","")), banks.optString(StringDecoder.decode("","")));
                    bank.setBankAccountName(banks.optString(StringDecoder.decode("","")));
                    bank.setBankAccountNumber(banks.optString(StringDecoder.decode("","")));
                    bankList.add(bank);
                    if (banks.optBoolean(StringDecoder.decode("",""))) {
                        selectedBank = bank;
                        showSelectedBank();
                    }
                }
                // With no flagged entry, bankList.get(0) is used, which is the last element of the
                // response. A bank already selected by an earlier load is kept as it is.
                if (selectedBank == null) {
                    selectedBank = bankList.get(0);
                    showSelectedBank();
                }
            }
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the content becomes visible, so the height is applied to the shown layout.
        adjustContentHeight();
    }

    /**
     * msg must be non-null. Messages that contain the decoded marker show the result panel, and
     * all others show the retry layout. The message popup appears only while the fragment is
     * resumed, visible and attached, and only if msg is not empty.
     */
    public final void onAccountError(String msg) {
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        if (msg.contains(StringDecoder.decode("",""))) {
            showResultView();
        } else {
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedK);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            if (isResumed() && isVisible() && getActivity() != null && !"".equals(msg)) {
                showLoading2(msg);
            }
        }
    }

    /**
     * The float from StringUtils.toFloat is widened to double. def is returned only on
     * NumberFormatException, and other exceptions propagate.
     */
    public final double parseNumber(String text, Double def) {
        float value;
        try {
            value = StringUtils.toFloat(text);
            return value;
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /**
     * The ViewStub is inflated only on the first call, and later calls just make the kept view
     * visible. Any exception is swallowed, so a failure leaves the panel unchanged.
     */
    public final void showResultView() {
        try {
            if (resultView == null) {
                ViewStub stub = rootView.findViewById(R.id.user_info_result_layout);
                resultView = stub.inflate();
                resultView.findViewById(R.id.back_button).setVisibility(View.GONE);
                resultView.findViewById(R.id.result_content).setVisibility(View.GONE);
                resultTitle = resultView.findViewById(R.id.result_title);
                resultTitle.setTextSize(15);
                resultIcon = resultView.findViewById(R.id.result_icon);
                TextView contactSupport = resultView.findViewById(R.id.custom_click);
                contactSupport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfigMenuRouter().openSupportDefault(hostActivity);
                    }
                });
            } else {
                resultView.setVisibility(View.VISIBLE);
            }
            resultTitle.setText(ImageName.getAppString(R.string.windowplace));
            resultIcon.setImageResource(R.mipmap.bringdefense);
        } catch (Exception ignored) {
        }
    }

    /**
     * The dialog is built on first open with the bank list and selection of that moment, then
     * reused on later opens.
     */
    public final void showBankDialog() {
        if (bankDialog == null) {
            bankDialog = new BankSelectDialog(hostActivity, ImageName.getAppString(R.string.ceremonyship), bankList, selectedBank, bank -> selectBank(bank));
        }
        bankDialog.show();
    }

    /**
     * The subtitle defaults to one string and switches to another for the listed mode values; the
     * mode also decides which tab is opened on confirm.
     */
    public final void showConfirmDialog(final String mode) {
        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
        String subtitle = ImageName.getAppString(R.string.pmapartment);
        if (mode.equals(StringDecoder.decode("",""))) {
            subtitle = ImageName.getAppString(R.string.perfectlyprimarily);
        } else if (mode.equals(StringDecoder.decode("",""))
                || mode.equals(StringDecoder.decode("",""))
                || mode.equals(StringDecoder.decode("",""))) {
            subtitle = ImageName.getAppString(R.string.executivecable);
        }
        builder.setMessage(subtitle);
        builder.setFirstButtonText(ImageName.getAppString(R.string.operationpromise));
        builder.setSecondButtonText(ImageName.getAppString(R.string.freemark));
        final CommonDialog2 dialog = builder.build(hostActivity);
        dialog.setOnButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // The second button only dismisses. The first finds the cached TroopWaitActivity
                // under its simple class name plus TubeCouncil.mainNum, switches its tab by mode,
                // then sets result 213 and finishes the host.
                if (id == R.id.tv_dialog_btn2) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    String tagPrefix = TroopWaitActivity.class.getSimpleName();
                    int mainNum = TubeCouncil.mainNum;
                    String tag = tagPrefix + mainNum;
                    TroopWaitActivity main2 = (TroopWaitActivity) ObjectCache.get(tag);
                    if (!mode.equals(StringDecoder.decode("","")) && !mode.equals(StringDecoder.decode("",""))) {
                        if (main2 != null) {
                            main2.switchTab(StringDecoder.decode("",""), "");
                        }
                    } else if (main2 != null) {
                        main2.switchTab(StringDecoder.decode("",""), StringDecoder.decode("",""));
                    }
                    hostActivity.setResult(213);
                    hostActivity.finish();
                }
            }
        });
        // The dialog cannot be dismissed with back, so one of the two buttons must be used.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * For example, after "100" is quoted and the user types "1000", the button turns disabled and
     * a new quote follows 3 s after the last keystroke.
     */
    public final void refreshSubmitButton() {
        if (!TextUtils.isEmpty(inputMoney.getText().toString())) {
            // submit waits for the fee quote of this amount
            boolean quoted = lastQuery.equals(inputMoney.getText().toString());
            signInButton.setClickable(quoted);
            signInButton.setBackgroundResource(quoted ? R.drawable.technicalperception : R.drawable.dustvillage);
            // Also runs when the text is already quoted; requestQuote then returns early because
            // lastQuery matches.
            scheduleDebounce();
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    /**
     * Any pending task is replaced, so only the last edit counts. After the 3 s delay the task
     * repeats every second until the handler cancels it.
     */
    public final void scheduleDebounce() {
        if (debounceTask != null) {
            debounceTask.cancel();
            debounceTask = null;
        }
        debounceTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(18);
            }
        };
        // Fee quote is requested 3 s after the last input change
        if (timer != null) {
            timer.schedule(debounceTask, 3000L, 1000L);
        }
    }

    /**
     * Runs from the debounce handler and from the keyboard listener. Empty input clears lastQuery
     * and the fee fields without a network call.
     */
    public final void requestQuote() {
        String input = inputMoney.getText().toString();
        if (inFlight || lastQuery.equals(input)) {
            return;
        }
        if (TextUtils.isEmpty(input)) {
            lastQuery = "";
            clearFee();
        } else {
            showLoading();
            transferApi.fetchTransferFee(hostActivity,input, selectedBankCode, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object resultData) {
                    if (resultData != null) {
                        JSONObject json = (JSONObject) resultData;
                        updateFee(json.optString(StringDecoder.decode("","")));
                        // lastQuery is set only on a successful response, after updateFee, so a
                        // failed quote leaves the submit button disabled.
                        lastQuery = input;
                        signInButton.setClickable(true);
                        signInButton.setBackgroundResource(R.drawable.technicalperception);
                        // mode starts empty and each array entry may overwrite it. The condition
                        // compares both the new and the current value against decoded constants,
                        // so the result depends on the order of the entries.
                        String mode = "";
                        JSONArray modes = json.optJSONArray(StringDecoder.decode("",""));
                        if (modes != null && modes.length() > 0) {
                            for (int i = 0; i < modes.length(); i++) {
                                String newMode = modes.optJSONObject(i).optString(StringDecoder.decode("",""));
                                if (newMode.equals(StringDecoder.decode("","")) || (!newMode.equals(StringDecoder.decode("","")) && !newMode.equals(StringDecoder.decode("","")) && !newMode.equals(StringDecoder.decode("","")) ? !mode.equals(StringDecoder.decode("","")) && !mode.equals(StringDecoder.decode("","")) && !mode.equals(StringDecoder.decode("","")) && !mode.equals(StringDecoder.decode("","")) : !mode.equals(StringDecoder.decode("","")))) {
                                    mode = newMode;
                                }
                            }
                        }
                        // For a mode outside the four constants, ratio = amount * 100 / rateText,
                        // and a dialog is shown when the ratio is at least 30 to 2 decimals; for
                        // example, 300 * 100 / 1000 = 30.0 shows it. Any other mode always shows
                        // its own dialog.
                        if (!mode.equals(StringDecoder.decode("",""))
                                && !mode.equals(StringDecoder.decode("",""))
                                && !mode.equals(StringDecoder.decode("",""))
                                && !mode.equals(StringDecoder.decode("",""))) {
                            double rate = ((NumberUtils.parseFloat(inputMoney.getText().toString()) * 100.0F)) / StringUtils.toFloat(rateText);
                            if (NumberUtils.equalsAtPrecision(rate, 30.0, 2) || NumberUtils.greaterThanAtPrecision(rate, 30.0, 2)) {
                                showConfirmDialog(StringDecoder.decode("",""));
                            }
                        } else {
                            showConfirmDialog(mode);
                        }
                    }
                    // Runs even when resultData is null, so inFlight is always cleared after a
                    // response.
                    hideLoading();
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (isResumed() && isVisible() && getActivity() != null && !"".equals(msg)) {
                        String error = msg;
                        // The code, together with the decoded text around it, is removed from the
                        // message before it is shown.
                        error = error.replace(StringDecoder.decode("","") + code + StringDecoder.decode("",""), "");
                        showLoading2(error);
                        signInButton.setClickable(false);
                        signInButton.setBackgroundResource(R.drawable.dustvillage);
                    }
                    // Clears inFlight on failure whether or not the message was shown.
                    hideLoading();
                }
            });
        }
    }

    /**
     * The bank label is the bank name followed by the account number formatted with formatPhone.
     * The account number also becomes selectedBankCode for later fee requests.
     */
    public final void showSelectedBank() {
        if (selectedBank != null) {
            accountNameView.setText(selectedBank.getAccountName());
            selectedBankCode = selectedBank.getAccountNo();
            String formattedCode = TextFormatter.formatPhone(selectedBankCode);
            String text = selectedBank.getBankName() + formattedCode;
            bankView.setText(text);
            eventLog.put(StringDecoder.decode("",""), selectedBankCode);
        }
    }

    /**
     * result = floor(feeText * (amount - fee)); for example, feeText "0.5", amount 100 and fee 2
     * give floor(0.5 * 98) = 49, which is then formatted with 2 as the decimals argument.
     */
    public final void updateFee(String feeValue) {
        chargeView.setText(feeValue);
        chargeRate = NumberUtils.parseFloat(feeValue);
        String amountValue = inputMoney.getText().toString();
        float input = NumberUtils.parseFloat(amountValue);
        float fee = NumberUtils.parseFloat(feeText);
        double result = Math.floor(fee * (input - chargeRate));
        String exchangeValue = NumberUtils.formatWithDecimals(result, 2);
        exchangeValueView.setText(exchangeValue);
        eventLog.put(StringDecoder.decode("",""), feeValue);
        eventLog.put(StringDecoder.decode("",""), amountValue);
        eventLog.put(StringDecoder.decode("",""), exchangeValue);
    }

    public final void clearFee() {
        chargeView.setText("");
        exchangeValueView.setText("");
    }

    /**
     * Values are copied into eventLog before the empty check, so the map changes even when an
     * empty amount stops the submit.
     */
    public final void submitTransfer() {
        String chargeText = chargeView.getText().toString();
        String amount = inputMoney.getText().toString();
        String exchange = exchangeValueView.getText().toString();
        String bank = bankView.getText().toString();
        String accountName = accountNameView.getText().toString();
        eventLog.put(StringDecoder.decode("",""), bank);
        eventLog.put(StringDecoder.decode("",""), accountName);
        eventLog.put(StringDecoder.decode("",""), chargeText);
        eventLog.put(StringDecoder.decode("",""), NumberUtils.formatString(amount, 2));
        eventLog.put(StringDecoder.decode("",""), exchange);
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        if (callback != null) {
            // Nothing is handed on unless setCallback was called beforehand.
            callback.onNextStep(eventLog);
        }
    }

    public void cancelDebounce() {
        if (debounceTask != null) {
            debounceTask.cancel();
            debounceTask = null;
        }
    }

    /**
     * Restores the button label and clears inFlight; every path of the fee callback ends here.
     */
    public void hideLoading() {
        signInProgress.setVisibility(View.INVISIBLE);
        signInButton.setText(ImageName.getAppString(R.string.violatecompose));
        inFlight = false;
    }

    /**
     * The button text is blanked while the spinner is visible.
     */
    public void showLoading() {
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
        inFlight = true;
    }

    /**
     * After this, timer and handler are null, and scheduleDebounce no longer schedules anything.
     */
    public void releaseTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (debounceTask != null) {
            debounceTask.cancel();
            debounceTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setCallback(NextStepListener callback) {
        this.callback = callback;
    }
}
