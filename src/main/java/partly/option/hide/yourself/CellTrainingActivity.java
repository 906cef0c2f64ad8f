/*
 * Hosts a list fragment and a detail fragment in one activity and swaps between them, using
 * mCurrentTag to find or reuse each one. Picking a record in the list reports status 15 and then
 * shows the detail fragment for that record. The back key and the left title button return from
 * detail to the list, or finish when mCurrentTag matches the decoded tag they compare against. In
 * list mode the right title button and the draw-list view open other screens. A child result of
 * 215 is passed on to the caller.
 */
package partly.option.hide.yourself;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.history.BaseActivity;

import com.base.common.ActivityManager;

import cookie.self.association.remaining.LapWorried;


import app.api.ApiClient;

import hyh.ph.bn.R;

import app.net2.NextStepListener;

import round.inside.pop.ExecutiveFlesh;

import text.StringDecoder;

import app.theme.ThemeManager;

import app.transfer.TransferFragment;

import app.ui2.ButtonClickListener;

public class CellTrainingActivity extends BaseActivity {
    public String defaultTag = StringDecoder.decode("", "");

    /**
     * This is app.fragment2.TransferFragment, a different class from listFragment's
     * app.transfer.TransferFragment, so the name is fully qualified.
     */
    public app.fragment2.TransferFragment detailFragment;
    public TransferFragment listFragment;
    public ExecutiveFlesh drawList;
    /**
     * Set in initViewData; the list callback checks it for null before reporting.
     */
    public ApiClient mActivityHelper;

    @Override
    public int getLayoutView() {
        return R.layout.taskwarn;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.recentheaven);
        mTitleBar.titleView.setColorValue(ThemeManager.getInstance().themeColor, ThemeManager.getInstance().themeColor);
        mTitleBar.setRightResource(0, R.string.retirementsupporter);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // Nested if/else: the first else belongs to the tag check and the second to the
                // left-button check, so the right-button branch runs only when id is not the left
                // button.
                if (id == R.id.title_left_btn) if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                    finish();
                } else {
                    backToList(CellTrainingActivity.this);
                }
                else if (id == R.id.title_right_btn) {
                    String value = StringDecoder.decode("", "");
                    // Builds a record of two key/value pairs and passes it to
                    // ActivityManager.openWithRecord to open the target screen.
                    LapWorried record = new LapWorried();
                    record.put(StringDecoder.decode("", ""), value);
                    record.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    ActivityManager.openWithRecord(CellTrainingActivity.this, record);
                }
            }
        });
        drawList= (ExecutiveFlesh) findViewById(R.id.tv_draw_list);
        drawList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the draw list with an empty string argument.
                ActivityManager.openDrawList(CellTrainingActivity.this,"");
            }
        });
        drawList.setVisibility(View.VISIBLE);
    }


    @Override
    public void initViewData() {
        mActivityHelper = new ApiClient(this);
        // The helper is created before the list is shown, so the list callback has it when the
        // first record is picked.
        setDealTouchEvent(false);
        showListFragment();
    }

    /** 切换到列表Fragment */
    public final void showListFragment() {
        // The tag is set before the lookup, so later calls reuse the fragment already held by the
        // manager. Only a new fragment gets the argument bundle and callback; a reused one keeps
        // the callback it was given when created.
        mCurrentTag = StringDecoder.decode("", "");
        listFragment = (TransferFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (listFragment == null) {
            listFragment = new TransferFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), "");
            listFragment.setArguments(bundle);
            listFragment.setCallback(new NextStepListener() {
                @Override
                public void onNext(Object record) {
                  if (mActivityHelper!=null){
                      // Reports status 15 before switching to the detail fragment.
                      mActivityHelper.reportStatus(15);
                  }
                    // The callback must pass a LapWorried, or this cast throws ClassCastException.
                    LapWorried record1= (LapWorried) record;
                    openDetail(CellTrainingActivity.this, record1);
                }
            });
        }
        // The right button and the draw-list view show only in list mode; showDetailFragment hides
        // both.
        mTitleBar.setRightButton(true);
        drawList.setVisibility(View.VISIBLE);
        showFragment(listFragment);
    }

    /** 切换到详情Fragment */
    public final void showDetailFragment(LapWorried record) {
        mCurrentTag = StringDecoder.decode("", "");
        detailFragment = (app.fragment2.TransferFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        // A new fragment is built from the record; an existing one is rebound with bindData, so
        // the record shown is always the latest one passed in.
        if (detailFragment == null) {
            detailFragment = app.fragment2.TransferFragment.newInstance(record);
            detailFragment.setListener(new NextStepListener() {
                @Override
                public void onNext(Object record) {

                }
            });
        } else {
            detailFragment.bindData(record);
        }
        mTitleBar.setRightButton(false);
        drawList.setVisibility(View.GONE);
        showFragment(detailFragment);
    }

    /** 打开详情 */
    public static void openDetail(CellTrainingActivity activity, LapWorried record) {
        activity.showDetailFragment(record);
    }

    /** 回退信息列表 */
    public static void backToList(CellTrainingActivity activity) {
        activity.showListFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 215 result from a started activity is set as this activity's result before finishing,
        // so its caller also receives 215.
        if (resultCode == 215) {
            setResult(215);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches (returns true), so super never handles it; other keys
        // fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                finish();
            } else {
                showListFragment();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
