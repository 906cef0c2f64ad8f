/*
 * Shows the user's name, masked card number and masked email loaded from the home endpoint, and
 * offers an edit mode where a new email is typed with suggestions and submitted through
 * postSingleParam. initViewData, which reads the views bound in initLayoutView, sets up the title
 * bar and a text watcher whose handler messages refresh the submit button and the suggestion list,
 * then calls initView to load the data. Tapping the email switches to edit mode. The title back
 * button and the hardware back key first leave edit mode, using the shared editingEmail flag, and
 * only finish the screen outside it.
 */
package morning.critic.consensus;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import complicated.pass.cognitive.GrandfatherExpand;

import cotton.budget.bring.incredible.CertainMarketing;

import establishment.vs.tiny.ProtectAccuse;

import hyh.ph.bn.R;

import app.filteradapter.StringFilterAdapter;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.search.SearchInputWatcher;
import app.text4.StringUtils;
import app.ui2.ButtonClickListener;

import homepage.ClickGuard;

import app.history.BaseActivity;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class RoughlyStraightActivity extends BaseActivity {
    public View userInfoLayout;
    public TextView nameView;
    public TextView cardView;
    public TextView emailView;
    public View loginEmailLayout;
    public View emailEditLayout;
    public TextView loginEmailHint;
    public CertainMarketing loginEmail;
    public TextView signInButton;
    public ProgressBar signInProgress;
    public ProtectAccuse listView;
    public StringFilterAdapter<String> suggestAdapter;
    /**
     * True only while the edit layout is visible; decides whether back leaves edit mode or closes
     * the screen.
     */
    public boolean editingEmail = false;

    @Override
    public int getLayoutView() {
        return R.layout.quicklyregulate;
    }
    /**
     * On success fills the three text views; concatenating with "" shows "null" for missing
     * values. A parse error or a missing nested object is swallowed, and a failure leaves the
     * views as laid out.
     */
    public void initView() {
        api.loadHome(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    GrandfatherExpand response = gson.fromJson(result.toString(), GrandfatherExpand.class);
                    nameView.setText(""+response.getData().getUser().getName());
                    cardView.setText(""+StringUtils.maskMiddle(response.getData().getUser().getCard().getNumber()));
                    emailView.setText(StringUtils.maskAccount(""+response.getData().getUser().getEmail()));
                }catch (Exception e){
                }
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }
    @Override
    @SuppressLint("HandlerLeak")
    public void initLayoutView() {
        nameView = findViewById(R.id.name_view);
        cardView = findViewById(R.id.card_view);
        emailView = findViewById(R.id.email_view);
        userInfoLayout = findViewById(R.id.user_info_layout);
        loginEmail = findViewById(R.id.login_email);
        loginEmailLayout = findViewById(R.id.login_email_layout);
        signInButton = findViewById(R.id.sign_in_button);
        signInProgress = findViewById(R.id.sign_in_progress);
        emailEditLayout = findViewById(R.id.email_edit_layout);
        loginEmailHint = findViewById(R.id.login_email_hint);
        listView = findViewById(R.id.list_view);
        // Suggestions stay hidden until a filter finds matches.
        listView.setVisibility(View.GONE);
        emailView.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        emailEditLayout.setOnClickListener(this);
        loginEmail.setTextFilter();
    }
    @Override
    public void initViewData() {
        mTitleBar.setDividerView(false);
        mTitleBar.setAppTitle(R.string.lossbritish);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int clickId) {
                if (clickId == R.id.title_left_btn) {
                    if (editingEmail) {
                        hideEmailEdit();
                    } else {
                        finish();
                    }
                }
            }
        });

        // Message 100302 refreshes the button and the suggestions; 100303 marks the input layout
        // selected and updates suggestions; 100304 deselects it and hides the list.
        SearchInputWatcher.attachWithHandler(loginEmail, R.id.login_email_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        refreshSignInButton();
                        updateSuggestions();
                        break;
                    case 100303:
                        loginEmailLayout.setSelected(true);
                        updateSuggestions();
                        break;
                    case 100304:
                        loginEmailLayout.setSelected(false);
                        hideSuggestions();
                        break;
                }
            }
        });
        // Sets the initial button state from the empty input before the profile request starts.
        refreshSignInButton();
        initView();
    }
    public void resetSignInButton() {
        if (null != signInButton) {
            signInButton.setClickable(true);
            signInProgress.setVisibility(View.INVISIBLE);
            signInButton.setText(ImageName.getAppString(R.string.varietydetailed));
        }
    }
    /**
     * Checks the untrimmed text, so whitespace alone enables the button even though the submitted
     * value is trimmed.
     */
    public final void refreshSignInButton() {
        if (!TextUtils.isEmpty(loginEmail.getText().toString())) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }
    /**
     * Clears any earlier input and builds a new suggestion adapter each time edit mode opens.
     */
    public final void showEmailEdit() {
        userInfoLayout.setVisibility(View.GONE);
        emailEditLayout.setVisibility(View.VISIBLE);
        mTitleBar.setAppTitle(R.string.basicallydifferently);
        editingEmail = true;
        loginEmail.setText("");
        showListView();
    }
    public final void hideEmailEdit() {
        userInfoLayout.setVisibility(View.VISIBLE);
        emailEditLayout.setVisibility(View.GONE);
        mTitleBar.setAppTitle(R.string.techniquereact);
        editingEmail = false;
    }
    public final void updateSuggestions() {
        String srcText = loginEmail.getText().toString().trim();
        // The adapter flag is set after a suggestion is picked, so the text change caused by that
        // pick hides the list instead of filtering again.
        if (!TextUtils.isEmpty(srcText) && !suggestAdapter.flag) {
            // Splits at the first occurrence of the decoded separator: mid is the text before it
            // and pre the text after, skipping one character. Example: separator at index 3 gives
            // mid as characters 0 to 2 and pre from index 4.
            String pre = "", mid = srcText;
            if (srcText.contains(StringDecoder.decode("", ""))) {
                pre = srcText.substring(srcText.indexOf(StringDecoder.decode("", "")) + 1);
                mid = srcText.substring(0, srcText.indexOf(StringDecoder.decode("", "")));
            }
            if (null != listView && null != suggestAdapter) {
                // applyFilter returns the match count; the list shows only when it is above zero.
                int searchNum = suggestAdapter.applyFilter(mid, pre);
                if (searchNum > 0) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                }
            }
        } else {
            hideSuggestions();
        }
    }

    /**
     * Resetting the flag lets the next typed change show suggestions again.
     */
    public final void hideSuggestions() {
        if (null != listView && null != suggestAdapter) {
            listView.setVisibility(View.GONE);
            suggestAdapter.flag = false;
        }
    }

    public void showSigningIn() {
        signInButton.setClickable(false);
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }
    @Override
    public void onClick(View v) {
        // The fast-click guard applies to every clickable view here.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.email_view) {
            showEmailEdit();
        } else if (id == R.id.email_edit_layout) {
            hideSuggestions();
        } else if (id == R.id.sign_in_button) {
            // Only the submit action needs the network; offline it shows a toast and stops.
            if (!NetworkUtils.checkActivityNetwork()) {
                showToastPopWindow(ImageName.getAppString(R.string.knowledgeappoint));
                return;
            }
            // Clears the previous error before the request so only a new failure shows text.
            loginEmailHint.setText("");
            showSigningIn();
            String email = loginEmail.getText().toString().trim();
            api.postSingleParam(email, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // Success shows a toast and closes the screen; failure restores the button and
                    // shows the error under the input.
                    showToastPopWindow(StringDecoder.decode("", ""));
                    finish();
                }
                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    resetSignInButton();
                    loginEmailHint.setText("" + errorMsg);
                }
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(editingEmail){
                hideEmailEdit();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public final void showListView() {
        setDealTouchEvent(false);
        suggestAdapter = new StringFilterAdapter<>(this, R.layout.skyworth);
        listView.setAdapter(suggestAdapter);
        // Picking an item writes the adapter prefix plus the item into the input and moves the
        // cursor to the trimmed length, which is the end when there is no leading whitespace.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != suggestAdapter) {
                    suggestAdapter.flag = true;
                    loginEmail.setText(suggestAdapter.prefix + suggestAdapter.getItem(position));
                    loginEmail.setSelection(loginEmail.getText().toString().trim().length());
                }
            }
        });
        // Sizes the list to its rows after the adapter is attached.
        listView.setListViewHeightBasedOnChildren();
    }
}
