package partly.during.sex.basket;

import android.content.Intent;
import android.widget.TextView;

import app.history.BaseActivity;
import app.ui2.ButtonClickListener;

import hyh.ph.bn.R;

import text.StringDecoder;

/**
 * 说明页面: 显示调用方给出的标题、摘要与详细内容
 */
public class PrisonMostlyActivity extends BaseActivity {
    public TextView summaryText;
    public TextView detailText;

    @Override
    public int getLayoutView() {
        return R.layout.prisonmostly;
    }

    @Override
    public void initLayoutView() {
        summaryText = (TextView) findViewById(R.id.summary_text);
        detailText = (TextView) findViewById(R.id.detail_text);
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
        Intent intent = getIntent();
        mTitleBar.setAppTitle(intent.getStringExtra(StringDecoder.decode("", "")));
        summaryText.setText(intent.getStringExtra(StringDecoder.decode("", "")));
        detailText.setText(intent.getStringExtra(StringDecoder.decode("", "")));
    }
}
