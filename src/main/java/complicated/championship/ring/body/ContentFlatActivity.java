/*
 * Displays a text passed in the launching Intent and, on load, submits one wallet request carrying
 * that text and an order id. The screen also offers back and support buttons. initLayoutView binds
 * the views, then initViewData reads the extras and sends the request. Clicks go through onClick
 * to onViewClick.
 */
package complicated.championship.ring.body;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hyh.ph.bn.R;

import app.net2.ResultCallback;

import app.api.ApiClient;

import app.menu2.ConfigMenuRouter;

import app.history.BaseActivity;

import text.StringDecoder;

import supposed.character.drive.composition.HelpVehicle;

/**
 * 客服内容
 */
public class ContentFlatActivity extends BaseActivity {
    public String TAG = ContentFlatActivity.class.getSimpleName();
    public ImageView backButton;
    public TextView kf5Button;
    public TextView contentText;
    public String content = "";
    public String orderId = "";

    public ApiClient apiClient;

    @Override
    public int getLayoutView() {
        return R.layout.filebelt;
    }

    @Override
    public void initLayoutView() {
        backButton = findViewById(R.id.iv_back);
        kf5Button = findViewById(R.id.tv_kf5);
        contentText = findViewById(R.id.tv_content);
        backButton.setOnClickListener(this);
        kf5Button.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        // Both values come from Intent extras whose keys are produced by StringDecoder. An absent
        // extra replaces the "" default with null.
        content = getIntent().getStringExtra(StringDecoder.decode("", ""));
        orderId = getIntent().getStringExtra(StringDecoder.decode("", ""));

        contentText.setText(content);

        apiClient = new ApiClient(this);
        // Both callbacks are empty, so neither success nor failure of the request changes this
        // screen.
        apiClient.submitWalletRequest(HelpVehicle.WalletType.NORMAL, orderId, "", 1, content, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kf5:
                // Each tap builds a new ConfigMenuRouter and opens support with the base
                // activity's mContext.
                new ConfigMenuRouter().openSupportDefault(mContext);
                break;
        }
    }
}
