/*
 * Shows a wallet's asset summary by fetching asset data through ApiClient, storing the parsed
 * totals, interest and balances in fields, and writing them into text views. initData creates the
 * presenter, reports status 21 and calls refreshData, which shows a non-cancelable loading dialog
 * and starts loadAssetInfo. The request callback dismisses the dialog and then either parses the
 * response or shows the failure message. The views looked up in initView must exist before
 * parseResponse runs, because updateAssetView writes into them. An event-bus Boolean event starts
 * loadAssetInfo again without the dialog, so each reload overwrites the fields.
 */
package app.wallet.asset;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import app.json.JsonHelper;
import app.net2.ResultCallback;
import app.scheduler.MainScheduler;
import app.ui.util.ActionHelper;
import app.ui2.LoadingDialog;
import app.util.number.NumberUtils;

import text.StringDecoder;

import event.bus.EventBus;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

public class WalletAssetFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initData, and loadAssetInfo needs it to be set.
     */
    public ApiClient presenter;
    public TextView textView;

    /**
     * Filled from a nested JSON object in parseResponse. When the response holds null there, the
     * value from an earlier load is kept.
     */
    public LapWorried walletInfo = null;
    public LapWorried walletInfo2 = null;
    /**
     * Read with optDouble, so a missing key gives NaN, which updateAssetView then prints as text.
     */
    public double total = 0.0d;
    public double interestet = 0.0d;

    public ImageView imageView;

    public TextView goTransferView;
    public TextView community2Title;
    public TextView community3Title;
    public TextView team1Title;
    public TextView teamTitle;
    public TextView division1TextView;
    public TextView inter_btn;


    public View group1;
    public TextView goWithdrawView;
    public ProgressBar withdrawProgressBar;

    /**
     * Only the value 1 shows the interest group and divider in updateAssetView. It starts at 0, so
     * they stay hidden until a response sets it.
     */
    public int isOrderMargin = 0;
    /**
     * Stays empty until a response carries a balance object. While it is empty, updateAssetView
     * shows a fixed decoded text whatever the visibility flag is.
     */
    public String marginBalance = "";
    public String availableBalance = "";

    /**
     * Passes the wallet type to the fragment through its argument bundle.
     */
    public static WalletAssetFragment newInstance(HelpVehicle.WalletType walletType) {
        WalletAssetFragment fragment = new WalletAssetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode("", ""), walletType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        this.presenter = new ApiClient(this.hostActivity);
        this.presenter.reportStatus(21);
        refreshData();
    }

    @Override
    public void initView() {
        this.textView = (TextView) this.rootView.findViewById(R.id.tv_asset_title);
        this.community3Title = (TextView) this.rootView.findViewById(R.id.tv_asset_value);
        this.community2Title = (TextView) this.rootView.findViewById(R.id.tv_interest_value1);
        this.team1Title = (TextView) this.rootView.findViewById(R.id.tv_interest_value2);
        this.teamTitle = (TextView) this.rootView.findViewById(R.id.tv_interest_value3);
        this.division1TextView = (TextView) this.rootView.findViewById(R.id.tv_div1);
        this.inter_btn = (TextView) this.rootView.findViewById(R.id.inter_btn);
        this.group1 = this.rootView.findViewById(R.id.inter_layout1);

        this.goTransferView = (TextView) this.rootView.findViewById(R.id.tv_go_transfer);
        this.goTransferView.setOnClickListener(this);

        this.goWithdrawView =   (TextView) this.rootView.findViewById(R.id.tv_go_withdraw);
        this.goWithdrawView.setOnClickListener(this);
        this.withdrawProgressBar = (ProgressBar) this.rootView.findViewById(R.id.tv_withdraw_progress);
        this.imageView = (ImageView) this.rootView.findViewById(R.id.inter_image);
    }

    @Override
    public void initListener() {
        // Each event reloads assets without the loading dialog, and the emitted Boolean is not
        // read. Errors are printed, not rethrown, so the subscription registered through
        // addCallback keeps running.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe((Boolean visible) -> {
                    try {
                        loadAssetInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // The throttle check drops rapid repeat taps before any navigation starts.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.inter_btn) {
            // Builds the launch data from a string read from the shared config object, a fixed
            // decoded string and a true flag, each stored under a decoded key.
            LapWorried marketChartData = new LapWorried();
            String configStr = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
            marketChartData.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            marketChartData.putString(StringDecoder.decode("", ""), configStr);
            marketChartData.put(StringDecoder.decode("", ""), true);
            ActivityManager.startNetRecordingWithDefault(this.hostActivity, marketChartData);
        } else if (id == R.id.tv_go_transfer) {
            ActivityManager.startEarlyStirActivity(this.hostActivity, HelpVehicle.WalletType.UT);
        } else if (id == R.id.tv_go_withdraw) {
            ActivityManager.openWalletWithLoading(this.hostActivity, this.goWithdrawView, this.withdrawProgressBar, HelpVehicle.WalletType.UT, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * The argument says whether balances may be shown. For example, with marginBalance "12.5",
     * true shows 12.5 and false shows the decoded placeholder.
     */
    public final void updateAssetView(Boolean visivle) {
        if (TextUtils.isEmpty(this.marginBalance)) {
            this.community3Title.setText(StringDecoder.decode("", ""));
        } else {
            TextView textView = this.community3Title;
            boolean visible = visivle.booleanValue();
            textView.setText(visible ? this.marginBalance : StringDecoder.decode("", ""));
        }
        // Interest rows appear only when isOrderMargin is exactly 1. Total and interest are
        // printed through string concatenation, so 3.0 prints as "3.0" and a missing value as
        // "NaN".
        if (this.isOrderMargin==1) {
            if (this.walletInfo != null) {
                // Fills the app string resource with one string from walletInfo. This is skipped
                // while no wallet info has been parsed.
                this.teamTitle.setText(String.format(ImageName.getAppString(R.string.partlycivil), this.walletInfo.getString(StringDecoder.decode("", ""))));
                NumberUtils.parseFloat(this.walletInfo.getString(StringDecoder.decode("", "")));
                NumberUtils.parseFloat(this.marginBalance);
            }
            this.community2Title.setText(""+this.total);
            this.team1Title.setText(""+this.interestet);
            this.group1.setVisibility(View.VISIBLE);
            this.division1TextView.setVisibility(View.VISIBLE);

        } else {
            this.group1.setVisibility(View.GONE);
            this.division1TextView.setVisibility(View.GONE);
        }
    }


    @SuppressLint({"HandlerLeak", "DefaultLocale"})
    public final void refreshData() {
        // The dialog is non-cancelable and is dismissed only in loadAssetInfo's callback, on both
        // success and failure.
        LoadingDialog.showNonCancelable(this.hostActivity);
        loadAssetInfo();

    }

    public final void parseResponse(Object obj) {
        JSONObject json = (JSONObject) obj;
        // A null response skips every update, and the views keep their previous values.
        if (json != null) {
            this.total = json.optDouble(StringDecoder.decode("", ""));
            this.interestet = json.optDouble(StringDecoder.decode("", ""));
            // isNull is true both for a missing key and for a JSON null, so absent sections leave
            // earlier values in place.
            if (!json.isNull(StringDecoder.decode("", ""))) {
                this.walletInfo = new LapWorried();
                JsonHelper.fillNested(this.walletInfo, json.optJSONObject(StringDecoder.decode("", "")));
                this.isOrderMargin = this.walletInfo.getInt(StringDecoder.decode("", ""));
            }
            if (!json.isNull(StringDecoder.decode("", ""))) {
                this.walletInfo2 = new LapWorried();
                JsonHelper.fillNested(this.walletInfo2, json.optJSONObject(StringDecoder.decode("", "")));
            }
            if (!json.isNull(StringDecoder.decode("", ""))) {
                JSONObject balanceObject = json.optJSONObject(StringDecoder.decode("", ""));
                // Each balance becomes String.valueOf of a double, so 12.5 gives "12.5" and 100
                // gives "100.0". A null or missing value falls back to a decoded default.
                if (!balanceObject.isNull(StringDecoder.decode("", ""))) {
                    this.marginBalance = String.valueOf(balanceObject.optDouble(StringDecoder.decode("", "")));
                } else {
                    this.marginBalance = StringDecoder.decode("", "");
                }
                if (!balanceObject.isNull(StringDecoder.decode("", ""))) {
                    this.availableBalance = String.valueOf(balanceObject.optDouble(StringDecoder.decode("", "")));
                } else {
                    this.availableBalance = StringDecoder.decode("", "");
                }
            }
            // The visibility preference defaults to true when nothing is stored, and it controls
            // whether the margin balance is shown.
            boolean isVISIBLE = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
            updateAssetView(isVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.foundationreinforce;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void loadAssetInfo() {
        // Both outcomes dismiss the current loading dialog first, so a failure does not leave
        // refreshData's non-cancelable dialog on screen.
        this.presenter.fetchWithActivity(this.hostActivity, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                LoadingDialog.dismissCurrent();
                parseResponse(response);
            }

            @Override
            public void onFailure(String code, String message) {
                LoadingDialog.dismissCurrent();
                showLoading2(message);
            }
        });
    }
}
