/*
 * Payment screen that loads the order details, a list of coin types and, for the chosen coin, a
 * deposit address, which it renders as a QR code. initViewData reads the order id and starts three
 * independent requests. Their callbacks fill bottleData and dataList and trigger loadAssessment,
 * which reuses qrCache or queries the address and then encodes it. selectedData, assessmentData
 * and qrCache are shared between the click handlers and those callbacks, and views must already be
 * bound by initLayoutView when the callbacks arrive. Back, close and cancel go through exit or
 * confirm dialogs that can lead to WalletInputDialog, whose ticket is submitted as a transfer.
 */
package cookie.hole.asleep.shoulder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.callback3.ItemActionListener;
import app.dialog5.MessageDialog;
import app.dialog7.LoadingDialog;
import app.history.BaseActivity;
import app.menu2.ConfigMenuRouter;
import app.net2.ResultCallback;
import app.request2.ReportManager;
import app.toast.ToastMessage;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;

import security.SystemBarHelper;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import cookie.climate.corporate.LinkMatch;
import cookie.hole.chair.creature.GreatAssessment;
import cookie.hole.resist.GangUniform;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import io.ValidationUtils;

import adapter.AmountItem;

import popup.WhichPassPopup;

import qrcode.QrCodeWriter;

import text.StringDecoder;

import ui.link.LinkMatchAdapter;

import wallet.WalletInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import morning.critic.respect.SolveBottle;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

/**
 * 加密货币支付
 */
public class HereMilkActivity extends BaseActivity {

    public String tag = HereMilkActivity.class.getSimpleName();

    public RecyclerView categoryList;

    public TextView amountText, bonusText, cryptoNameText, cryptoRateTipText;

    public TextView addressText, countTipsText;

    public View addressView;

    public ImageView qrCodeView;

    public TextView cancelText, confirmText;

    public TextView copyText;

    public ImageView backButton, guideView, guideView2, customView;

    public ProgressBar progressBar;

    public TextView bonusTitleText;

    public TextView pnoText;

    public View helpView;

    public CheckBox transferCheckBox;

    public TextView transferTitleText;

    /**
     * Created in initViewData; the list, address, order and transfer requests all go through this
     * instance, so it must exist before any of them run.
     */
    public ApiClient dataService;

    /**
     * Read from the launching intent in initViewData and sent with the address query, the order
     * lookup and the transfer request.
     */
    public String orderId = "";

    /**
     * Coin entry currently chosen: set to the first list element after loading and on each item
     * click, and compared against replies to drop stale addresses.
     */
    public LinkMatch.Data selectedData;

    /**
     * Address and QR for the coin on screen; it is null between clearAddress and the arrival of a
     * cached or fetched entry.
     */
    public GreatAssessment.Data assessmentData;

    public SolveBottle.Data bottleData;

    /**
     * Replaced as a whole by loadDataList, so the adapter built with the initial empty list only
     * sees new data through notifyAdapterChanged.
     */
    public List<LinkMatch.Data> dataList = new ArrayList<>();

    /**
     * Keyed by coin type; an entry is stored only after its QR bitmap was encoded, so a failed
     * encode is fetched again on the next selection.
     */
    public HashMap<String, GreatAssessment.Data> qrCache = new HashMap<>();

    public LinkMatchAdapter adapter;

    public boolean isBusy = false;

    public boolean isReady = false;

    /**
     * The position indexes dataList, the same list last handed to the adapter; the clicked item
     * itself is ignored.
     */
    private void onItemClick(AmountItem item, View view, final int position) {
        selectedData = dataList.get(position);
        loadAssessment(orderId, selectedData.getCoinType());
    }

    public WhichPassPopup workerPicker;
    public String[] pickerNames;
    /**
     * Built lazily by showSelectDialog and set back to null whenever it is dismissed.
     */
    public WalletInputDialog selectDialog = null;

    public MessageDialog confirmDialog;

    /**
     * Any dismissal of the wallet dialog, including the one done by
     * HereMilkActivity$CallbackListener after a successful transfer, drops the dialog and finishes
     * the screen.
     */
    private void onSelectDialogDismissed(Activity activity, DialogInterface dialogInterface) {
        if (selectDialog != null) {
            selectDialog.cancel();
            selectDialog = null;
        }
        activity.finish();
    }

    public LoadingDialog exitDialog;

    /**
     * The close icon reopens the wallet input dialog, the positive button only closes this dialog,
     * and the negative one finishes the activity. In every case the dialog is dismissed and
     * nulled, so showConfirmDialog builds a fresh one next time.
     */
    private void handleConfirmClick(Activity activity, int msgBtnIndex) {
        switch (msgBtnIndex) {
            case R.id.icon_view_close:
                showSelectDialog(activity);
                break;
            case R.id.action_btn_pos:
                break;
            case R.id.action_btn_neg:
                finish();
                break;
        }
        confirmDialog.dismiss();
        confirmDialog = null;
    }

    /**
     * The positive button just closes the exit dialog; the negative one opens the wallet input
     * dialog. The reference is cleared afterwards so the next back press builds a new dialog.
     */
    private void handleExitClick(int msgBtnIndex) {
        switch (msgBtnIndex) {
            case R.id.action_btn_pos:
                break;
            case R.id.action_btn_neg:
                showSelectDialog(this);
                break;
        }
        exitDialog.dismiss();
        exitDialog = null;
    }

    /**
     * Clears the reference on any dismissal as well, so showExitDialog never reuses a dialog that
     * has already closed.
     */
    private void onExitDialogDismissed(DialogInterface dialogInterface) {
        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
    }

    /**
     * The shown address is cleared first, so the previous coin's address never stays visible while
     * another loads. A cached coin is shown at once; otherwise the progress bar runs until the
     * query returns. The orderId parameter shadows the field.
     */
    public final void loadAssessment(String orderId, final String coinType) {
        clearAddress();
        if (qrCache.containsKey(coinType)) {
            assessmentData = qrCache.get(coinType);
            refreshAddressView();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            dataService.queryPair(orderId, coinType, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        String json = result.toString();
                        GreatAssessment assessment
                                = gson.fromJson(json, GreatAssessment.class);
                        // Drops replies for a coin that is no longer selected. Example: the user
                        // picks A, then B before A returns; A's reply does not match selectedData,
                        // so it is neither shown nor cached.
                        if (TextUtils.equals(coinType, selectedData.getCoinType())) {
                            assessmentData = assessment.getData();
                            generateQrCode(coinType);
                        }
                        // The progress bar is hidden on every outcome, including a parse
                        // exception, so it cannot stay spinning.
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    showToastPopWindow(message);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Single-button notice opened from the transfer title; only the first button's id dismisses
     * it.
     */
    public final void showTipDialog(){
        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
        builder.setTitle(ImageName.getAppString(R.string.strategyexpand));
        builder.setMessage(ImageName.getAppString(R.string.increasinglyshit));
        builder.setButtonText(ImageName.getAppString(R.string.staketop));
        final CommonDialog2 dialog = builder.create(this);
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                if (viewId == R.id.tv_dialog_btn1) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds one label per entry for the popup list. Choosing a row copies two fields of the
     * matching entry into a new bundle and opens a screen with it.
     */
    public final void showPicker(EstablishmentOccupy noticeVo) {
        pickerNames = new String[noticeVo.size()];
        for (int i = 0; i < noticeVo.size(); i++) {
            pickerNames[i] = noticeVo.get(i).getString(
                    StringDecoder.decode("", ""));
        }
        workerPicker = new WhichPassPopup(mContext, customView, "", -1, pickerNames,
                new ItemActionListener() {
                    @Override
                    public void onItemAction(int position, LapWorried event) {
                        LapWorried ori = noticeVo.get(position);
                        LapWorried bundle = new LapWorried();
                        bundle.putString(StringDecoder.decode("", ""),
                                ori.getString(StringDecoder.decode("", "")));
                        bundle.putString(StringDecoder.decode("", ""),
                                ori.getString(StringDecoder.decode("", "")));
                        ActivityManager.startNetRecordingWithDefault(mContext, bundle);
                    }
                });
        // Gives the popup a non-null background drawable whose bitmap is null, so it draws
        // nothing.
        workerPicker.popupWindow.setBackgroundDrawable(
                new BitmapDrawable(ImageName.getApp().getResources(), (Bitmap) null));
        workerPicker.showAtAnchor(customView);
    }

    /**
     * Reuses an existing dialog instead of stacking a second one. The ticket typed into it is sent
     * through requestTransfer, and the dismiss listener, set again on each call, finishes the
     * activity passed here.
     */
    public final void showSelectDialog(Activity activity) {
        if (selectDialog == null) {
            selectDialog = new WalletInputDialog(activity, (ticket) -> {
                requestTransfer(ticket);
            });
        }
        if (selectDialog != null) {
            selectDialog.show();
        }
        selectDialog.setOnDismissListener((dialog) -> {
            onSelectDialogDismissed(activity, dialog);
        });
    }

    @Override
    public int getLayoutView() {
        return R.layout.incredibleovercome;
    }

    @Override
    public void initImmersionBar() {
        SystemBarHelper.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Every clickable view is routed to onClick and then onViewClick. The recycler is set up here
     * so that the adapter exists before loadDataList's callback calls notifyAdapterChanged.
     */
    @Override
    public void initLayoutView() {
        backButton = findViewById(R.id.iv_back);
        categoryList = findViewById(R.id.rv_c_type);
        pnoText = findViewById(R.id.tv_pno);
        amountText = findViewById(R.id.tv_amount);
        bonusText = findViewById(R.id.tv_bonus);
        cryptoNameText = findViewById(R.id.tv_crypto_c_name);
        cryptoRateTipText = findViewById(R.id.tv_crypto_rate_tip);
        addressText = findViewById(R.id.tv_crypto_address);
        qrCodeView = findViewById(R.id.iv_qrcode);
        cancelText = findViewById(R.id.tv_crypto_cancel);
        confirmText = findViewById(R.id.tv_crypto_confirm);
        guideView = findViewById(R.id.iv_guide);
        guideView2 = findViewById(R.id.iv_guide2);
        customView = findViewById(R.id.tv_custom);
        addressView = findViewById(R.id.v_address);
        copyText = findViewById(R.id.tv_copy);
        progressBar = findViewById(R.id.qrcode_in_progress);
        bonusTitleText = findViewById(R.id.title_bonus);
        helpView = findViewById(R.id.cl_help);
        transferCheckBox = findViewById(R.id.cb_transfer);
        transferTitleText = findViewById(R.id.tv_title_transfer);
        countTipsText = findViewById(R.id.v_count_tips);
        backButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        guideView.setOnClickListener(this);
        copyText.setOnClickListener(this);
        guideView2.setOnClickListener(this);
        customView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        transferTitleText.setOnClickListener(this);
        initImmersionBar();
        setupRecyclerView();
    }

    /**
     * orderId must be read before the loads, because the order and address requests send it. The
     * three requests are not chained, so their callbacks may arrive in any order.
     */
    @Override
    public void initViewData() {
        orderId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        dataService = new ApiClient(this);
        loadNoticeText();
        loadDataList();
        loadSolveBottle(orderId);
    }

    /**
     * Built lazily and made closable; handleConfirmClick dismisses and nulls it after any button.
     */
    public final void showConfirmDialog(Activity activity) {
        if (confirmDialog == null) {
            confirmDialog = MessageDialog.create(
                    activity, "", ImageName.getAppString(R.string.despitestanding),
                    ImageName.getAppString(R.string.missiongarage),
                    ImageName.getAppString(R.string.literallyslightly),
                    (msgBtnIndex) -> {
                        handleConfirmClick(activity, msgBtnIndex);
                    });
        }
        if (confirmDialog != null) {
            confirmDialog.setClosable(true);
            confirmDialog.show();
        }
    }

    /**
     * When the global skipExitConfirm flag is set, back goes straight to the wallet input dialog.
     * Otherwise the exit dialog is neither cancelable nor closed by outside touches, so only its
     * buttons close it.
     */
    public void showExitDialog() {
        if (GTConfig.instance().skipExitConfirm) {
            showSelectDialog(this);
        } else {
            if (exitDialog == null) {
                String title = ImageName.getAppString(R.string.classicintensity);
                String message = ImageName.getAppString(R.string.glovesale);
                String buttonNeg = ImageName.getAppString(R.string.abroadeager);
                exitDialog = new LoadingDialog(mContext, title, message, buttonNeg);
                exitDialog.setCancelable(false);
                exitDialog.setCanceledOnTouchOutside(false);
                exitDialog.setActionListener((msgBtnIndex) -> {
                    handleExitClick(msgBtnIndex);
                });
            }
            if (exitDialog != null) {
                exitDialog.show();
            }
            exitDialog.setOnDismissListener((dialog) -> {
                onExitDialogDismissed(dialog);
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the activity never finishes through the default back
        // handling, only through the dialogs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View view) {
        // Returns early while the click throttle is active, which prevents double-opened dialogs
        // or screens from rapid taps.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            showExitDialog();
        } else if (viewId == R.id.tv_crypto_cancel) {
            showConfirmDialog(this);
        } else if (viewId == R.id.tv_crypto_confirm) {
            // Confirming opens the next screen with argument 2, sets result code 213 and closes
            // this one.
            ActivityManager.startGiftedProcedureActivity(mContext, 2);
            setResult(213);
            finish();
        } else if (viewId == R.id.iv_guide) {
            ActivityManager.startDetailedOrangeActivity(mContext, "");
        } else if (viewId == R.id.iv_guide2) {
            loadEstablishment(0);
        } else if (viewId == R.id.tv_custom) {
            new ConfigMenuRouter().openSupportDefault(this);
        } else if (viewId == R.id.cl_help) {
            LapWorried bundle = new LapWorried();
            String configValue = ConfigUtil.instance().mConfigObject
                    .optString(StringDecoder.decode("", ""));
            bundle.putString(StringDecoder.decode("", ""), configValue);
            bundle.putString(StringDecoder.decode("", ""), "");
            bundle.putString(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            ActivityManager.startNetRecordingWithDefault(this, bundle);
        } else if (viewId == R.id.tv_copy) {
            // Copying is skipped while no address is shown, for example while a coin's address is
            // still loading.
            if (!TextUtils.isEmpty(addressText.getText().toString())) {
                ValidationUtils.copyToClipboard(addressText.getText().toString());
                new ToastMessage(ImageName.getApp(), ImageName.getAppString(R.string.letteraction)).show();
            }
        } else if (viewId == R.id.tv_title_transfer) {
            showTipDialog();
        }
    }

    /**
     * Resets both the data and the views, so nothing refers to the previous coin's address or QR
     * code.
     */
    public final void clearAddress() {
        assessmentData = null;
        addressText.setText("");
        qrCodeView.setImageBitmap(null);
    }

    /**
     * Encodes the address as a 400 by 400 QR bitmap with zero margin, stores it on the entry and
     * caches the entry under the coin type. If encoding throws, nothing is cached, but the view
     * still refreshes with the entry's address.
     */
    public final void generateQrCode(String coinType) {
        try {
            QrCodeWriter writer = new QrCodeWriter();
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 0);
            Bitmap qrcode = writer.encode(
                    assessmentData.getCoinInAddress(),
                    BarcodeFormat.QR_CODE,
                    400, 400, hints
            );
            assessmentData.setQrcode(qrcode);
            qrCache.put(coinType, assessmentData);
        } catch (Exception ignored) {
        }
        refreshAddressView();
    }

    /**
     * Requires assessmentData to be set; both callers set it just before.
     */
    public final void refreshAddressView() {
        addressText.setText(assessmentData.getCoinInAddress());
        qrCodeView.setImageBitmap(assessmentData.getQrcode());
    }

    /**
     * Fills the order number and pay amount. The discount is formatted and, when the result equals
     * a fixed decoded string, the bonus row and its title are hidden; otherwise they show the
     * amount with its suffix.
     */
    @SuppressLint("DefaultLocale")
    public final void refreshBonusView() {
        pnoText.setText(bottleData.getPno());
        amountText.setText(String.format(StringDecoder.decode("", ""),
                bottleData.getPayAmount(), ImageName.getAppString(R.string.perfectlylong)));
        String preferProfit = String.format(StringDecoder.decode("", ""),
                bottleData.getDiscountAmount());
        if (preferProfit.equals(StringDecoder.decode("", ""))) {
            bonusText.setVisibility(View.GONE);
            bonusTitleText.setVisibility(View.GONE);
        } else {
            bonusText.setText(String.format(StringDecoder.decode("", ""),
                    preferProfit, ImageName.getAppString(R.string.priorityspiritual)));
            bonusText.setVisibility(View.VISIBLE);
            bonusTitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A horizontal layout with reverseLayout set to true, so items are laid out from the end. Item
     * clicks forward the position to onItemClick.
     */
    public final void setupRecyclerView() {
        adapter = new LinkMatchAdapter(this, dataList);
        final LinearLayoutManager manager =
                new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, true);
        categoryList.setLayoutManager(manager);
        categoryList.setAdapter(adapter);
        adapter.setOnItemClickListener((item, view, position) -> {
            onItemClick((AmountItem) item, view, position);
        });
    }

    /**
     * Needed because loadDataList replaces the list object rather than filling the one the adapter
     * was given.
     */
    public final void notifyAdapterChanged() {
        adapter.setData(dataList);
    }

    private void requestTransfer(String ticket){
        // Submits the typed ticket for this order with wallet type UT; the callback listener
        // handles both success and failure.
        dataService.submitWalletRequest(HelpVehicle.WalletType.UT, orderId, ticket, 0, "", new HereMilkActivity$CallbackListener(this));
    }

    /**
     * Picks the first coin and loads its address once the list arrives. An empty list makes get(0)
     * throw; the exception is only logged, leaving no coin selected and no address. A failed
     * request is ignored.
     */
    public final void loadDataList() {
        dataService.fetchWithoutToken(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String json = result.toString();
                    LinkMatch configs =
                            gson.fromJson(json, LinkMatch.class);
                    dataList = configs.getData();
                    selectedData = dataList.get(0);
                    notifyAdapterChanged();
                    loadAssessment(orderId, selectedData.getCoinType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    /**
     * Stores the order details and fills the order and bonus views; a failed request leaves them
     * unchanged.
     */
    public final void loadSolveBottle(String orderNo) {
        dataService.requestByKey(orderNo, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String json = result.toString();
                    SolveBottle startPay
                            = gson.fromJson(json, SolveBottle.class);
                    bottleData = startPay.getData();
                    refreshBonusView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    /**
     * Called with id 0 from the second guide icon; a non-null result is shown as a popup list
     * anchored on customView.
     */
    public final void loadEstablishment(final long bothOccupyId) {
        ReportManager reportDataService = new ReportManager();
        reportDataService.submitHabit(
                this, GangUniform.M5, 15, bothOccupyId, "", new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        EstablishmentOccupy lostBeforeAngle = (EstablishmentOccupy) result;
                        if (lostBeforeAngle != null) {
                            showPicker(lostBeforeAngle);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });
    }

    /**
     * On success it hides the loading indicator and shows the first entry's text in the count tips
     * view. A null result, an empty result or any exception leaves that view unchanged.
     */
    public final void loadNoticeText() {
        try {
            ReportManager appDataService = new ReportManager();
            appDataService.loadResearcherRate(this, GangUniform.O5, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    try {
                        EstablishmentOccupy lostBeforeAngle = (EstablishmentOccupy) result;
                        if (lostBeforeAngle != null && lostBeforeAngle.get(0) != null) {
                            String text = lostBeforeAngle.get(0).getString(
                                    StringDecoder.decode("", ""));
                            countTipsText.setText(text);
                            countTipsText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFailure(String code, String message) {

                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * These static helpers just forward to the instance methods, letting other classes trigger
     * them with an activity reference.
     */
    public static void refreshAdapter(HereMilkActivity activity) {
        activity.notifyAdapterChanged();
    }

    public static void loadAssessmentStatic(HereMilkActivity activity, String orderId, String coinType) {
        activity.loadAssessment(orderId, coinType);
    }

    public static void refreshBonus(HereMilkActivity activity) {
        activity.refreshBonusView();
    }

    public static void generateQrCodeStatic(HereMilkActivity activity, String coinType) {
        activity.generateQrCode(coinType);
    }

    public static void showPickerStatic(HereMilkActivity activity, EstablishmentOccupy lostBeforeAngle) {
        activity.showPicker(lostBeforeAngle);
    }
}
