package partly.during.dimension.mr;

import android.text.TextUtils;

import supposed.relate.panel.latter.FollowBedroomActivity;

import text.StringDecoder;

/**
 * 隐私政策/协议页面: 在网页中打开调用方给出的地址, 有标题时显示调用方的标题
 */
public class MeterAlbumActivity extends FollowBedroomActivity {

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        String title = getIntent().getStringExtra(StringDecoder.decode("", ""));
        url = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setAppTitle(title);
        }
    }
}
