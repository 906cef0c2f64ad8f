/*
 * A fragment where the user picks two images from the gallery or the camera: slot 0 is the front
 * and slot 1 is the back. It uploads both and hands the results to a callback. A tap on a slot
 * records which preview and index the picked image belongs to. onActivityResult then resolves a
 * URI, compresses it and calls onImagePicked, which updates that slot. The button click runs
 * uploadImages, which compresses and uploads each slot on its own background task. Each task's
 * success handler calls submit, and submit only proceeds once both uploadedPaths entries are
 * filled. setUploader and setCallback must be called before the button is used, otherwise the
 * upload stops at once or the result is not delivered.
 */
package establishment.pop.roughly.strange;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.api.ApiClient;
import api.BaseApi;
import app.fragment.base.BaseFragment;
import app.image.loader.ImageLoader;
import callback.OnImageLoadListener;
import logging.Logger;
import app.media.MediaPickerHelper;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import executor.TaskExecutor;
import imaging.ImageUtils;
import callback.Callback2;
import homepage.ClickGuard;
import text.StringDecoder;

import hyh.ph.bn.R;

import java.io.File;
import java.util.ArrayList;

import supposed.character.couch.behind.ImageName;
import supposed.relate.panel.odd.TrueMinor;

import yesterday.fate.able.NeedConstruct;
import yesterday.fate.ideal.lab.PmDeputy;

public class PossiblyMeasurement extends BaseFragment implements View.OnClickListener {
    public TextView signInButton;
    public ProgressBar signInProgress;
    public ImageView backInfoImageView;
    public View backInfoImageAlpha1;
    public RelativeLayout llBackInfoImageView;
    public ImageView backInfoBackImageView;
    public View backInfoBackImageAlpha2;
    public RelativeLayout llBackInfoBackImageView;

    public MediaPickerHelper imagePicker;
    public ImageView currentImageView;

    /**
     * Set only by onImagePicked and cleared by reset. The upload button is enabled only while both
     * are true.
     */
    public boolean frontSelected = false;
    public boolean backSelected = false;

    public ApiClient uploader;
    public Callback2<ArrayList<TrueMinor>> callback;

    /**
     * Passed to the callback with the file list, and embedded in each entry's fileType string.
     */
    public int uploadType = 0;
    /**
     * Index 0 is the front and index 1 is the back. Each entry holds the absolute path of the
     * compressed file, written on the worker thread just before its upload starts.
     */
    public String[] localPaths = new String[2];
    /**
     * Holds the response data for each slot's upload. onImagePicked clears a slot's entry, so a
     * newly picked image is always uploaded again.
     */
    public String[] uploadedPaths = new String[2];

    /**
     * Chosen in onClick before the picker opens, and read later when the picked image comes back.
     */
    public int currentIndex = 0;
    public Uri frontUri = null;
    public Uri backUri = null;

    public void setUploadType(int type) {
        this.uploadType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.insteadinquiry;
    }

    @Override
    public void initView() {
        signInButton = rootView.findViewById(R.id.sign_in_button);
        signInProgress = rootView.findViewById(R.id.sign_in_progress);
        backInfoImageView = rootView.findViewById(R.id.backinfo_image_view);
        backInfoImageAlpha1 = rootView.findViewById(R.id.backinfo_image_alpha_1);
        llBackInfoImageView = rootView.findViewById(R.id.ll_backinfo_image_view);
        backInfoBackImageView = rootView.findViewById(R.id.backinfo_back_image_view);
        backInfoBackImageAlpha2 = rootView.findViewById(R.id.backinfo_back_image_alpha_2);
        llBackInfoBackImageView = rootView.findViewById(R.id.ll_backinfo_back_image_view);
        // The same placeholder bitmaps are restored by reset.
        backInfoImageView.setImageBitmap(ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.ul_kyc_backinfo1));
        backInfoBackImageView.setImageBitmap(ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.ul_kyc_backinfo2));
        signInButton.setOnClickListener(this);
        llBackInfoImageView.setOnClickListener(this);
        llBackInfoBackImageView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        imagePicker = new MediaPickerHelper(getActivity(), this);
        // Neither slot is selected yet, so the button starts disabled. This relies on signInButton
        // having been found in initView.
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        // When offline, every tap, picker taps included, only shows a message.
        if (!NetworkUtils.checkActivityNetwork()) {
            showLoading2(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }

        if (ClickGuard.isFastClick()) return;

        int id = v.getId();
        if (id == R.id.sign_in_button) {
            try {
                uploadImages();
            } catch (Exception ignored) {
            }
        } else if (id == R.id.ll_backinfo_image_view) {
            // The picked image arrives asynchronously, so the target view and slot index are
            // stored now for onImagePicked to use.
            currentImageView = backInfoImageView;
            currentIndex = 0;
            if (imagePicker != null) {
                imagePicker.showPermissionDialog();
            }
        } else if (id == R.id.ll_backinfo_back_image_view) {
            currentImageView = backInfoBackImageView;
            currentIndex = 1;
            if (imagePicker != null) {
                imagePicker.showPermissionDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the picker can continue once the permission dialog it opened gets an
        // answer.
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and any earlier image in the slot is kept.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // picked from the gallery
            case 3:
                try {
                    Uri resultUri;
                    // With an intent, its data URI is used directly. Otherwise a resolved path is
                    // tried, then the stored camera path. If neither exists on disk, the camera
                    // path is cleared and nothing changes.
                    if (data != null) {
                        resultUri = data.getData();
                    } else {
                        String path = imagePicker.resolveFilePath(data);
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            path = imagePicker.cameraFilePath;
                            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                                imagePicker.cameraFilePath = null;
                                return;
                            }
                        }
                        resultUri = Uri.fromFile(new File(path));
                    }
                    // A URI containing a fixed marker string is refused with a message and never
                    // compressed.
                    if (resultUri.toString().contains(StringDecoder.decode("", ""))) {
                        showLoading2(ImageName.getAppString(R.string.aircraftannual));
                        return;
                    }
                    // Both outcomes pass the URI given to the listener on to onImagePicked, so a
                    // failed compression still updates the slot with whatever URI the listener
                    // reports.
                    ImageUtils.compressImageAsync(hostActivity, resultUri, new OnImageLoadListener() {
                        @Override
                        public void onSuccess(Uri uri) {
                            applyPickedImage(PossiblyMeasurement.this, uri);
                        }

                        @Override
                        public void onError(Throwable e, Uri uri) {
                            applyPickedImage(PossiblyMeasurement.this, uri);
                        }
                    });
                } catch (Exception ignored) {
                }
                break;
            // taken with the camera
            case 4:
                try {
                    Uri resultUri = null;
                    // On API 29 and above the picker's photoUri is used. Below that, the path is
                    // resolved the same way as in the gallery case.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (imagePicker.photoUri != null) resultUri = imagePicker.photoUri;
                    } else {
                        String path = imagePicker.resolveFilePath(data);
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            path = imagePicker.cameraFilePath;
                            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                                imagePicker.cameraFilePath = null;
                                return;
                            }
                        }
                        resultUri = Uri.fromFile(new File(path));
                    }

                    ImageUtils.compressImageAsync(hostActivity, resultUri, new OnImageLoadListener() {
                        @Override
                        public void onSuccess(Uri uri) {
                            applyPickedImage(PossiblyMeasurement.this, uri);
                        }

                        @Override
                        public void onError(Throwable e, Uri uri) {
                            applyPickedImage(PossiblyMeasurement.this, uri);
                        }
                    });
                } catch (Exception ignored) {
                }
                break;
        }
    }

    public final void onImagePicked(Uri imageUri) {
        // A null URI, or a result arriving with no slot tapped first, is dropped.
        if (imageUri == null || currentImageView == null) return;
        Glide.with(getActivity()).load(imageUri).into(currentImageView);
        // Clearing the slot's uploaded value makes uploadImages upload this image instead of
        // reusing the old result.
        uploadedPaths[currentIndex] = null;
        if (currentIndex == 0) {
            this.frontUri = imageUri;
            frontSelected = true;
            backInfoImageAlpha1.setVisibility(View.VISIBLE);
        } else if (currentIndex == 1) {
            this.backUri = imageUri;
            backSelected = true;
            backInfoBackImageAlpha2.setVisibility(View.VISIBLE);
        }
        updateButtonState();
    }

    /**
     * Both slots must be selected. Example: after only the front is picked, the button stays
     * unclickable with the disabled background.
     */
    public void updateButtonState() {
        if (frontSelected && backSelected) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    public final void uploadImages() {
        // Both images must be picked before anything is uploaded.
        if (this.frontUri == null || this.backUri == null) return;

        boolean frontUploaded = !TextUtils.isEmpty(uploadedPaths[0]);
        boolean backUploaded = !TextUtils.isEmpty(uploadedPaths[1]);
        // If both slots already hold upload results, for example after a second click, they are
        // submitted again without re-uploading. If only one slot has a result, both are compressed
        // and uploaded again.
        if (frontUploaded && backUploaded) {
            startLoading();
            submit();
            return;
        }

        // These log the paths from any earlier run, which are still null on the first click.
        Logger.log(tag, StringDecoder.decode("", "") + localPaths[0]);
        Logger.log(tag, StringDecoder.decode("", "") + localPaths[1]);

        startLoading();

        // Front and back upload on independent tasks in no fixed order. Each one calls submit on
        // success, and submit returns early until the other slot is filled. Example: the front
        // finishes first, submit sees uploadedPaths[1] empty and returns with the spinner still
        // shown. Then the back finishes, and both are filled, so the list is delivered.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File frontFile = ImageUtils.compressImageToFile(getActivity(), frontUri);
                // Compression runs on the worker thread, so stopping the spinner is posted to the
                // UI thread through the button.
                if (uploader == null || frontFile == null) {
                    signInButton.post(PossiblyMeasurement.this::stopLoading);
                    return;
                }
                localPaths[0] = frontFile.getAbsolutePath();
                uploader.authenticate(getActivity(), localPaths[0], new ResultCallback() {
                    @Override
                    public void onSuccess(Object payload) {
                        try {
                            // The payload's string form is parsed as JSON, and its data field
                            // becomes the stored upload result for this slot.
                            NeedConstruct response = BaseApi.gson.fromJson(payload.toString(), NeedConstruct.class);
                            uploadedPaths[0] = response.data;
                            triggerSubmit(PossiblyMeasurement.this);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(String status, String message) {
                        // A failure on either slot stops the spinner and shows the message. A
                        // result already stored for the other slot is kept for the next click.
                        stopLoading();
                        showLoading2(message);
                    }
                });
            }
        });

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File backFile = ImageUtils.compressImageToFile(getActivity(), backUri);
                if (uploader == null || backFile == null) {
                    signInButton.post(PossiblyMeasurement.this::stopLoading);
                    return;
                }
                localPaths[1] = backFile.getAbsolutePath();
                uploader.authenticate(getActivity(), localPaths[1], new ResultCallback() {
                    @Override
                    public void onSuccess(Object payload) {
                        try {
                            NeedConstruct response = BaseApi.gson.fromJson(payload.toString(), NeedConstruct.class);
                            uploadedPaths[1] = response.data;
                            triggerSubmit(PossiblyMeasurement.this);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(String status, String message) {
                        stopLoading();
                        showLoading2(message);
                    }
                });
            }
        });
    }

    // Hands the files on once both images have been uploaded.
    public final void submit() {
        // This guard is what lets each upload callback call submit safely: only the call that
        // finds both slots filled goes on.
        if (TextUtils.isEmpty(uploadedPaths[0]) || TextUtils.isEmpty(uploadedPaths[1])) return;
        stopLoading();
        ArrayList<TrueMinor> files = buildUploadList();
        if (this.callback != null) {
            // The callback receives both entries together with uploadType.
            callback.accept(files, this.uploadType);
        } else {
            showLoading2(StringDecoder.decode("", ""));
        }
    }

    /**
     * Builds one entry per slot in index order. fileName is the compressed local file's name and
     * filePath is that slot's upload result. This depends on the localPaths entries being set,
     * which each upload task does before its upload can succeed.
     */
    public ArrayList<TrueMinor> buildUploadList() {
        ArrayList<TrueMinor> files = new ArrayList<TrueMinor>();
        for (int i = 0; i < localPaths.length; i++) {
            File file = new File(localPaths[i]);
            TrueMinor uploadFile = new TrueMinor();
            uploadFile.fileName = file.getName();
            uploadFile.filePath = uploadedPaths[i];
            if (i == 0) {
                // fileType is a slot-specific prefix, then uploadType, then a slot-specific
                // suffix. Example: with uploadType 2 the entry reads prefix, "2", suffix.
                uploadFile.fileType = StringDecoder.decode("", "") + uploadType + StringDecoder.decode("", "");
            } else if (i == 1) {
                uploadFile.fileType = StringDecoder.decode("", "") + uploadType + StringDecoder.decode("", "");
            }
            files.add(uploadFile);
        }
        return files;
    }

    public void setUploader(ApiClient helper) {
        this.uploader = helper;
    }

    public void setCallback(Callback2<ArrayList<TrueMinor>> callback) {
        this.callback = callback;
    }

    public void startLoading() {
        // Disables the button and replaces its label with the spinner while uploads run.
        signInButton.setClickable(false);
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }

    public void stopLoading() {
        // Guarded so a late upload callback does nothing if the view was never bound.
        if (signInButton != null) {
            signInButton.setClickable(true);
            signInProgress.setVisibility(View.INVISIBLE);
            signInButton.setText(ImageName.getAppString(R.string.violatecompose));
        }
    }

    /**
     * Returns both slots to the unpicked state: the flags are cleared, the placeholders and hidden
     * overlays are restored, and both local and uploaded paths are emptied.
     */
    public void reset() {
        frontSelected = false;
        backSelected = false;
        backInfoImageView.setImageBitmap(
                ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.ul_kyc_backinfo1)
        );
        backInfoBackImageView.setImageBitmap(
                ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.ul_kyc_backinfo2)
        );
        backInfoImageAlpha1.setVisibility(View.GONE);
        backInfoBackImageAlpha2.setVisibility(View.GONE);

        localPaths[0] = null;
        localPaths[1] = null;
        uploadedPaths[0] = null;
        uploadedPaths[1] = null;
    }

    /**
     * Static entry points used by the anonymous callbacks to reach this instance's submit and
     * onImagePicked.
     */
    public static void triggerSubmit(PossiblyMeasurement pm) {
        pm.submit();
    }

    public static void applyPickedImage(PossiblyMeasurement pm, Uri uri) {
        pm.onImagePicked(uri);
    }
}
