/*
 * Collects a name, a code and three picker-chosen values, then submits them with a list of
 * TrueMinor items through ApiClient and swaps the form for an inflated result view. The pickers,
 * the text watchers and the card capture callback write into shared fields: provinceCode,
 * typeCode, addressCode, addressDetail and the two edit texts. Each of these writers then calls
 * updateSubmitState, which enables the submit button only when every required value is non-empty.
 * bindViews must run before updateSubmitState or submit, because both read the bound views.
 * loadPersonInfo supplies the items and mode and prefills the name from a home request.
 */
package partly.during.our.bible;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.common.CommonDialog2;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huawei.hms.mlplugin.card.bcr.MLBcrCapture;
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureConfig;
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureFactory;
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureResult;
import com.libs.base.PermissionUtil;

import complicated.championship.transfer.track.CommitteeLowerActivity;
import complicated.pass.cognitive.GrandfatherExpand;

import cotton.budget.bring.incredible.CertainMarketing;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import app.api.ApiClient;
import app.callback.Callback2;
import app.citypicker.CityPickerHelper;
import app.fragment.base.BaseFragment;
import app.media.MediaPickerHelper;
import app.menu2.ConfigMenuRouter;
import app.net2.NextStepListener;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.search.SearchInputWatcher;
import text.StringDecoder;
import app.ui2.ButtonClickListener;
import bank.picker.BankPickerDialog;
import app.image.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import morning.river.process.ContestSugar;

import round.inside.pop.ExecutiveFlesh;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;
import supposed.relate.panel.odd.TrueMinor;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * Every clickable view in the form routes through onClick, which checks the network and click rate
 * before dispatching by view id.
 */
public class BottleSweep extends BaseFragment implements View.OnClickListener {
    public TextView submitButton;
    public ProgressBar submitProgress;
    public ImageView backImageView;
    public View uploadBackLayout;
    public CertainMarketing codeEditText;
    public CertainMarketing loginNameEditText;
    public View codeLayout;
    public View loginNameLayout;
    public TextView backinfoLayout;
    public MediaPickerHelper photoPicker;
    public BankPickerDialog optionDialog;
    public BankPickerDialog typeDialog;
    public CityPickerHelper addressPicker;
    public CommonDialog2 commonDialog;
    public TextView backinfoTypeView;
    public TextView backinfoAddressView;
    /**
     * The four code strings start as "" rather than null, so the TextUtils.isEmpty checks in
     * updateSubmitState treat an unset value as missing.
     */
    public String provinceCode = "";
    public String typeCode = "";
    public String addressCode = "";
    public String addressDetail = "";
    /**
     * When this is null, submit does nothing at all; loadPersonInfo creates one lazily unless
     * setBackInfoService already supplied it.
     */
    public ApiClient backInfoService;
    /**
     * Set only by loadPersonInfo and passed as is to submitSelection; it stays null if
     * loadPersonInfo never ran.
     */
    public ArrayList<TrueMinor> selectedTrueMinors;
    /**
     * Defaults to 1 and is overwritten by the mode argument of loadPersonInfo before it is sent
     * with the submission.
     */
    public int mode = 1;
    public ViewStub userInfoResultStub;
    public View resultView;
    public OwnDistinguish qrScanButton;

    public ContestSugar userInfoLayout;
    public NextStepListener resultCallback;

    /**
     * Builds the picker lazily. The picked key goes to provinceCode and the display text goes to
     * backinfoLayout, then the button state is re-checked.
     */
    public final void showOptionDialog() {
        if (optionDialog == null) {
            optionDialog = new BankPickerDialog(getActivity(), false, false,
                    new BankPickerDialog.OnBankPickedListener() {
                        @Override
                        public void onBankPicked(String s, String s1) {
                            backinfoLayout.setText(s1 + "");
                            provinceCode = s;
                            updateSubmitState();
                        }
                    });
            // On dismiss the dialog is cancelled and the field nulled, so the next call builds a
            // fresh dialog instead of reusing the old one.
            optionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (optionDialog != null) {
                        optionDialog.cancel();
                        optionDialog = null;
                    }
                }
            });
        }
        optionDialog.show();
    }

    /**
     * Same lazy build and dismiss-to-null pattern as showOptionDialog, but the picked key goes to
     * typeCode and the label to backinfoTypeView.
     */
    public final void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new BankPickerDialog(getActivity(), false, false, new BankPickerDialog.OnBankPickedListener() {
                        @Override
                        public void onBankPicked(String s, String s1) {
                            typeCode = s;
                            backinfoTypeView.setText(s1 + "");
                            updateSubmitState();
                        }
                    }
            );
            typeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (typeDialog != null) {
                        typeDialog.cancel();
                        typeDialog = null;
                    }
                }
            });
        }
        typeDialog.show();
    }

    public void setUploadLayoutVisible(boolean isUpload) {
        // 显示或影藏上传界面
        if (isUpload) {
            uploadBackLayout.setVisibility(View.VISIBLE);
        } else {
            uploadBackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both edit texts, all four codes and the three labels. It does not call
     * updateSubmitState itself; the name watcher fires on the first setText, sees an empty name
     * and leaves the button disabled.
     */
    public void clearInputs() {
        loginNameEditText.setText("");
        codeEditText.setText("");
        provinceCode = "";
        typeCode = "";
        addressCode = "";
        addressDetail = "";
        backinfoLayout.setText("");
        backinfoAddressView.setText("");
        backinfoTypeView.setText("");
    }

    /**
     * Blocks repeat taps while a request is in flight; resetSubmitButton undoes all three changes.
     */
    public void showSubmitting() {
        submitButton.setClickable(false);
        submitProgress.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }

    /**
     * Hides the form and inflates the result stub in its place. The back button, the content view
     * and the link all come from the inflated view, not from rootView.
     */
    public final void showResultLayout() {
        userInfoLayout.setVisibility(View.GONE);
        resultView = ((ViewStub) rootView.findViewById(R.id.user_info_result_layout)).inflate();
        TextView backButton = resultView.findViewById(R.id.back_button);

        ExecutiveFlesh mContent = resultView.findViewById(R.id.result_content);

        String c = ImageName.getAppString(R.string.protestchampion);
        String cc = ImageName.getAppString(R.string.manybreathe);

        // The link is placed where the second string occurs inside the first. For example, if cc
        // begins at index 10 of c, characters 10 through 13 become clickable, because the span is
        // always four characters long whatever the length of cc.
        int startIndex = c.indexOf(cc);

        // When cc is not found, mContent keeps whatever text the layout gave it and no link is
        // added.
        if (startIndex != -1) {
            SpannableString aa = new SpannableString(c);
            // Tapping the span opens the default support screen through ConfigMenuRouter.
            // updateDrawState colors and underlines the span so it reads as a link.
            aa.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ConfigMenuRouter configMenuRouter = new ConfigMenuRouter();
                    configMenuRouter.openSupportDefault(getActivity());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(hostActivity.getResources().getColor(R.color.leafsong));
                    ds.setUnderlineText(true);
                }

            }, startIndex, startIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mContent.setText(aa);
            // LinkMovementMethod is what makes a ClickableSpan receive taps; without it the span
            // is only styled.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity rather than just this fragment.
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            }
        });
    }

    /**
     * Both inputs are trimmed here, while updateSubmitState checks them untrimmed. A name made
     * only of spaces therefore enables the button but is sent as an empty string.
     */
    public final void submit() {
        String backName = loginNameEditText.getText().toString().trim();
        String backNum = codeEditText.getText().toString().trim();

        if (ClickGuard.isFastClick()) return;
        // When offline, a message is shown and nothing is sent, so the button is never put into
        // its submitting state.
        if (!NetworkUtils.checkActivityNetwork()) {
            showLoading2(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }

        // The shared fields are copied into locals at the moment of submission and passed
        // positionally; the order must match the submitSelection parameter list.
        String province = provinceCode;
        String type = typeCode;
        String cityCode = addressCode;
        String addressInfo = addressDetail;

        if (backInfoService != null) {
            showSubmitting();
            backInfoService.submitSelection(backName, province, backNum, type, cityCode, addressInfo, mode, selectedTrueMinors, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // Marks the host activity as submitted when it is a
                        // CommitteeLowerActivity; other hosts skip this step.
                        if (hostActivity instanceof CommitteeLowerActivity) {
                            ((CommitteeLowerActivity) hostActivity).submitted = true;
                        }
                        // Any exception while switching layouts is swallowed, so resetSubmitButton
                        // below still runs.
                        showResultLayout();
                    } catch (Exception e) {
                    }

                    resetSubmitButton();
                }

                @Override
                public void onFailure(String errId, String errMsg) {
                    // On failure the form stays visible with its values, and the server message is
                    // shown through showLoading2.
                    resetSubmitButton();
                    showLoading2(errMsg + "");
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        // Views must be bound first, because the watchers below attach to the edit texts that
        // bindViews looks up.
        bindViews();
        // SearchInputWatcher reports through this Handler. Message 100302 re-checks the button,
        // while 100303 and 100304 set and clear the selected state of codeLayout; other values are
        // ignored.
        SearchInputWatcher.attachWithHandler(codeEditText, R.id.code_clean, new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        updateSubmitState();
                        break;

                    case 100303:
                        codeLayout.setSelected(true);
                        break;

                    case 100304:
                        codeLayout.setSelected(false);
                        break;
                }
            }
        });

        // Only afterTextChanged matters: each edit to the name re-evaluates whether the button may
        // be enabled.
        loginNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }

    @Override
    public void initData() {
        // Both helpers need the hosting activity, so this requires the fragment to be attached;
        // the first check of the button follows once they exist.
        photoPicker = new MediaPickerHelper(getActivity(), this);
        addressPicker = new CityPickerHelper(getActivity());
        updateSubmitState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored before any request code is examined.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Uri imageUri = null;

        switch (requestCode) {
            // On Android 10 and later the image comes from the Uri that photoPicker stored before
            // launching. On older versions the path is resolved from the intent and falls back to
            // cameraFilePath.
            case 4:

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (photoPicker.photoUri != null) {
                            imageUri = photoPicker.photoUri;
                        }
                    } else {
                        String fileString = photoPicker.resolveFilePath(data);

                        if (TextUtils.isEmpty(fileString) || !new File(fileString).exists()) {
                            fileString = photoPicker.cameraFilePath;
                            // When neither path names an existing file, cameraFilePath is cleared
                            // and the method returns without loading anything.
                            if (TextUtils.isEmpty(fileString) || !new File(fileString).exists()) {
                                photoPicker.cameraFilePath = null;
                                return;
                            }
                        }
                        File cameraOutputFile = new File(fileString);
                        imageUri = Uri.fromFile(cameraOutputFile);
                    }

                    if (imageUri != null && backImageView != null) {
                        // Glide loads the image asynchronously into the preview; any exception in
                        // this branch is swallowed, leaving the old image.
                        Glide.with(getActivity()).load(imageUri).into(backImageView);
                    }
                } catch (Exception e) {
                }
                break;

            // Uses the Uri carried by the result intent when there is one, and otherwise the same
            // file-path fallback as request code 4.
            case 3:
                try {
                    if (data != null) {
                        imageUri = data.getData();
                    } else {
                        String fileString = photoPicker.resolveFilePath(data);

                        if (TextUtils.isEmpty(fileString) || !new File(fileString).exists()) {
                            fileString = photoPicker.cameraFilePath;
                            if (TextUtils.isEmpty(fileString) || !new File(fileString).exists()) {
                                photoPicker.cameraFilePath = null;
                                return;
                            }
                        }
                        File cameraOutputFile = new File(fileString);
                        imageUri = Uri.fromFile(cameraOutputFile);
                    }

                    if (imageUri != null && backImageView != null) {
                        Glide.with(getActivity()).load(imageUri).into(backImageView);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the fast-click guard, so taps while offline only show the
        // message.
        if (!NetworkUtils.checkActivityNetwork()) {
            showLoading2(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }
        if (ClickGuard.isFastClick()) return;

        int id = v.getId();

        if (id == R.id.sign_in_button) {
            submit();
        } else if (id == R.id.backinfo_image_view) {
            if (photoPicker != null) {
                photoPicker.showPermissionDialog();
            }
        } else if (id == R.id.backinfo_layout) {
            showOptionDialog();
        } else if (id == R.id.backinfo_type_layout) {
            showTypeDialog();
        } else if (id == R.id.backinfo_address_layout) {
            // The picker's combined string is split, and its first piece becomes addressCode while
            // the whole string is kept as addressDetail. The label shows only province plus
            // district; the city is left out.
            addressPicker.showCityPicker(new Callback2() {
                @Override
                public void onEvent(String province, String city, String district, String str) {
                    String[] addressData = str.split(StringDecoder.decode("", ""));
                    String addressCode = addressData[0];
                    setAddressCode(addressCode);
                    setAddressDetail(str);
                    backinfoAddressView.setText(province + district);
                    updateSubmitState();
                }
            });
        } else if (id == R.id.qr_scan_btn) {
            startQrScan();
        }
    }

    /**
     * Forwarding lets photoPicker finish the permission requests it started from
     * showPermissionDialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Unlike the picker dialogs, this dialog is built once and kept after dismiss, so later calls
     * only re-show it. The isShowing check prevents stacking a second copy.
     */
    public final void showPermissionDialog() {
        if (commonDialog == null) {
            CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
            builder.setTitle(ImageName.getAppString(R.string.propervehicle));
            builder.setContent(StringDecoder.decode("", ""));
            builder.setLeftButtonText(ImageName.getAppString(R.string.baseballhe));
            builder.setRightButtonText(ImageName.getAppString(R.string.cowseveral));
            commonDialog = builder.build(hostActivity);
            commonDialog.setOnButtonClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int resId) {
                    // The first button opens the app's system settings page so the permission can
                    // be granted by hand; the third button just closes the dialog.
                    if (resId == R.id.tv_dialog_btn1) {
                        PermissionUtil.openAppSettings(requireContext());
                        commonDialog.dismiss();
                    } else if (resId == R.id.tv_dialog_btn3) {
                        commonDialog.dismiss();
                    }
                }
            });
        }

        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    /**
     * Stores the items and mode used by submit, then requests home data to prefill the name field.
     */
    public void loadPersonInfo(ArrayList<TrueMinor> tsUserBeans, int mode) {
        selectedTrueMinors = tsUserBeans;
        this.mode = mode;
        updateSubmitState();

        if (backInfoService == null) {
            backInfoService = new ApiClient(hostActivity);
        }

        backInfoService.loadHome(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Gson gson = new Gson();
                    // The result is turned back into JSON text with toString and parsed. Any parse
                    // error or null along the getData().getUser() chain is swallowed, leaving the
                    // name field unchanged.
                    GrandfatherExpand data = gson.fromJson(result.toString(), GrandfatherExpand.class);
                    loginNameEditText.setText(data.getData().getUser().getName());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errId, String errMsg) {
            }
        });
    }

    /**
     * The null check allows calls before bindViews. The button becomes clickable again without
     * re-running updateSubmitState.
     */
    public void resetSubmitButton() {
        if (submitButton != null) {
            submitButton.setClickable(true);
            submitProgress.setVisibility(View.INVISIBLE);
            submitButton.setText(ImageName.getAppString(R.string.varietydetailed));
        }
    }

    public final void startQrScan() {
        final PermissionUtil permissionUtil = new PermissionUtil();
        // Permission and rationale state are read once, before deciding which of the three
        // branches below to take.
        boolean isCameraPermissionPass = permissionUtil.hasPermission(hostActivity, StringDecoder.decode("", ""));
        boolean shouldShowRationale = permissionUtil.shouldShowRationale(hostActivity, StringDecoder.decode("", ""));

        // Only a successful recognition changes the form: a non-empty number is written into
        // codeEditText. Cancel, failure and denial only log.
        MLBcrCapture.Callback callback = new MLBcrCapture.Callback() {
            @Override
            public void onSuccess(MLBcrCaptureResult mlBcrCaptureResult) {
                // 识别成功的回调
                String number = mlBcrCaptureResult.getNumber();
                Log.d(tag, StringDecoder.decode("", ""));
                if (!number.isEmpty()) {
                    codeEditText.setText(number);
                }
            }

            @Override
            public void onCanceled() {
                Log.d(tag, StringDecoder.decode("", ""));
                // 识别取消的回调。
            }

            @Override
            public void onFailure(int retCode, Bitmap bitmap) {
                // 识别失败的回调。
                Log.d(tag, StringDecoder.decode("", ""));
            }

            @Override
            public void onDenied() {
                Log.d(tag, StringDecoder.decode("", ""));
                // 相机权限申请被拒绝的回调。
            }
        };

        // Orientation 0 is passed as a raw constant to the capture config.
        @SuppressLint("WrongConstant") final MLBcrCaptureConfig config = new MLBcrCaptureConfig.Factory().setOrientation(0)
                .create();

        MLBcrCapture bcrCapture = MLBcrCaptureFactory.getInstance().getBcrCapture(config);
        // Already granted means capture starts at once. If the platform says a rationale should be
        // shown, the settings dialog appears instead. Otherwise permission is requested with
        // request code 5, and the result either starts capture or shows the same dialog.
        if (isCameraPermissionPass) {
            // 调用银行卡识别自定义插件。
            bcrCapture.captureFrame(hostActivity, callback);
        } else if (shouldShowRationale) {
            showPermissionDialog();
        } else {
            // 申请权限
            permissionUtil.requestPermission(hostActivity, StringDecoder.decode("", ""),
                    5, new PermissionUtil.OnRequestPermissionResult() {
                        @Override
                        public void onGranted() {
                            bcrCapture.captureFrame(hostActivity, callback);
                        }

                        @Override
                        public void onRefused() {
                            showPermissionDialog();
                        }
                    });
        }
    }

    /**
     * Looks up every form view from rootView and registers this fragment as click listener on six
     * of them. It also loads the default preview bitmap into backImageView.
     */
    public final void bindViews() {
        submitButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        submitProgress = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        backImageView = (ImageView) rootView.findViewById(R.id.backinfo_image_view);
        uploadBackLayout = rootView.findViewById(R.id.upload_back_layout);
        codeEditText = rootView.findViewById(R.id.codeEditText);
        loginNameEditText = rootView.findViewById(R.id.login_name);
        codeLayout = rootView.findViewById(R.id.code_layout);
        loginNameLayout = rootView.findViewById(R.id.login_name_layout);
        backinfoLayout = (TextView) rootView.findViewById(R.id.backinfo_layout);
        backinfoTypeView = (TextView) rootView.findViewById(R.id.backinfo_type_layout);
        backinfoAddressView = (TextView) rootView.findViewById(R.id.backinfo_address_layout);
        userInfoLayout = (ContestSugar) rootView.findViewById(R.id.userinfo_layout);
        userInfoResultStub = (ViewStub) rootView.findViewById(R.id.user_info_result_layout);
        qrScanButton = (OwnDistinguish) rootView.findViewById(R.id.qr_scan_btn);

        backImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backinfoLayout.setOnClickListener(this);
        backinfoTypeView.setOnClickListener(this);
        backinfoAddressView.setOnClickListener(this);
        qrScanButton.setOnClickListener(this);

        Bitmap cover = ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ul_kyc_backinfo1);
        backImageView.setImageBitmap(cover);

        // Applies CertainMarketing's own input filter to the code field once, at binding time.
        codeEditText.setTextFilter();
    }

    /**
     * Worked example: name "A", code "123", provinceCode "01", typeCode "02" and addressDetail ""
     * leaves the button disabled with the dustvillage background. Filling in the address makes all
     * five checks pass. addressCode is not checked.
     */
    public void updateSubmitState() {
        String loginNameStr = loginNameEditText.getText().toString();
        String codeStr = codeEditText.getText().toString();


        if (!TextUtils.isEmpty(loginNameStr) && !TextUtils.isEmpty(codeStr)
                && !TextUtils.isEmpty(provinceCode)
                && !TextUtils.isEmpty(typeCode)
                && !TextUtils.isEmpty(addressDetail)) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sentencehand;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * Stores the listener for callers; no shown method reads it.
     */
    public void setResultCallback(NextStepListener resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * A client set here is kept by loadPersonInfo and used by submit instead of a lazily created
     * one.
     */
    public void setBackInfoService(ApiClient backInfoService) {
        this.backInfoService = backInfoService;
    }
}
