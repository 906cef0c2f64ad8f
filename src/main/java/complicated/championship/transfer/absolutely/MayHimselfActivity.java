/*
 * Shows a settings screen that loads three values and a mode flag through SettingsApi, then
 * displays them either as read-only summaries or as an editable form, and sends edits back.
 * requestData fetches the data, and bindJsonData fills the inputs, snapshots them into the
 * savedValue fields and picks the starting panel from resultMode. setFormVisible switches panels
 * and sets the editing flag that submitForm and updateSubmitButton read. itemCheck1 saves the mode
 * at once through saveCheckState, while itemCheck2 is only sent with the form. resultMode is
 * handed back to the caller when the screen closes by the back key or the left title button.
 */
package complicated.championship.transfer.absolutely;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import app.ui.util.ActionHelper;
import api.SettingsApi;
import app.history.BaseActivity;
import com.base.common.CommonDialog2;
import app.ui2.LoadingDialog;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.util.number.NumberUtils;
import app.search.SearchInputWatcher;
import app.theme.ThemeManager;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cotton.budget.bring.possibly.GrabFrench;

import hyh.ph.bn.R;

import text.StringDecoder;

import org.json.JSONObject;

import round.inside.pop.ExecutiveFlesh;
import round.inside.track.player.ImaginationLegend;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.LoveHerself;

public class MayHimselfActivity extends BaseActivity {

    public GrabFrench valueView1;

    public GrabFrench valueView2;

    public GrabFrench valueView3;

    public ExecutiveFlesh titleView1;

    public ExecutiveFlesh titleView2;

    public ExecutiveFlesh titleView3;

    public ExecutiveFlesh summaryView1;

    public ExecutiveFlesh summaryView2;

    public ExecutiveFlesh summaryView3;

    public ImaginationLegend itemCheck1;

    public ImaginationLegend itemCheck2;

    public View contentLayout1;

    public View contentLayout2;

    public ExecutiveFlesh submitView;

    public SettingsApi settingsApi;

    public CommonDialog2 tipDialog;

    /**
     * True while the editable panel contentLayout2 is shown; only setFormVisible changes it.
     */
    public boolean editing = false;

    /**
     * Mode as last confirmed: the callbacks and refreshSummaryViews set 2 when the option is
     * checked and 1 when not, while bindJsonData copies the raw number from the response.
     * updateSubmitButton compares it with itemCheck2.
     */
    public int currentMode;

    /**
     * Mode returned to the caller by finishWithResult. It starts from the intent extra, defaulting
     * to 0, and becomes 1 or 2 after any successful save.
     */
    public int resultMode;

    /**
     * Snapshots of the three inputs as last loaded or saved; updateSubmitButton keeps submit
     * disabled while the inputs still equal them.
     */
    public String savedValue1;

    public String savedValue2;

    public String savedValue3;

    /**
     * True between showLoading and hideLoading; submitForm ignores taps meanwhile.
     */
    public boolean loading = false;

    public ProgressBar progressBar;

    public LoveHerself netErrorLayout;

    public View animLayout;

    /**
     * The left button closes the screen the same way as the back key, so the caller still receives
     * resultMode.
     */
    private void onTitleButtonClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            finishWithResult();
        } else if (btnId == R.id.title_right_btn) {
            ActivityManager.startMentionIngredientActivity(this);
        }
    }

    /**
     * The dialog is built on whatever activity AppActivities reports as current, not necessarily
     * this one; when that is null nothing is shown and tipDialog keeps its previous value.
     */
    public final void showTipDialog(final String title, final String content) {
        CommonDialog2.Builder params = new CommonDialog2.Builder();
        params.setTitle(title);
        params.setContent(content);
        params.setButtonText(ImageName.getAppString(R.string.staketop));
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null) {
            tipDialog = params.create(activity);
            tipDialog.show();
        }
    }

    /**
     * Sends itemCheck1's new state right away and treats itemCheck2 as the last confirmed state.
     * On success itemCheck2 is moved to match; on failure itemCheck1 is put back to match
     * itemCheck2. Example: itemCheck2 unchecked, the user checks itemCheck1, the request fails, so
     * itemCheck1 is unchecked again and both modes become 1.
     */
    public final void saveCheckState() {
        // The non-cancelable dialog blocks further taps until a callback dismisses it.
        LoadingDialog.showNonCancelable(mContext);
        settingsApi.checkMode(MayHimselfActivity.this, itemCheck1.isChecked(), new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                LoadingDialog.dismissCurrent();
                if (itemCheck1.isChecked()) {
                    currentMode = resultMode = 2;
                } else {
                    currentMode = resultMode = 1;
                }
                // Changing itemCheck2 fires its checked-change listener, which reruns
                // updateSubmitButton.
                itemCheck2.setChecked(itemCheck1.isChecked());
                showToastPopWindow(ImageName.getAppString(R.string.windlake));
            }

            @Override
            public void onFailure(String code, String message) {
                LoadingDialog.dismissCurrent();
                itemCheck1.setChecked(itemCheck2.isChecked());
                if (itemCheck1.isChecked()) {
                    currentMode = resultMode = 2;
                } else {
                    currentMode = resultMode = 1;
                }
                showToastPopWindow(message);
            }
        });
    }

    /**
     * When the network check fails the error view stays visible. Otherwise the loading animation
     * replaces it until a requestData callback hides the animation again.
     */
    public void errorClick(View v) {
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        requestData();
    }

    @Override
    public void hideLoading() {
        // Restores the label cleared by showLoading; after a successful submit,
        // setFormVisible(false) then replaces it with the summary-mode label.
        progressBar.setVisibility(View.INVISIBLE);
        submitView.setText(ImageName.getAppString(R.string.dialoguegrandfather));
        loading = false;
    }

    @Override
    public int getLayoutView() {
        return R.layout.coffeecomplicated;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.sandinfection);
        mTitleBar.setRightResource(0, R.string.impossiblehearing);
        mTitleBar.rightBtn.setColorValue(ThemeManager.getInstance().linkColor, ThemeManager.getInstance().linkColor);
        mTitleBar.setBtnClickListener(btnId -> onTitleButtonClick(btnId));
        valueView1 = (GrabFrench) findViewById(R.id.tv_item_value_1);
        valueView2 = (GrabFrench) findViewById(R.id.tv_item_value_2);
        valueView3 = (GrabFrench) findViewById(R.id.tv_item_value_3);
        titleView1 = (ExecutiveFlesh) findViewById(R.id.tv_item_title_1);
        titleView2 = (ExecutiveFlesh) findViewById(R.id.tv_item_title_2);
        titleView3 = (ExecutiveFlesh) findViewById(R.id.tv_item_title_3);
        summaryView1 = (ExecutiveFlesh) findViewById(R.id.tv_item_title1_1);
        summaryView2 = (ExecutiveFlesh) findViewById(R.id.tv_item_title1_2);
        summaryView3 = (ExecutiveFlesh) findViewById(R.id.tv_item_title1_3);
        itemCheck1 = (ImaginationLegend) findViewById(R.id.tv_item_check1);
        itemCheck2 = (ImaginationLegend) findViewById(R.id.tv_item_check2);
        contentLayout1 = findViewById(R.id.content_layout1);
        contentLayout2 = findViewById(R.id.content_layout2);
        progressBar = (ProgressBar) findViewById(R.id.sign_in_progress);
        submitView = (ExecutiveFlesh) findViewById(R.id.tv_submit);
        animLayout = findViewById(R.id.animLayout);
        netErrorLayout = (LoveHerself) findViewById(R.id.net_error_layout);
        // A tap on any of the three titles opens a dialog with that item's own title and text.
        submitView.setOnClickListener(v -> submitForm());
        titleView1.setOnClickListener(v -> showTipDialog(ImageName.getAppString(R.string.passagemajor), ImageName.getAppString(R.string.tendinsight)));
        titleView2.setOnClickListener(v -> showTipDialog(ImageName.getAppString(R.string.groceryrecall), ImageName.getAppString(R.string.creativekick)));
        titleView3.setOnClickListener(v -> showTipDialog(ImageName.getAppString(R.string.sophisticatedtrue), ImageName.getAppString(R.string.deliverselection)));
        // 点击重试
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
        // 监听，输入框变化，如果改变，提交按钮为可点击
        SearchInputWatcher.attachWithHandler(valueView1, 0, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages with this what value lead to a refresh of the submit button; the
                // others get the default Handler handling.
                if (msg.what == 100302) {
                    updateSubmitButton();
                }
            }
        });
        SearchInputWatcher.attachWithHandler(valueView1, 0, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302) {
                    updateSubmitButton();
                }
            }
        });
        SearchInputWatcher.attachWithHandler(valueView2, 0, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302) {
                    updateSubmitButton();
                }
            }
        });
        SearchInputWatcher.attachWithHandler(valueView3, 0, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302) {
                    updateSubmitButton();
                }
            }
        });
        // A click listener, not a checked-change listener, so saveCheckState runs only on user
        // taps and not when code sets itemCheck1 in bindJsonData or the callbacks.
        itemCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCheckState();
            }
        });
        // A checked-change listener, so changes made by code also refresh the submit button.
        itemCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitButton();
            }
        });
        setDealTouchEvent(false);
    }

    @Override
    public void initViewData() {
        settingsApi = new SettingsApi(mContext);
        valueView3.setDigits(15, 12, 0);
        valueView1.setDigits(3, 3, 0);
        valueView2.setDigits(3, 3, 0);
        // Must follow the settingsApi assignment above, since requestData calls it.
        requestData();
    }

    @Override
    public void setActivityParam() {
        if (getIntent() != null) {
            // With no extra the mode is 0, which makes bindJsonData open the form directly.
            currentMode = resultMode = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The label is emptied so the progress bar shows in the button's place.
        submitView.setText("");
        loading = true;
    }

    /**
     * In summary mode the button stays active because a tap only opens the form. In edit mode it
     * is disabled when any input is empty, or when all three equal their snapshots and the
     * checkbox agrees with currentMode.
     */
    public final void updateSubmitButton() {
        if (!editing) {
            submitView.setClickable(true);
            submitView.setBackgroundResource(R.drawable.technicalperception);
            return;
        }
        String level = valueView1.getText().toString();
        String experience = valueView2.getText().toString();
        String desc = valueView3.getText().toString();
        if (TextUtils.isEmpty(level) || TextUtils.isEmpty(experience) || TextUtils.isEmpty(desc)) {
            submitView.setClickable(false);
            submitView.setBackgroundResource(R.drawable.dustvillage);
        } else {
            // 有值
            if (savedValue1.equals(level) && savedValue2.equals(experience) && savedValue3.equals(desc) && currentMode == 2 == itemCheck2.isChecked()) {
                submitView.setClickable(false);
                submitView.setBackgroundResource(R.drawable.dustvillage);
            } else {
                submitView.setClickable(true);
                submitView.setBackgroundResource(R.drawable.technicalperception);
            }
        }
    }

    /**
     * The first tap in summary mode only opens the form; later taps validate and submit. The
     * throttle check and the loading flag drop repeated taps.
     */
    public final void submitForm() {
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (loading) {
            return;
        }
        // 先显示表单数据，再刷新
        if (!editing) {
            setFormVisible(true);
            updateSubmitButton();
            return;
        }
        String strDegree = valueView1.getStrValue();
        // The first value may be empty; if given it must lie in 110 to 550 inclusive, so "100" is
        // rejected and "110" passes.
        if (!TextUtils.isEmpty(strDegree)) {
            int degree = NumberUtils.parseInt(strDegree);
            if (degree < 110 || degree > 550) {
                showToastPopWindow(ImageName.getAppString(R.string.adultbadly));
                return;
            }
        }
        String strExperience = valueView2.getStrValue();
        if (TextUtils.isEmpty(strExperience)) {
            showToastPopWindow(ImageName.getAppString(R.string.establishmentinterpretation));
            return;
        }
        // The second value is required and must lie in 1 to 100 inclusive; empty and out-of-range
        // input share one message.
        int experience = NumberUtils.parseInt(strExperience);
        if (experience < 1 || experience > 100) {
            showToastPopWindow(ImageName.getAppString(R.string.establishmentinterpretation));
            return;
        }
        String desc = valueView3.getStrValue();
        if (TextUtils.isEmpty(desc)) {
            showToastPopWindow(ImageName.getAppString(R.string.screenstaff));
            return;
        }
        // 检查无误
        if (mTitleBar != null) {
            hideKeyboard(mTitleBar.getWindowToken());
        }
        // The request is only sent once every check above has passed.
        showLoading();
        settingsApi.fetchWithFlag(mContext, strDegree, strExperience, desc, itemCheck2.isChecked(), new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                GTConfig.instance().setFlagFor(StringDecoder.decode("", ""), false);
                hideLoading();
                // Runs before setFormVisible(false) so the summary panel shows the new values and
                // the snapshots become the new baseline.
                refreshSummaryViews();
                setFormVisible(false);
                // refreshSummaryViews already set currentMode; this also sets resultMode so the
                // caller receives the saved mode.
                if (itemCheck2.isChecked()) {
                    currentMode = resultMode = 2;
                } else {
                    currentMode = resultMode = 1;
                }
                showToastPopWindow(ImageName.getAppString(R.string.heyhotel));
            }

            @Override
            public void onFailure(String code, String message) {
                // On failure the form stays open with the entered values, so the user can retry.
                hideLoading();
                showToastPopWindow(message);
            }
        });
    }

    /**
     * Each field is copied only when its key is present and not null, so missing keys leave the
     * current text. The snapshots are taken either way, even when data is null.
     */
    public final void bindJsonData(JSONObject data) {
        if (data != null) {
            if (!data.isNull(StringDecoder.decode("", ""))) {
                valueView1.setText(data.optString(StringDecoder.decode("", "")));
                summaryView1.setText(ImageName.getAppString(R.string.headlineopening, data.optString(StringDecoder.decode("", ""))));
            }
            if (!data.isNull(StringDecoder.decode("", ""))) {
                valueView2.setText(data.optString(StringDecoder.decode("", "")));
                summaryView2.setText(ImageName.getAppString(R.string.introductionwhenever, data.optString(StringDecoder.decode("", ""))));
            }
            if (!data.isNull(StringDecoder.decode("", ""))) {
                valueView3.setText(data.optString(StringDecoder.decode("", "")));
                summaryView3.setText(ImageName.getAppString(R.string.quittendency, data.optString(StringDecoder.decode("", ""))));
            }
            if (!data.isNull(StringDecoder.decode("", ""))) {
                // Both checkboxes get the same state, so itemCheck2 starts as the confirmed value
                // that saveCheckState reverts to.
                itemCheck1.setChecked(data.optInt(StringDecoder.decode("", "")) == 2);
                itemCheck2.setChecked(data.optInt(StringDecoder.decode("", "")) == 2);
            }
        }
        savedValue1 = valueView1.getStrValue();
        savedValue2 = valueView2.getStrValue();
        savedValue3 = valueView3.getStrValue();
        if (data != null) {
            // optInt yields 0 when the key is missing.
            currentMode = data.optInt(StringDecoder.decode("", ""));
        }
        // The starting panel depends on resultMode from the intent or an earlier save, not on the
        // response; only 0 opens the form.
        if (resultMode == 0) {
            setFormVisible(true);
            updateSubmitButton();
        } else {
            setFormVisible(false);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also hides the right title button while editing and shows it again in summary mode.
     */
    public final void setFormVisible(boolean show) {
        if (show) {
            editing = true;
            contentLayout1.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.VISIBLE);
            submitView.setText(ImageName.getAppString(R.string.dialoguegrandfather));
            mTitleBar.rightBtn.setVisibility(View.GONE);
        } else {
            editing = false;
            contentLayout1.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.GONE);
            submitView.setText(ImageName.getAppString(R.string.leagueoriginal));
            mTitleBar.rightBtn.setVisibility(View.VISIBLE);
        }
    }

    public final void finishWithResult() {
        Intent i = new Intent();
        i.putExtra(StringDecoder.decode("", ""), resultMode);
        // The caller gets result code 215 with resultMode in the intent extra.
        setResult(215, i);
        finish();
    }

    /**
     * Takes the current inputs as the new saved baseline and sets currentMode from itemCheck2, so
     * an unchanged form later leaves submit disabled; itemCheck1 is synced to match.
     */
    public final void refreshSummaryViews() {
        savedValue1 = valueView1.getStrValue();
        savedValue2 = valueView2.getStrValue();
        savedValue3 = valueView3.getStrValue();
        if (itemCheck2.isChecked()) {
            currentMode = 2;
        } else {
            currentMode = 1;
        }
        summaryView1.setText(ImageName.getAppString(R.string.headlineopening, savedValue1));
        summaryView2.setText(ImageName.getAppString(R.string.introductionwhenever, savedValue2));
        summaryView3.setText(ImageName.getAppString(R.string.quittendency, savedValue3));
        itemCheck1.setChecked(itemCheck2.isChecked());
    }

    public final void requestData() {
        settingsApi.loadSettings(mContext, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The success result is cast straight to JSONObject before binding.
                JSONObject jsonObject = (JSONObject) result;
                bindJsonData(jsonObject);
            }

            @Override
            public void onFailure(String code, String message) {
                // On failure the error view replaces the animation; tapping it retries through
                // errorClick.
                if (netErrorLayout != null) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
                if (animLayout != null) {
                    animLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through finishWithResult so resultMode reaches the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        // Returns true for every key, so other keys also skip the default handling.
        return true;
    }
}
