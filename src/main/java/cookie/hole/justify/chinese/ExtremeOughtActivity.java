/*
 * Hosts a TransferFragment under a title bar: the left button closes the screen and the bold right
 * button opens another activity through ActivityManager with argument 1. initViewData creates the
 * API client and then shows the fragment. Activity results with code 215 are passed back to the
 * caller and close this screen; other results are forwarded to the fragment.
 */
package cookie.hole.justify.chinese;

import android.content.Intent;
import android.os.Bundle;

import app.api.ApiClient;
import app.history.BaseActivity;
import text.StringDecoder;
import app.theme.ThemeManager;
import transfer.TransferFragment;
import app.ui2.ButtonClickListener;

import com.base.common.ActivityManager;

import hyh.ph.bn.R;

public class ExtremeOughtActivity extends BaseActivity {

    public String token = StringDecoder.decode("", "");
    public ApiClient controller;
    public TransferFragment fragment;

    @Override
    public int getLayoutView() {
        return R.layout.taskwarn;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.barelymyself);

        mTitleBar.rightButton.setColorValue(
                ThemeManager.getInstance().linkColor,
                ThemeManager.getInstance().linkColor);
        mTitleBar.setRightResource(0, R.string.trypink);
        mTitleBar.rightButton.setTextBold(true);

        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {

                    finish();
                } else if (id == R.id.title_right_btn) {
                    ActivityManager.startGiftedProcedureActivity(mContext, 1);
                }
            }
        });

    }

    @Override
    public void initViewData() {

        // The client is created before the fragment is shown.
        controller = new ApiClient(this);
        setDealTouchEvent(false);

        showDefaultFragment();
    }

    /**
     * The fragment is kept in a field so onActivityResult can forward to it; its arguments hold an
     * empty string under a decoded key.
     */
    public final void showDefaultFragment() {
        fragment = new TransferFragment();
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode("", ""), "");
        fragment.setArguments(b);

        showFragment(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 215 passes back to the caller and closes this screen; other results go to the
        // fragment only once showDefaultFragment has created it.
        if (resultCode == 215) {
            setResult(215);
            finish();
        } else {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
