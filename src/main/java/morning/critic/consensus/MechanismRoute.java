/*
 * Lets the user choose or photograph two card images, front and back, preview them, and upload
 * them, then sends both upload results in one request and shows a confirmation dialog. Tapping a
 * card area records which side is active (currentSide, currentImageView) and opens the picker's
 * permission dialog. onActivityResult turns the returned image into a Uri, compresses it off the
 * main thread and passes it to setImageUri, which stores it for that side and re-evaluates the
 * submit button. uploadImages compresses and uploads each side on the executor, filling the
 * two-element arrays by side index (0 front, 1 back), and submitInfo only sends once both server
 * values exist.
 */
package morning.critic.consensus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.CommonDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import complicated.ought.generally.ear.FundGrandActivity;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import app.media.MediaPickerHelper;
import app.menu2.ConfigMenuRouter;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.ui2.ButtonClickListener;

import imaging.ImageUtils;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import java.io.File;
import java.util.ArrayList;

import executor.TaskExecutor;

import morning.strike.basket.FarHost;

import app.image.loader.ImageLoader;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import yesterday.fate.able.NeedConstruct;
import yesterday.fate.ideal.lab.PmDeputy;

import callback.OnImageLoadListener;

public class MechanismRoute extends BaseFragment implements View.OnClickListener {
    public TextView signInButton;
    public ProgressBar signInProgress;
    public ImageView cardImageView;
    public View cardImageAlpha1;
    public RelativeLayout cardImageLayout;
    public ImageView cardBackImageView;
    public View cardBackImageAlpha2;
    public RelativeLayout cardBackImageLayout;
    public ApiClient presenter;

    public ImageView textUpload1;
    public ImageView textUpload2;
    public ImageView textUpload3;
    public ImageView textUpload4;

    /**
     * The two selected flags decide whether the submit button is enabled; both start false, so the
     * button starts disabled.
     */
    public boolean frontSelected = false;
    public boolean backSelected = false;
    public Gson gson = new Gson();
    /**
     * Local compressed file paths, written by the upload tasks and read by buildHostList for file
     * names.
     */
    public String[] filePaths = new String[2];
    /**
     * Server values returned per side; setImageUri nulls a side's entry so a newly picked image is
     * uploaded again.
     */
    public String[] uploadedData = new String[2];
    /**
     * Active side, 0 for front and 1 for back, set on tap and read when the picked image arrives.
     */
    public int currentSide = 0;
    public Uri frontUri = null;
    public Uri backUri = null;
    /**
     * Set by showLoading and cleared by hideLoading.
     */
    public boolean loading = false;
    @Override
    public int getLayoutId() {
        return R.layout.cholesteroldecide;
    }
    /**
     * Glide target for the next picked image, chosen together with currentSide in onClick.
     */
    public ImageView currentImageView;
    public MediaPickerHelper pickerHelper;
    public void setPresenter(ApiClient p) {
        this.presenter = p;
    }
    @Override
    public void initView() {
        signInButton = rootView.findViewById(R.id.sign_in_button);
        signInProgress = rootView.findViewById(R.id.sign_in_progress);
        cardImageView = rootView.findViewById(R.id.card_image_view);
        cardImageAlpha1 = rootView.findViewById(R.id.card_image_alpha_1);
        cardImageLayout = rootView.findViewById(R.id.ll_card_image_view);
        cardBackImageView = rootView.findViewById(R.id.card_back_image_view);
        cardBackImageAlpha2= rootView.findViewById(R.id.card_back_image_alpha_2);
        cardBackImageLayout = rootView.findViewById(R.id.ll_card_back_image_view);
        signInButton.setOnClickListener(this);
        cardImageLayout.setOnClickListener(this);
        cardBackImageLayout.setOnClickListener(this);

        textUpload1 = (ImageView)rootView.findViewById(R.id.text_upload1);
        textUpload2 = (ImageView)rootView.findViewById(R.id.text_upload2);
        textUpload3 = (ImageView)rootView.findViewById(R.id.text_upload3);
        textUpload4 = (ImageView)rootView.findViewById(R.id.text_upload4);

        // Fills the four instruction images and both card placeholders with bitmaps decoded
        // through ImageLoader.
        Bitmap bitmap = ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.dep_kyc_upload1);
        textUpload1.setImageBitmap(bitmap);
        bitmap = ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.dep_kyc_upload2);
        textUpload2.setImageBitmap(bitmap);
        bitmap = ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.dep_kyc_upload3);
        textUpload3.setImageBitmap(bitmap);
        bitmap = ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.dep_kyc_upload4);
        textUpload4.setImageBitmap(bitmap);
        bitmap = ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.ul_kyc_card1);
        cardImageView.setImageBitmap(bitmap);
        bitmap = ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.ul_kyc_card2);
        cardBackImageView.setImageBitmap(bitmap);

        // Both selected flags are false here, so this leaves the submit button disabled with its
        // inactive background.
        refreshSubmitState();
    }
    @Override
    public void initData() {
        // The helper exists only from here on, which is why onClick and onRequestPermissionsResult
        // check it for null.
        pickerHelper = new MediaPickerHelper(getActivity(), this);
    }
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing, so the current selection and preview stay.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 3 takes the Intent's data Uri when an Intent is present, otherwise a path
        // resolved by the helper, then the helper's camera path; if neither file exists the camera
        // path is cleared and nothing is shown. Any exception is caught and ignored, leaving the
        // previous selection as it was.
        if (requestCode == 3) {
            try {
                Uri sourceUri = null;
                if (data != null) {
                    sourceUri = data.getData();
                } else {
                    String originalPath = pickerHelper.resolveFilePath(data);
                    if (!TextUtils.isEmpty(originalPath) && new File(originalPath).exists()) {
                        sourceUri = Uri.fromFile(new File(originalPath));
                    } else {
                        originalPath = pickerHelper.cameraFilePath;
                        if (!TextUtils.isEmpty(originalPath) && new File(originalPath).exists()) {
                            sourceUri = Uri.fromFile(new File(originalPath));
                        } else {
                            pickerHelper.cameraFilePath = null;
                            return;
                        }
                    }
                }
                // A source Uri containing the decoded marker text only produces a message; no
                // image is set for that side.
                if (sourceUri.toString().contains(StringDecoder.decode("", ""))) {
                    showLoading2(ImageName.getAppString(R.string.aircraftannual));
                    return;
                }
                // On compression failure the original Uri is passed instead, so the pick still
                // registers for the side.
                ImageUtils.compressImageAsync(hostActivity, sourceUri, new OnImageLoadListener() {
                    @Override
                    public void onSuccess(Uri uri) {
                        setImageUri(uri);
                    }
                    @Override
                    public void onError(Throwable e, Uri originFilePath) {
                        setImageUri(originFilePath);
                    }
                });
            } catch (Exception e) {
            }
        } else if (requestCode == 4) {
            try {
                Uri sourceUri;
                // Request 4 uses the helper's photoUri on API 29 and later; on older versions it
                // resolves a file path the same way as request 3.
                if (Build.VERSION.SDK_INT >= 29) {
                    sourceUri = pickerHelper.photoUri;
                } else {
                    String correctPath = pickerHelper.resolveFilePath(data);
                    if (!TextUtils.isEmpty(correctPath) && new File(correctPath).exists()) {
                        sourceUri = Uri.fromFile(new File(correctPath));
                    } else {
                        correctPath = pickerHelper.cameraFilePath;
                        if (!TextUtils.isEmpty(correctPath) && new File(correctPath).exists()) {
                            sourceUri = Uri.fromFile(new File(correctPath));
                        } else {
                            pickerHelper.cameraFilePath = null;
                            return;
                        }
                    }
                }
                ImageUtils.compressImageAsync(hostActivity, sourceUri, new OnImageLoadListener() {
                    @Override public void onSuccess(Uri result) {setImageUri(result);}
                    @Override public void onError(Throwable e, Uri originFilePath) {setImageUri(originFilePath);}
                });
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The network check runs before the fast-click guard, so every tap while offline shows the
        // message, including taps on the card areas.
        if (!NetworkUtils.checkActivityNetwork()) {
            showLoading2(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();

        if (id == R.id.sign_in_button) {
            uploadImages();
        } else if (id == R.id.ll_card_image_view) {
            // Side and target view must be set before the picker opens, because setImageUri reads
            // them when the result arrives.
            currentImageView = cardImageView;
            currentSide = 0;
            if (pickerHelper != null) pickerHelper.showPermissionDialog();
        }else if (id == R.id.ll_card_back_image_view){
            currentImageView = cardBackImageView;
            currentSide = 1;
            if (pickerHelper != null) pickerHelper.showPermissionDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pickerHelper != null)
            pickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds one FarHost per side: the file name comes from the local compressed file and filePath
     * from the server value of the same index. Each filePaths entry must be non-null, because new
     * File(null) throws a NullPointerException.
     */
    public ArrayList<FarHost> buildHostList() {
        ArrayList<FarHost> imageList = new ArrayList<>();
        for (int i = 0; i < filePaths.length; i++) {
            File file = new File(filePaths[i]);
            FarHost imageInfo = new FarHost();
            imageInfo.fileName = file.getName();
            imageInfo.filePath = uploadedData[i];
            if (i == 0) {
                // Index 0 and index 1 get different decoded type strings, so the list order front
                // then back matters.
                imageInfo.fileType = StringDecoder.decode("", "");
            } else if (i == 1) {
                imageInfo.fileType = StringDecoder.decode("", "");
            }
            imageList.add(imageInfo);
        }
        return imageList;
    }
    /**
     * Skips everything when the view is not bound; otherwise re-enables the button, hides the
     * spinner and restores its label.
     */
    public void hideLoading() {
        if (signInButton != null) {
            loading = false;
            signInButton.setClickable(true);
            signInProgress.setVisibility(View.INVISIBLE);
            signInButton.setText(ImageName.getAppString(R.string.varietydetailed));
        }
    }
    /**
     * Example: after only the front is picked, frontSelected is true and backSelected false, so
     * the button stays unclickable with the inactive background.
     */
    public void refreshSubmitState() {
        if (frontSelected && backSelected) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    /**
     * Does nothing unless both Uris are set. If both server values already exist it only
     * resubmits. Otherwise both sides are compressed and uploaded again in two parallel tasks,
     * even when only one side lacks a value.
     */
    public final void uploadImages() {
        if (frontUri != null && backUri != null) {
            if (!TextUtils.isEmpty(uploadedData[0]) && !TextUtils.isEmpty(uploadedData[1])) {
                showLoading();
                submitInfo();
            } else {
                showLoading();

                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Compression runs on the executor thread, not the main thread.
                        File compressedFile = ImageUtils.compressImageToFile(getActivity(), frontUri);
                        if (presenter != null && compressedFile != null) {
                            filePaths[0] = compressedFile.getAbsolutePath();
                            // The compressed path is stored before the upload so buildHostList can
                            // name the file later.
                            presenter.authenticate(getActivity(), filePaths[0], new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    try {
                                        // Each successful upload calls submitInfo. Whichever
                                        // finishes first sees the other slot empty, so submitInfo
                                        // hides the loading state; the second to finish finds both
                                        // values and sends the request. A parse error is swallowed
                                        // and the loading state stays.
                                        NeedConstruct response = gson.fromJson(result.toString(), NeedConstruct.class);
                                        uploadedData[0] = response.data;
                                        submitInfo();
                                    } catch (Exception e) {
                                    }
                                }
                                @Override
                                public void onFailure(String errorCode, String errorMsg) {
                                    showLoading2(errorMsg);
                                    hideLoading();
                                }
                            });
                        } else {
                            // Posted to the button because this runs on the executor thread and
                            // the views need the main thread.
                            signInButton.post(MechanismRoute.this::hideLoading);
                        }
                    }
                });
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        File compressedFile = ImageUtils.compressImageToFile(getActivity(), backUri);
                        if (presenter != null && compressedFile != null) {
                            filePaths[1] = compressedFile.getAbsolutePath();
                            presenter.authenticate(getActivity(), filePaths[1], new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    try {
                                        NeedConstruct response = gson.fromJson(result.toString(), NeedConstruct.class);
                                        uploadedData[1] = response.data;
                                        submitInfo();
                                    } catch (Exception e) {

                                    }
                                }
                                @Override
                                public void onFailure(String errorCode, String errorMsg) {
                                    showLoading2(errorMsg);
                                    hideLoading();
                                }
                            });
                        } else {
                            signInButton.post(MechanismRoute.this::hideLoading);
                        }
                    }
                });
            }
        }
    }

    /**
     * Guards the request: with either server value empty it only ends the loading state.
     */
    public final void submitInfo() {
        if (!TextUtils.isEmpty(uploadedData[0]) && !TextUtils.isEmpty(uploadedData[1])) {
            ArrayList<FarHost> imageList = buildHostList();
            // Sends both FarHost entries together; on success the dialog is shown, and the loading
            // state ends whatever the outcome.
            presenter.uploadHosts("", "", "", imageList, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        showConfirmDialog();
                    } catch (Exception e) {
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null.
                    showLoading2(""+errorMsg);
                    hideLoading();
                }
            });
        } else {
            hideLoading();
        }
    }

    /**
     * Colours the first occurrence of one resource string inside another. Example: with source "ab
     * XY cd" and target "XY", the index is 3 and the span covers 3 to 5. A missing target leaves
     * the text plain.
     */
    public final void showConfirmDialog() {
        String sourceStr = ImageName.getAppString(R.string.showhowever);
        String targetStr = ImageName.getAppString(R.string.nodcap);
        int keywordStartIndex = sourceStr.indexOf(targetStr);
        SpannableString spannableString = new SpannableString(sourceStr);
        if (keywordStartIndex != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.assistancetruly));
            spannableString.setSpan(colorSpan, keywordStartIndex, keywordStartIndex + targetStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        final CommonDialog d = new CommonDialog.CommonDialogBuilder()
                .setIconResId(R.mipmap.someahead)
                .setTitleText(ImageName.getAppString(R.string.listawareness))
                .setContentText(spannableString)
                .setButtonText(ImageName.getAppString(R.string.manincredible))
                .setCloseButtonVisible(true)
                .setCancelable2(false)
                .build(hostActivity);
        d.setClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int clickId) {
                // The button opens support and sets finishOnResume so the host closes when it
                // resumes; the close icon returns result 12 and finishes the host. Both casts
                // throw ClassCastException unless the host is a FundGrandActivity.
                if (clickId == R.id.tv_dialog_btn1) {
                    new ConfigMenuRouter().openSupportDefault(hostActivity);
                    FundGrandActivity activity = (FundGrandActivity) hostActivity;
                    if (activity != null) {
                        activity.finishOnResume = true;
                    }
                } else if (clickId == R.id.close_btn) {
                    FundGrandActivity activity = (FundGrandActivity) hostActivity;
                    activity.setResult(12);
                    activity.finish();
                }
                // Every click dismisses the dialog, including ids handled by neither branch.
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Disables the button and replaces its label with the spinner until hideLoading runs.
     */
    public void showLoading() {
        loading = true;
        signInButton.setClickable(false);
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }
    /**
     * Ignores the call when the Uri is null or no side was chosen. Clearing the side's server
     * value makes uploadImages upload again. Example: replacing the back after a successful upload
     * sets uploadedData[1] to null, so the next submit takes the upload branch.
     */
    public final void setImageUri(Uri imageUri){
        if (imageUri == null || currentImageView == null) return;
        Glide.with(getActivity()).load(imageUri).into(currentImageView);
        uploadedData[currentSide] = null;
        if (currentSide == 0){
            frontUri = imageUri;
            frontSelected = true;
            cardImageAlpha1.setVisibility(View.VISIBLE);
        }else if (currentSide == 1){
            backUri = imageUri;
            backSelected = true;
            cardBackImageAlpha2.setVisibility(View.VISIBLE);
        }
        refreshSubmitState();
    }
}
