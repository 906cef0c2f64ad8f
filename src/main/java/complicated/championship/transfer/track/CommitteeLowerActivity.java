package complicated.championship.transfer.track;

import java.util.ArrayList;

import callback.Callback2;

import establishment.pop.roughly.strange.PossiblyMeasurement;

import hyh.ph.bn.R;

import mvp.BaseMvpActivity;

import partly.during.our.bible.BottleSweep;

import supposed.relate.panel.odd.TrueMinor;

import app.ui2.ButtonClickListener;

/**
 * 绑定银行卡的容器页面: 先上传银行卡照片(PossiblyMeasurement), 再填写银行卡信息(BottleSweep)并提交
 **/
public class CommitteeLowerActivity extends BaseMvpActivity {
    // BottleSweep提交成功后置为true, 关闭页面时告知调用页
    public boolean submitted = false;

    public PossiblyMeasurement uploadFragment;
    public BottleSweep infoFragment;

    @Override
    public void bindPresenter() {
        uploadFragment = new PossiblyMeasurement();
        uploadFragment.setUploader(mPresenter);
        infoFragment = new BottleSweep();
        infoFragment.setBackInfoService(mPresenter);
        uploadFragment.setCallback(new Callback2<ArrayList<TrueMinor>>() {
            @Override
            public void accept(ArrayList<TrueMinor> files, int type) {
                showInfoStep(files, type);
            }
        });
        mCurrentTag = "upload";
        showFragment(uploadFragment);
    }

    public final void showInfoStep(ArrayList<TrueMinor> files, int type) {
        mCurrentTag = "info";
        showFragment(infoFragment);
        infoFragment.loadPersonInfo(files, type);
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setDividerView(false);
        mTitleBar.setAppTitle(R.string.committeelower_title);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int btnId) {
                if (btnId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void finish() {
        if (submitted) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public int getLayoutView() {
        return R.layout.committeelower;
    }
}
