/*
 * Presents a form with an address field, a remark field and an agreement checkbox, checks the
 * address against a prefix and exact length picked from the source type, and submits it.
 * setActivityParam must run before initLayoutView, which reads sourceType, and initLayoutView must
 * run before initViewData, whose bindViewData formats messages with addressLength. The sign-in
 * button either posts credentials through submitAddress and then opens a dialog that finishes with
 * result 213 and the form bundle, or posts an order through submitForm and finishes with 213.
 * showLoading and hideLoading share the loading flag that blocks a second request while one is
 * pending. The scan button asks for a permission, then launches another activity whose returned
 * contents fill the address field.
 */
package supposed.relate.suppose.psychologist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.libs.base.PermissionUtil;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.common2.ScreenUtil;
import event.bus.EventBus;
import homepage.ClickGuard;
import app.login3.SignInDialog;
import app.net2.ResultCallback;
import app.search.SearchInputWatcher;
import text.StringDecoder;

import cookie.hole.sheet.card.RifleBecomeActivity;
import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.incredible.CertainMarketing;

import hyh.ph.bn.R;

import round.inside.track.player.ImaginationLegend;

import launcher.ActivityLauncherContract;
import launcher.ActivityLaunchOptions;
import launcher.ActivityResultData;

import supposed.character.couch.behind.ImageName;

public class TreatyCelebrityActivity extends BaseActivity {
    public String tag = StringDecoder.decode("", "");
    public CertainMarketing addressInput;
    public CertainMarketing remarkInput;
    public TextView titleFirst;
    public TextView titleSecond;
    public View addressLayout;
    public View remarkLayout;
    public ImaginationLegend agreeCheckBox;
    public TextView addressError;
    /**
     * Created in initViewData; both submit paths send their requests through it.
     */
    public ApiClient requester;

    /**
     * 初始地址长度
     */
    public int addressLength = 0;
    /**
     * 初始地址前缀
     */
    public String addressPrefix = "";
    /**
     * 源类型
     */
    public String sourceType;
    public View contentLayout;
    public View addressScanButton;
    public TextView signInButton;
    public ProgressBar signInProgress;
    /**
     * True from showLoading until hideLoading; submitForm and submitAddress return at once while
     * it is set, so a second tap during a request sends nothing.
     */
    public boolean loading = false;
    /**
     * Replaced by a new instance each time showSelectionDialog runs.
     */
    public SignInDialog selectionDialog;

    /**
     * 表单数据
     */
    public LapWorried formData;
    /**
     * 编辑的数据
     */
    public LapWorried initialData;
    /**
     * 进入类型
     */
    public String entryType;
    /**
     * 源地址
     */
    public String savedAddress = "";
    /**
     * 源备注
     */
    public String savedRemark = "";
    /**
     * 源同意偏离
     */
    public boolean savedAgree = false;
    /**
     * Stays 0 unless bindViewData reads it from initialData; submitForm passes it to postOrder.
     */
    public int selectedOption = 0;

    // *******************结果相关***********************
    public final ActivityResultLauncher<ActivityLaunchOptions> resultLauncher = registerForActivityResult(new ActivityLauncherContract(),
            this::handleResult);
    /**
     * Created on each requestCameraPermission call; until then it is null, and
     * onRequestPermissionsResult skips forwarding.
     */
    public PermissionUtil permissionUtil;

    /**
     * Only a non-null contents value changes the form, by replacing the address text; a null
     * contents with no result intent returns without effect.
     */
    private void handleResult(ActivityResultData result) {
        if (result.getContents() == null) {
            Intent data = result.getResultIntent();
            if (data == null) {
                return;
            } else {
                data.hasExtra(StringDecoder.decode("", ""));
            }
        } else {
            addressInput.setText(result.getContents());
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.districtodd;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionUtil != null) {
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void hideLoading() {
        // Restores the label that showLoading blanked and clears the flag. Every success and
        // failure callback calls it, otherwise the form would stay locked.
        signInProgress.setVisibility(View.INVISIBLE);
        signInButton.setText(ImageName.getAppString(R.string.smileavoid));
        loading = false;
    }

    @Override
    public void initLayoutView() {
        addressInput = findViewById(R.id.input_address);
        remarkInput = findViewById(R.id.input_remark);
        titleFirst = findViewById(R.id.title_view1);
        titleSecond = findViewById(R.id.title_view2);
        addressLayout = findViewById(R.id.input_address_layout);
        remarkLayout = findViewById(R.id.input_remark_layout);
        agreeCheckBox = findViewById(R.id.offset_checkbox);
        addressError = findViewById(R.id.error_address);
        contentLayout = findViewById(R.id.layout_content);
        addressScanButton = findViewById(R.id.input_address_scan);
        signInButton = findViewById(R.id.sign_in_button);
        signInProgress = findViewById(R.id.sign_in_progress);

        // The activity itself is the listener; onClick tells the two buttons apart by view id.
        signInButton.setOnClickListener(this);
        addressScanButton.setOnClickListener(this);

        // For each message code from the remark watcher, the handler either refreshes the button
        // state (100302) or sets (100303) or clears (100304) the selected state of the remark
        // layout.
        SearchInputWatcher.attachWithHandler(remarkInput, R.id.input_remark_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        refreshSignInButton();
                        break;

                    case 100303:
                        remarkLayout.setSelected(true);
                        break;

                    case 100304:
                        remarkLayout.setSelected(false);
                        break;
                }
            }
        });
        // Same codes as the remark handler, but 100302 also re-runs isAddressValid, so the error
        // label follows the text as it changes.
        SearchInputWatcher.attachWithHandler(addressInput, R.id.input_address_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        isAddressValid();
                        refreshSignInButton();
                        break;

                    case 100303:
                        addressLayout.setSelected(true);
                        break;

                    case 100304:
                        addressLayout.setSelected(false);
                        break;
                }
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // 设置输入数据
        if (sourceType.contains(StringDecoder.decode("", ""))) {
            addressPrefix = StringDecoder.decode("", "");
            addressLength = 34;
        } else if (sourceType.contains(StringDecoder.decode("", ""))) {
            addressPrefix = StringDecoder.decode("", "");
            addressLength = 42;
        } else {
            addressPrefix = StringDecoder.decode("", "");
            addressLength = 34;
        }
        adjustContentHeight();
    }


    @Override
    public void initViewData() {
        // formData is created here, before bindViewData writes selectedOption into it.
        requester = new ApiClient(this);
        formData = new LapWorried();
        refreshSignInButton();
        bindViewData();
    }

    /**
     * 调整容器高度
     */
    public final void adjustContentHeight() {
        // The cast needs the content view to sit in a LinearLayout. Height is the screen height
        // minus 132 dp in pixels: a 2400 px screen at density 3.0 gives 2400 − 396 = 2004 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getInstance().getScreenHeight(mContext)
                - (int) (ScreenUtil.getInstance().getDensity(mContext) * 132.0F);
        contentLayout.setLayoutParams(params);
    }

    public final void refreshSignInButton() {
        // The button is enabled whenever the address is non-empty, even if it is invalid; onClick
        // checks validity before anything is sent.
        CharSequence address = addressInput.getText().toString();
        if (!TextUtils.isEmpty(address)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    /**
     * 判断地址有效性
     * 无为 return
     * 有为
     * 位数不是 addressError Visible
     * 位数正确 addressError Gone
     *
     * @return 有效为true，无效为false
     */
    public final boolean isAddressValid() {
        // The text is trimmed first, so surrounding spaces don't count toward the length. With
        // addressLength 34, a correctly prefixed 34-character address passes, 33 characters shows
        // the error, and blank text also shows it and returns false.
        String address = addressInput.getText().toString().trim();
        if (address.length() > 0) {
            if (!address.startsWith(addressPrefix) || address.length() != addressLength) {
                addressError.setVisibility(View.VISIBLE);
                return false;
            }
        } else {
            addressError.setVisibility(View.VISIBLE);
            return false;
        }
        addressError.setVisibility(View.GONE);
        return true;
    }

    /**
     * 提交修改
     */
    public final void submitForm() {
        // Sends the order with the selected option, address, agreement flag and remark. On success
        // it posts an event with an empty Bundle, shows a toast, sets result 213 and finishes. On
        // failure an empty message shows no toast.
        if (loading) {
            return;
        }
        showLoading();
        String address = addressInput.getText().toString();
        String remark = remarkInput.getText().toString();
        boolean agree = agreeCheckBox.isChecked();
        requester.postOrder(this, selectedOption, address, agree, "",
                "", remark, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new Bundle());
                        hideLoading();
                        showToastPopWindow(ImageName.getAppString(R.string.ladywhose));
                        setResult(213);
                        finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        hideLoading();
                        if (!"".equals(msg)) {
                            showToastPopWindow(msg);
                        }
                    }
                });
    }

    /**
     * 启动扫描
     */
    public final void launchScanner() {
        // The launcher delivers the result to handleResult.
        ActivityLaunchOptions options = new ActivityLaunchOptions();
        options.setOptionEnabled(false);
        options.setTargetActivity(RifleBecomeActivity.class);
        resultLauncher.launch(options);
    }

    public final void requestCameraPermission() {
        // Request code 5 is what onRequestPermissionsResult forwards back to this util. Only a
        // grant has an effect: it launches the scanner.
        permissionUtil = new PermissionUtil();
        permissionUtil.requestPermission(this, StringDecoder.decode("", ""), 5,
                new PermissionUtil.OnRequestPermissionResult() {
                    @Override
                    public void onGranted() {
                        launchScanner();
                    }

                    @Override
                    public void onRefused() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any validation or request.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.sign_in_button) {
            // isAddressValid also shows the error label, so an invalid tap gives visible feedback.
            if (!isAddressValid()) {
                return;
            }
            // For one entry type the address is always submitted. Otherwise the current values are
            // compared with the saved ones: a changed address goes through submitAddress, and a
            // change only to the remark or checkbox goes through submitForm. For example, the same
            // address with saved remark "a" and current remark "b" calls submitForm. When nothing
            // changed, a toast is shown instead.
            if (entryType.equals(StringDecoder.decode("", ""))) {
                submitAddress();
            } else {
                String address = addressInput.getText().toString();
                String remark = remarkInput.getText().toString();
                boolean agree = agreeCheckBox.isChecked();
                if (!savedAddress.equals(address)) {
                    submitAddress();
                } else if (!remark.equals(savedRemark) || agree != savedAgree) {
                    submitForm();
                } else {
                    showToastPopWindow(ImageName.getAppString(R.string.trafficpublication));
                }
            }
        } else if (v.getId() == R.id.input_address_scan) {
            requestCameraPermission();
        }
    }

    @Override
    public void setActivityParam() {
        // These three extras feed sourceType, initialData and entryType, which initLayoutView and
        // bindViewData read.
        sourceType = getIntent().getStringExtra(StringDecoder.decode("", ""));
        initialData = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        entryType = getIntent().getStringExtra(StringDecoder.decode("", ""));
    }

    @Override
    public void showLoading() {
        // The label text is cleared while the progress bar shows, and hideLoading puts it back.
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
        loading = true;
    }

    public final void bindViewData() {
        // Splits sourceType at the first separator: the text before it goes to titleFirst, and the
        // text after it to titleSecond. The +1 skips exactly one character, so with a
        // one-character separator at index 3, titleSecond starts at index 4.
        if (sourceType.contains(StringDecoder.decode("", ""))) {
            titleFirst.setText(sourceType.substring(0, sourceType.indexOf(StringDecoder.decode("", ""))));
            titleSecond.setText(sourceType.substring(sourceType.indexOf(StringDecoder.decode("", "")) + 1));
        }

        // The hint and the error text use the same resource formatted with addressLength, so
        // changing the length rule in initLayoutView changes both messages.
        if (sourceType.contains(StringDecoder.decode("", ""))) {
            addressInput.setHint(ImageName.getAppString(R.string.crowdarm, addressLength));
            addressError.setText(ImageName.getAppString(R.string.crowdarm, addressLength));
        } else if (sourceType.contains(StringDecoder.decode("", ""))) {
            addressInput.setHint(ImageName.getAppString(R.string.entertainmentvariable, addressLength));
            addressError.setText(ImageName.getAppString(R.string.entertainmentvariable, addressLength));
        } else {
            addressInput.setHint(ImageName.getAppString(R.string.crowdarm, addressLength));
            addressError.setText(ImageName.getAppString(R.string.crowdarm, addressLength));
        }

        // In edit mode with initialData present, the saved fields are filled here and onClick
        // later compares against them to detect changes. Without data they keep their empty
        // defaults and a different title is shown.
        if (entryType.equals(StringDecoder.decode("", ""))) {

            if (initialData != null) {
                savedAddress = initialData.getString(StringDecoder.decode("", ""));
                savedRemark = initialData.getString(StringDecoder.decode("", ""));
                savedAgree = initialData.getBoolean(StringDecoder.decode("", ""));
                selectedOption = initialData.getInt(StringDecoder.decode("", ""));
                formData.putInt(StringDecoder.decode("", ""), selectedOption);
                addressInput.setText(savedAddress);
                remarkInput.setText(savedRemark);
                agreeCheckBox.setChecked(savedAgree);
                mTitleBar.setAppTitle(R.string.mortgagecash);
            } else {
                mTitleBar.setAppTitle(R.string.preventdefensive);
            }
        } else {
            mTitleBar.setAppTitle(R.string.preventdefensive);
        }

    }

    public final void showSelectionDialog() {
        // The dialog gets formData and entryType. Its success callback returns formData in the
        // result intent with code 213 and finishes. On failure the activity stays open and shows
        // any non-empty message.
        selectionDialog = new SignInDialog(mContext,
                ImageName.getAppString(R.string.manufacturingtoday),
                formData, entryType, new SignInDialog.LoginListener() {
            @Override
            public void onSuccess(String msg) {
                if (!"".equals(msg)) {
                    showToastPopWindow(msg);
                }
                Intent intentData = new Intent();
                intentData.putExtra(StringDecoder.decode("", ""), formData);
                setResult(213, intentData);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                if (!"".equals(msg)) {
                    showToastPopWindow(msg);
                }
            }
        });
        selectionDialog.show();
    }

    /**
     * 提交保存地址
     */
    public final void submitAddress() {
        // The remark is captured when the request is sent, but the checkbox is read only when the
        // success callback runs. Source type, address, remark, agreement and entry type are all
        // stored in formData before the dialog opens.
        if (loading) {
            return;
        }
        showLoading();
        String address = addressInput.getText().toString();
        String remark = remarkInput.getText().toString();

        // Only sourceType and the address are sent here; the remaining fields travel to the dialog
        // through formData.
        requester.postCredentials(mContext, sourceType, address, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                formData.putString(StringDecoder.decode("", ""), sourceType);
                formData.putString(StringDecoder.decode("", ""), address);
                formData.putString(StringDecoder.decode("", ""), remark);
                formData.putBoolean(StringDecoder.decode("", ""), agreeCheckBox.isChecked());
                formData.putString(StringDecoder.decode("", ""), entryType);
                showSelectionDialog();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                hideLoading();
                if (!"".equals(msg)) {
                    showToastPopWindow(msg);
                }
            }
        });
    }
}
