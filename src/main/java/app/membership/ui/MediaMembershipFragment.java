package app.membership.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.common.ConfigUtil;

import app.net2.RemoteConfigManager;
import app.webview.WebViewFragment;
import text.StringDecoder;

/**
 * 会员标签页：在网页容器中打开配置给出的会员页地址，retry 重新加载
 */
public class MediaMembershipFragment extends WebViewFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(url) && ConfigUtil.instance().mConfigObject != null) {
            url = RemoteConfigManager.getInstance().getSelectedP()
                    + ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
        }
    }
}
