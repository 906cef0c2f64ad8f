/*
 * Screen that takes one line of text and submits it through ApiClient.fetchList, together with an
 * int and a string read from the launching intent. initLayoutView binds the views and reads the
 * extras, and initViewData attaches an input watcher whose handler keeps the submit button and
 * counter updated, then creates apiClient. A tap goes onClick, then tryCommit, then submitInput,
 * and isLoading blocks a second request while one is running. On success the screen shows a toast,
 * asks a cached TroopWaitActivity to switch tab, sets result 316 and finishes; on failure it shows
 * the server message and re-enables submitting.
 */
package establishment.vs.justice.breath;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;
import app.history.BaseActivity;
import data.session.ObjectCache;
import app.net2.ResultCallback;
import app.search.SearchInputWatcher;
import app.ui.util.ActionHelper;

import com.base.common.ConfigUtil;

import cotton.budget.bring.incredible.CertainMarketing;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class FantasyMonthActivity extends BaseActivity {
    public CertainMarketing inputField; 
    public TextView countText; 
    public TextView submitButton;  
    public int paramId = 0; 
    public String paramText = ""; 
    public ApiClient apiClient; 
    public View progressView; 
    /**
     * Set by showLoading and cleared by hideLoading; tryCommit refuses to submit while it is true.
     */
    public boolean isLoading = false; 

    @Override
    public int getLayoutView() {
        return R.layout.relativeodd;
    }

    @Override
    public void initLayoutView() {
        // paramId falls back to 0 when the extra is missing, and paramText is then null, because
        // getStringExtra returns null for an absent key; both go to fetchList unchanged.
        paramId = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        paramText = getIntent().getStringExtra(StringDecoder.decode("", ""));
        inputField = (CertainMarketing) findViewById(R.id.input_text);
        countText = (TextView) findViewById(R.id.num_text);
        submitButton = (TextView) findViewById(R.id.commit_in_button);
        progressView = (View) findViewById(R.id.commit_in_progress);
        submitButton.setOnClickListener(this);
        mTitleBar.setAppTitle(R.string.recruitfigure);
        String hint = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
        inputField.setHint(hint);
        // The field starts empty, so the first updateButtonState call disables the button and sets
        // the counter to its empty form.
        inputField.setText("");
    }

    @Override
    public void initViewData() {
        SearchInputWatcher.attachWithHandler(inputField, R.id.input_text_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only code 100302 reaches updateButtonState, so the button and counter change
                // only when the watcher sends that code; the other two codes just toggle the
                // field's selected state.
                switch (msg.what) {
                    case 100303: 
                        inputField.setSelected(true);
                        break;
                    case 100304: 
                        inputField.setSelected(false);
                        break;
                    case 100302: 
                        refreshFromHandler(FantasyMonthActivity.this);
                        break;
                }
            }
        });
        updateButtonState();
        // apiClient exists only after this runs, so submitInput must not be reached before
        // initViewData.
        apiClient = new ApiClient(this);
    }

    /**
     * Non-empty input makes the button clickable with the active background and writes the length
     * followed by a decoded suffix, for example "abc" gives 3 and then the suffix. Empty input
     * makes it unclickable with the other background and writes a decoded string instead.
     */
    public final void updateButtonState() {
        String input = inputField.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            submitButton.setClickable(true); 
            submitButton.setBackgroundResource(R.drawable.technicalperception);
            int len = input.length();
            countText.setText(len + StringDecoder.decode("", ""));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.dustvillage);
            countText.setText(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onClick(View v) {
        tryCommit();
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        // The label is blanked while the progress view shows, and hideLoading restores it from a
        // string resource.
        submitButton.setText("");
        isLoading = true;
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.INVISIBLE);
        submitButton.setText(ImageName.getAppString(R.string.varietydetailed));
        isLoading = false;
    }

    public final void tryCommit() {
        // Both checks must pass: the throttle must not fire and no request may be in flight.
        if (!ActionHelper.checkThrottle() && !isLoading) {
            submitInput();
        }
    }

    public final void submitInput() {
        // showLoading runs before the request, so isLoading is already true if the user taps again
        // while it is running.
        showLoading();
        String input = inputField.getText().toString();
        apiClient.fetchList(mContext, paramId, paramText, input, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                FantasyMonthActivity.this.showToastPopWindow(ImageName.getAppString(R.string.constitutionalroughly));
                // The cache key is the simple class name joined with TubeCouncil.mainNum; if
                // nothing is cached under it, the tab switch is skipped but the result is still
                // set and the screen still finishes.
                final TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (activity != null) {
                    activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                FantasyMonthActivity.this.setResult(316);
                FantasyMonthActivity.this.finish();
            }

            @Override
            public void onFailure(String code, String message) {
                // An empty message gives no toast, but loading is cleared in every failure case so
                // the user can tap submit again.
                if (!"".equals(message)) {
                    FantasyMonthActivity.this.showToastPopWindow(message);
                }

                FantasyMonthActivity.this.hideLoading();
            }
        });
    }

    /**
     * Static entry used by the watcher's handler to refresh the button state.
     */
    public static void refreshFromHandler(FantasyMonthActivity activity) {
        activity.updateButtonState();
    }
}
