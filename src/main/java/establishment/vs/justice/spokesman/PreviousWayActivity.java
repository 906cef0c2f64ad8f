/*
 * Hosts an ExpandableListFragment whose tag and titles come from the launching intent, and keeps a
 * static reference to the running instance. setActivityParam reads the extras and sets instance,
 * initLayoutView applies the titles, and initViewData shows the fragment. When GTConfig state is 1
 * and a token exists, initViewData also syncs device info.
 */
package establishment.vs.justice.spokesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiClient;
import app.history.BaseActivity;
import com.base.common.GTConfig;
import hyh.ph.bn.R;
import expandlist.ExpandableListFragment;
import text.StringDecoder;

public class PreviousWayActivity extends BaseActivity {

    /**
     * Set in setActivityParam and cleared in both finish and onDestroy, so it reads null as soon
     * as the activity starts finishing.
     */
    public static PreviousWayActivity instance = null;
    public ExpandableListFragment contentFragment;

    public String fragmentTag;
    public String leftTitle;
    public String title;

    @Override
    public void finish() {
        super.finish();
        instance = null;
    }

    @Override
    public void initLayoutView() {
        // Titles are whatever setActivityParam read from the intent, and are null if those extras
        // were absent.
        mTitleBar.setAppTitle(title);
        mTitleBar.setLeftResource(leftTitle);
        mTitleBar.setDividerView(false);
    }

    @Override
    public void initViewData() {
        contentFragment = ExpandableListFragment.newInstance(fragmentTag, title);
        mCurrentTag = fragmentTag;
        showFragment(contentFragment);
        if (GTConfig.instance().getState() == 1) {
            ApiClient apiClient = new ApiClient(mContext);
            // TextUtils.isEmpty treats both null and "" as empty, so the sync runs only with a
            // real token.
            if (!TextUtils.isEmpty(ApiClient.getToken())) {
                apiClient.syncDeviceInfo();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request codes 100 and 204 reload the list; contentFragment was set in
        // initViewData.
        if (requestCode == 100 || requestCode == 204) {
            contentFragment.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public int getLayoutView() {
        return R.layout.efficiencyremote;
    }

    @Override
    public void setActivityParam() {
        if (getIntent() != null) {
            fragmentTag = getIntent().getStringExtra(StringDecoder.decode("", ""));
            leftTitle = getIntent().getStringExtra(StringDecoder.decode("", ""));
            title = getIntent().getStringExtra(StringDecoder.decode("", ""));
        }
        instance = this;
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }
}
