/*
 * Collects a feedback submission made of a chosen type, text of up to 200 characters and up to
 * three images, and sends it through ApiClient.uploadImages. Images reach selectedImagePaths and
 * the BuryAbility picker together, from an intent extra, a gallery pick or the camera, and they
 * leave both together when removed in the picker or on the preview screen. submit builds its
 * upload only from that list. Feedback types are cached as JSON in GTConfig: setupTypeSelector
 * refreshes the cache from the server and reads it again on each tap of the type field. The
 * submitting flag blocks a second upload until a callback clears it, and the title-bar badge
 * follows badgeCount, which is reloaded on every resume.
 */
package morning.strike.odd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.GTConfig;
import com.libs.base.PermissionUtil;

import app.callback3.ItemActionListener;
import app.remote.api.ApiClient;
import app.history.BaseActivity;
import app.net2.ResultCallback;
import text.StringDecoder;
import imaging.ImageUtils;
import homepage.KeyboardHeightWatcher;
import app.ui2.ButtonClickListener;
import callback.OnImageLoadListener;
import logging.Logger;
import app.network.NetworkUtils;
import permission.PermissionStatus;
import ui.popup2.PopupListDialog;
import app.sheet.ActionSheetDialog;

import cookie.climate.organic.ReferRun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.track.SoupComedyActivity;
import supposed.relate.suppose.train.BuryAbility;

/**
 * 反馈中心
 */
public class BelongPinkActivity extends BaseActivity implements TextWatcher {
    // 图片路径的 extra key
    public static final String extraPathKey = StringDecoder.decode("", "");
    /**
     * Tag passed to Logger in submit and saveBitmapToFile.
     */
    public final String logTag = StringDecoder.decode("", "");
    /**
     * Paths that submit turns into upload files. The initial capacity of 3 matches the picker's
     * max count and the size checks in onActivityResult, but it is not a limit: an ArrayList still
     * grows past it.
     */
    public final ArrayList<String> selectedImagePaths = new ArrayList<>(3);
    /**
     * Set just before an upload starts and cleared in both upload callbacks, so a tap while a
     * request is in flight only logs.
     */
    public boolean submitting = false;
    public EditText contentInput;
    public TextView wordCountText;
    public BuryAbility imagePicker;
    public TextView submitButton;
    /**
     * Below API 29 the camera writes to this path. After a camera result it briefly holds the
     * compressed path and is cleared once that path is added.
     */
    public String cameraImagePath;
    /**
     * Camera output target on API 29 and above. The camera branch of onActivityResult runs only
     * when this is non-null.
     */
    public Uri cameraImageUri;
    public ApiClient feedbackPresenter = new ApiClient();
    /**
     * Seeded from an intent extra and overwritten with the server count on each resume. Any value
     * above zero shows the badge.
     */
    public int badgeCount = 0;
    public View badgeView;
    /**
     * Rebuilt from the cached type JSON on every tap of the type field. Each entry holds a
     * selected flag, the type key and its label.
     */
    public EstablishmentOccupy typeOptions = new EstablishmentOccupy();
    public TextView typeText;
    /**
     * Empty until a type is picked. submit refuses to send while it is empty and passes it through
     * Integer.parseInt, so the chosen key must be numeric text.
     */
    public String selectedTypeId = "";
    /**
     * Created lazily by pickImage or takePhotoWithPermission. Permission results reach it only
     * after it exists.
     */
    public PermissionUtil permissionUtil;
    public View paddingView;
    public ScrollView scrollView;
    public CommonDialog2 resultDialog;

    /**
     * Shown when a permission is marked permanently denied. Both buttons finish this screen, and
     * the positive one first opens the app settings page.
     */
    public final void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this).setMessage(StringDecoder.decode("", "")).setPositiveButton(ImageName.getAppString(R.string.enginenice), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtil.openAppSettings(BelongPinkActivity.this);
                BelongPinkActivity.this.finish();
            }
        }).setNegativeButton(ImageName.getAppString(R.string.differentbehind), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                BelongPinkActivity.this.finish();
            }
        }).create().show();
    }

    @Override
    public int getLayoutView() {
        return R.layout.leadershiplow;
    }

    @Override
    public void initLayoutView() {
        // Defaults to 0, so the badge stays hidden until the server reports a count.
        this.badgeCount = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        this.imagePicker = (BuryAbility) findViewById(R.id.piv_add_photo);
        this.contentInput = (EditText) findViewById(R.id.et_content);
        this.wordCountText = (TextView) findViewById(R.id.tv_word_count);
        this.typeText = (TextView) findViewById(R.id.tv_select_type);
        this.submitButton = (TextView) findViewById(R.id.tv_submit);
        this.paddingView = findViewById(R.id.tv_padding);
        // The activity's own onClick routes this button to submit.
        this.submitButton.setOnClickListener(this);
        this.scrollView = (ScrollView) findViewById(R.id.feedback_scroll_view);
        this.mTitleBar.setAppTitle(R.string.fiftyside);
        this.mTitleBar.setRightResource(R.string.supposeignore);
        this.mTitleBar.rightButton.setTextColorValue(getResources().getColor(R.color.farbelief), getResources().getColor(R.color.weeklycombination));
        this.mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    BelongPinkActivity.this.onBackPressed();
                } else if (id == R.id.title_right_btn) {
                    // Opens the same screen that a successful submit opens, but with argument 0
                    // instead of 1.
                    ActivityManager.startDisplayKnowActivity(BelongPinkActivity.this, 0);
                }
            }
        });
        // The badge view is looked up through the title bar's root view, not through this layout.
        this.badgeView = this.mTitleBar.getRootView().findViewById(R.id.badge);
        // The 200-character cap here is the same number shown as the limit in the counter, so the
        // counter cannot pass its maximum.
        this.contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        this.contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars, the same unit LengthFilter counts. For example, 12 typed
                // characters format as 12 against 200.
                int cnt = s.toString().length();
                BelongPinkActivity.this.wordCountText.setText(String.format(Locale.getDefault(), StringDecoder.decode("", ""), Integer.valueOf(cnt), 200));
            }
        });
        this.imagePicker.setMaxCount(3);
        this.imagePicker.setOnPickImageListener(new BuryAbility.PickImageListener() {
            @Override
            public void onRemove(BuryAbility imagePickerView, ReferRun viewHolder, String path) {
                // ArrayList.remove drops only the first matching path, keeping the list in step
                // with the single picker entry that was removed.
                BelongPinkActivity.this.selectedImagePaths.remove(path);
            }

            @Override
            public void onPreview(BuryAbility view, int pos) {
                Intent intent = new Intent(BelongPinkActivity.this, SoupComedyActivity.class);
                // The preview screen gets a snapshot of the current paths and the tapped position.
                // The paths it deletes come back under request code 24.
                intent.putStringArrayListExtra(StringDecoder.decode("", ""), new ArrayList<>(BelongPinkActivity.this.selectedImagePaths));
                intent.putExtra(StringDecoder.decode("", ""), pos);
                BelongPinkActivity.this.startActivityForResult(intent, 24);
            }

            @Override
            public void onAdd(BuryAbility view) {
                BelongPinkActivity.this.showImageSourceMenu();
            }
        });
        // Also starts the server fetch that refreshes the cached type list.
        setupTypeSelector();
        // Applies the intent-supplied count at once, before the server answers in onResume.
        updateBadgeVisibility();
        // paddingView is visible only while the soft keyboard is reported as shown.
        KeyboardHeightWatcher.observe(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                BelongPinkActivity.this.paddingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                BelongPinkActivity.this.paddingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initViewData() {
        // A caller can preload one image by path. It goes into both the list and the picker so
        // that submit includes it.
        String path = getIntent().getStringExtra(extraPathKey);
        if (!TextUtils.isEmpty(path)) {
            this.selectedImagePaths.add(path);
            this.imagePicker.addImage(path);
        }
        // A second text watcher. The activity's own onTextChanged toggles the submit button's
        // selected state.
        this.contentInput.addTextChangedListener(this);
    }

    /**
     * Offers camera or gallery. Each choice goes through its own permission path before any
     * activity is launched.
     */
    public final void showImageSourceMenu() {
        new ActionSheetDialog(this).setListener(new ActionSheetDialog.Listener() {
            @Override
            public void onTakePhoto(ActionSheetDialog sheetDialog, View view) {
                BelongPinkActivity.this.takePhotoWithPermission();
            }

            @Override
            public void onSelectImg(ActionSheetDialog sheetDialog, View view) {
                BelongPinkActivity.this.pickImage();
            }
        }).show();
    }

    public final void pickImage() {
        // On API 33 and above the gallery intent is launched without a permission request. Below
        // that a request with code 5 runs first, unless the permission is permanently denied, in
        // which case the settings dialog appears.
        if (Build.VERSION.SDK_INT >= 33) {
            Intent intent = ImageUtils.buildMediaStoreIntent();
            this.mContext.startActivityForResult(intent, 22);
        } else if (!PermissionStatus.isPermanentlyDenied(this, StringDecoder.decode("", ""))) {
            if (this.permissionUtil == null) {
                this.permissionUtil = new PermissionUtil();
            }
            this.permissionUtil.requestPermission(this, StringDecoder.decode("", ""), 5, new PermissionUtil.OnRequestPermissionResult() {
                @Override
                public void onRefused() {
                }

                @Override
                public void onGranted() {
                    Intent intent2 = ImageUtils.buildMediaStoreIntent();
                    BelongPinkActivity.this.mContext.startActivityForResult(intent2, 22);
                }
            });
        } else {
            showPermissionDeniedDialog();
        }
    }

    /**
     * Same flow as the pre-33 gallery path, also with request code 5. launchCamera runs only after
     * the grant.
     */
    public final void takePhotoWithPermission() {
        if (!PermissionStatus.isPermanentlyDenied(this, StringDecoder.decode("", ""))) {
            if (this.permissionUtil == null) {
                this.permissionUtil = new PermissionUtil();
            }
            this.permissionUtil.requestPermission(this, StringDecoder.decode("", ""), 5, new PermissionUtil.OnRequestPermissionResult() {
                @Override
                public void onRefused() {
                }

                @Override
                public void onGranted() {
                    BelongPinkActivity.this.launchCamera();
                }
            });
        } else {
            showPermissionDeniedDialog();
        }
    }

    /**
     * On API 29 and above the camera writes to a content Uri, and below that to a temp file path.
     * Any exception while preparing the target or starting the activity leaves the screen
     * unchanged.
     */
    public final void launchCamera() {
        Intent intent = null;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                Uri createFileUri = ImageUtils.createFileUri(this, "");
                this.cameraImageUri = createFileUri;
                intent = ImageUtils.buildUriIntent(createFileUri);
            } else {
                String createImageFile = ImageUtils.createTempFilePath();
                this.cameraImagePath = createImageFile;
                intent = ImageUtils.buildImageIntent(this, createImageFile);
            }
            startActivityForResult(intent, 23);
        } catch (Exception e) {
        }
    }

    /**
     * Fallback used when async compression fails. It decodes a sampled bitmap from the Uri and
     * writes it as JPEG at quality 100 to a new temp path.
     */
    public final String saveBitmapToFile(Uri imageUri) {
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(this, imageUri);
        File file = new File(ImageUtils.createTempFilePath());
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            Logger.error(this.logTag, e);
        }
        return file.getPath();
    }

    public final void setupTypeSelector() {
        this.typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache is read at tap time, so a refresh from fetchFeedbackTypes takes effect
                // on the next tap.
                String typesJson = GTConfig.instance().getRawString(StringDecoder.decode("", ""));
                try {
                    JSONObject jObj = new JSONObject(typesJson);
                    // Clearing first stops entries from piling up across repeated taps.
                    BelongPinkActivity.this.typeOptions.clear();
                    Iterator<String> ite = jObj.keys();
                    while (ite.hasNext()) {
                        String key = ite.next();
                        LapWorried lapWorried = new LapWorried();
                        // Marks the entry whose key matches the current selection, ignoring case.
                        // For example, a selectedTypeId of "2" flags the key "2".
                        lapWorried.putBoolean(StringDecoder.decode("", ""), BelongPinkActivity.this.selectedTypeId.equalsIgnoreCase(key));
                        lapWorried.putString(StringDecoder.decode("", ""), key);
                        lapWorried.putString(StringDecoder.decode("", ""), jObj.optString(key));
                        BelongPinkActivity.this.typeOptions.add(lapWorried);
                    }
                    PopupListDialog popup = new PopupListDialog(BelongPinkActivity.this, ImageName.getAppString(R.string.outsidecap), BelongPinkActivity.this.typeOptions, new ItemActionListener() {
                        @Override
                        public void onItemAction(int type, LapWorried idHolder) {
                            // Keeps the key for submit and shows the label in the type field.
                            BelongPinkActivity.this.selectedTypeId = idHolder.getString(StringDecoder.decode("", ""));
                            BelongPinkActivity.this.typeText.setText(idHolder.getString(StringDecoder.decode("", "")));
                        }
                    });
                    popup.show();
                } catch (JSONException ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        // Runs once per setup. The cache is rewritten only when the server text differs, and a
        // failure leaves the old cache in place.
        this.feedbackPresenter.fetchFeedbackTypes(this, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                JSONObject dataObj = res.optJSONObject(StringDecoder.decode("", ""));
                String oldTypes = GTConfig.instance().getRawString(StringDecoder.decode("", ""));
                // The null check covers the first run, when nothing has been cached yet.
                if (oldTypes == null || !oldTypes.equalsIgnoreCase(dataObj.toString())) {
                    Logger.debug(StringDecoder.decode("", ""));
                    GTConfig.instance().commitString(StringDecoder.decode("", ""), dataObj.toString());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    // 22: 相册选图, 23: 拍照, 24: 预览页删除图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks, photos and previews are ignored.
        if (resultCode == -1) {
            if (requestCode == 22 && data != null) {
                // The cap is checked again when the result arrives. With three images already
                // chosen, the new pick is dropped.
                if (this.selectedImagePaths.size() >= 3) {
                    return;
                }
                final Uri uri = data.getData();
                if (uri != null) {
                    // A Uri containing this marker text triggers a toast and is not added.
                    if (uri.toString().contains(StringDecoder.decode("", ""))) {
                        showToastPopWindow(ImageName.getAppString(R.string.aircraftannual));
                    } else {
                        // Compresses off the main flow. On success the compressed path is added,
                        // and on error the original Uri is saved through saveBitmapToFile instead.
                        ImageUtils.compressImageAsync(this, uri, new OnImageLoadListener() {
                            @Override
                            public void onSuccess(Uri compressedUri) {
                                BelongPinkActivity.this.selectedImagePaths.add(compressedUri.getPath());
                                BelongPinkActivity.this.imagePicker.addImage(compressedUri.getPath());
                            }

                            @Override
                            public void onError(Throwable t, Uri source) {
                                String path = BelongPinkActivity.this.saveBitmapToFile(uri);
                                BelongPinkActivity.this.selectedImagePaths.add(path);
                                BelongPinkActivity.this.imagePicker.addImage(path);
                            }
                        });
                    }
                }
            } else if (requestCode == 23) {
                if (this.selectedImagePaths.size() >= 3) {
                    return;
                }
                if (this.cameraImageUri != null) {
                    ImageUtils.compressImageAsync(this, this.cameraImageUri, new OnImageLoadListener() {
                        @Override
                        public void onSuccess(Uri compressedUri) {
                            // cameraImagePath holds the result only until it is added, then is
                            // reset to null. An empty path adds nothing.
                            BelongPinkActivity.this.cameraImagePath = compressedUri.getPath();
                            if (TextUtils.isEmpty(BelongPinkActivity.this.cameraImagePath)) {
                                return;
                            }
                            BelongPinkActivity.this.selectedImagePaths.add(BelongPinkActivity.this.cameraImagePath);
                            BelongPinkActivity.this.imagePicker.addImage(BelongPinkActivity.this.cameraImagePath);
                            BelongPinkActivity.this.cameraImagePath = null;
                        }

                        @Override
                        public void onError(Throwable t, Uri source) {
                            // Same fallback as the gallery branch, but applied to the camera's
                            // output Uri.
                            BelongPinkActivity.this.cameraImagePath = BelongPinkActivity.this.saveBitmapToFile(BelongPinkActivity.this.cameraImageUri);
                            if (TextUtils.isEmpty(BelongPinkActivity.this.cameraImagePath)) {
                                return;
                            }
                            BelongPinkActivity.this.selectedImagePaths.add(BelongPinkActivity.this.cameraImagePath);
                            BelongPinkActivity.this.imagePicker.addImage(BelongPinkActivity.this.cameraImagePath);
                            BelongPinkActivity.this.cameraImagePath = null;
                        }
                    });
                }
            } else if (requestCode == 24 && data != null) {
                // The preview screen returns the paths the user deleted. They are removed from
                // both the list and the picker so the two stay matched.
                ArrayList<String> deletePathList = data.getStringArrayListExtra(StringDecoder.decode("", ""));
                if (deletePathList == null || deletePathList.isEmpty()) {
                    return;
                }
                this.selectedImagePaths.removeAll(deletePathList);
                this.imagePicker.removeImages(deletePathList);
            }
        }
    }

    public void submit(View view) {
        Logger.info(this.logTag, StringDecoder.decode("", ""));
        // Checks run in this order: network, type, text, then in-flight state. The first failing
        // check shows its message and stops.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastPopWindow(ImageName.getAppString(R.string.voicesummer));
            return;
        }
        if (TextUtils.isEmpty(this.selectedTypeId)) {
            showToastPopWindow(ImageName.getAppString(R.string.outsidecap));
            return;
        }
        String content = this.contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastPopWindow(ImageName.getAppString(R.string.remarkablelegitimate));
        } else if (this.submitting) {
            Logger.info(this.logTag, StringDecoder.decode("", ""));
        } else {
            this.submitting = true;
            // toFileList returns null when no images are selected, so uploadImages then receives
            // null rather than an empty list.
            List<File> fileList = toFileList(new ArrayList<>(this.selectedImagePaths));
            Logger.info(this.logTag, StringDecoder.decode("", ""));
            showLoading();
            this.feedbackPresenter.uploadImages(this, content, Integer.parseInt(this.selectedTypeId), "", fileList, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object res) {
                    BelongPinkActivity.this.hideLoading();
                    CommonDialog2.DialogBuilder dialogBuilder = new CommonDialog2.DialogBuilder();
                    dialogBuilder.setIcon(R.mipmap.derivefront);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setTitle(ImageName.getAppString(R.string.therapydistribute));
                    dialogBuilder.setMessage(ImageName.getAppString(R.string.indicatesinger));
                    dialogBuilder.setButtonText(ImageName.getAppString(R.string.spaceanticipate));
                    BelongPinkActivity belongPinkActivity = BelongPinkActivity.this;
                    // The dialog cannot be cancelled. Its first button dismisses it, opens the
                    // follow-up screen with argument 1 and finishes this activity.
                    belongPinkActivity.resultDialog = dialogBuilder.build(belongPinkActivity);
                    BelongPinkActivity.this.resultDialog.setButtonClickListener(new ButtonClickListener() {
                        @Override
                        public void onButtonClick(int id) {
                            if (id == R.id.tv_dialog_btn1) {
                                BelongPinkActivity.this.resultDialog.dismiss();
                                ActivityManager.startDisplayKnowActivity(BelongPinkActivity.this, 1);
                                BelongPinkActivity.this.finish();
                            }
                        }
                    });
                    BelongPinkActivity.this.resultDialog.setCancelable(false);
                    BelongPinkActivity.this.resultDialog.show();
                    // Cleared after the dialog is shown. The failure path also clears it, so the
                    // user can retry.
                    BelongPinkActivity.this.submitting = false;
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    BelongPinkActivity.this.hideLoading();
                    BelongPinkActivity.this.showToastPopWindow(errorMsg);
                    BelongPinkActivity.this.submitting = false;
                }
            });
        }
    }

    /**
     * Returns null for a null or empty input and skips empty paths. For example, ["a.jpg", ""]
     * gives one File.
     */
    public final List<File> toFileList(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        List<File> result = new ArrayList<>();
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                result.add(new File(path));
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded so that PermissionUtil can call onGranted or onRefused.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissionUtil != null) {
            this.permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume updates the badge after the user returns from the screen
        // opened by the right title button.
        fetchBadgeCount();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The submit button looks selected only while the text is non-empty. It is a visual state;
        // submit still checks the text itself.
        if (s.length() > 0) {
            this.submitButton.setSelected(true);
        } else {
            this.submitButton.setSelected(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public final void fetchBadgeCount() {
        this.feedbackPresenter.requestBadgeCount(this, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                // A missing field reads as 0 through optInt, which hides the badge.
                BelongPinkActivity.this.badgeCount = res.optInt(StringDecoder.decode("", ""));
                BelongPinkActivity.this.updateBadgeVisibility();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    public final void updateBadgeVisibility() {
        if (this.badgeCount > 0) {
            this.badgeView.setVisibility(View.VISIBLE);
        } else {
            this.badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Every click routed to the activity submits. Among the views shown here, only the submit
     * button is given this listener.
     */
    @Override
    public void onClick(View view) {
        submit(view);
    }
}
