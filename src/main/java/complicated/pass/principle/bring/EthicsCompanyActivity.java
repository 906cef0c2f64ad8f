/*
 * Shows the outcome of a deposit. It fills order number, account, amount and time from the
 * launching intent and its payment parcelable, then asks the server for the current result.
 * loadDepositInfo sends the parcelable's encrypted text, merchant id and signed text through
 * ApiClient. Its success callback overwrites amount and time and sets the title text, icon and
 * hint visibility from the returned status. initLayoutView must run before initViewData, because
 * initViewData writes to the views that initLayoutView binds.
 */
package complicated.pass.principle.bring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.date.DateConverter;
import app.history.BaseActivity;
import app.menu2.ConfigMenuRouter;
import app.net2.ResultCallback;

import hyh.ph.bn.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;
import supposed.relate.church.pop.AroundLong;

import text.StringDecoder;

public class EthicsCompanyActivity extends BaseActivity {

    public ImageView backButton;
    public ImageView serviceButton;
    public TextView depositTitle, orderId, account, depositPrice, depositTime, depositResultHint, confirmButton;
    public ApiClient request;
    //日志标记
    public String tag = EthicsCompanyActivity.class.getSimpleName();
    /**
     * Payment record read from the launching intent; loadDepositInfo reads its encrypted text,
     * merchant id and signed text, so it must be set before that call.
     */
    public AroundLong.Data data;

    @Override
    public void initLayoutView() {
        backButton = findViewById(R.id.iv_back);
        serviceButton = findViewById(R.id.iv_kf5);
        depositTitle = findViewById(R.id.tv_deposit_title);
        orderId = findViewById(R.id.tv_order_id);
        account = findViewById(R.id.tv_account);
        depositPrice = findViewById(R.id.tv_deposit_price);
        depositTime = findViewById(R.id.tv_deposit_time);
        confirmButton = findViewById(R.id.tv_confirm);
        depositResultHint = findViewById(R.id.tv_deposit_result_hint);
        backButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        account.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        // The client is created before the intent is read so that loadDepositInfo, called at the
        // end of this try block, has a request object.
        request = new ApiClient(this);
        // Any exception here, such as data being null, is swallowed; every step after the failing
        // one, including the network request, is then skipped.
        try {
            data = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
            account.setText("" + getIntent().getStringExtra(StringDecoder.decode("", ""))); //充值帐号
            // This amount comes from the intent with an app string appended; a successful server
            // response overwrites it.
            depositPrice.setText(getIntent().getStringExtra(StringDecoder.decode("", "")) + ImageName.getAppString(R.string.systempoet)); //充值金额
            // The formatted date has one substring replaced before display; the response handler
            // later repeats the same conversion on the server's date.
            depositTime.setText(DateConverter.convertDate(data.getPaymentCreateDate()).replace(StringDecoder.decode("", ""), StringDecoder.decode("", "") ) + ""); //充值时间
            orderId.setText(data.getPaymentOrderNo());
            loadDepositInfo();
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.illthey;
    }

    /**
     * Back and confirm both return result code 213 before finishing, so the caller cannot tell
     * them apart; the support icon opens the default support route and keeps this screen open.
     */
    public void onViewClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            //返回
            setResult(213);
            finish();
        } else if (vid == R.id.tv_confirm) {
            setResult(213);
            finish();
        } else if (vid == R.id.iv_kf5) {
            new ConfigMenuRouter().openSupportDefault(mContext);
        }
    }

    //加载充值结果
    public final void loadDepositInfo() throws UnsupportedEncodingException {
        request.requestEncodedUrl(data.getEncryptedText(), data.getMerchantId(), data.getSignedText(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Parsing the response and each nested lookup can throw; the exception is
                    // printed and the views keep whatever was set before the failing line.
                    JSONObject obj = new JSONObject(result.toString()).getJSONObject(StringDecoder.decode("", ""));
                    String status = obj.getString(StringDecoder.decode("", ""));
                    depositPrice.setText(obj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""))
                            + obj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""))); //充值金额
                    depositTime.setText(DateConverter.convertDate(obj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""))).replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")) + ""); //充值时间
                    // Status is compared with two app strings: the first shows the result hint,
                    // the second hides it, and any other value gets the third title and icon.
                    if (status.equals(ImageName.getAppString(R.string.prosecutorboss))) {
                        depositResultHint.setVisibility(View.VISIBLE);
                        depositTitle.setText(ImageName.getAppString(R.string.dominatephotographer));
                        // Arguments are left, top, right, bottom, so the icon sits above the title
                        // text.
                        depositTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.crisisdamage, 0, 0);
                    } else if (status.equals(ImageName.getAppString(R.string.husbandlose))) {
                        depositResultHint.setVisibility(View.GONE);
                        depositTitle.setText(ImageName.getAppString(R.string.evendepartment));
                        depositTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.derivefront, 0, 0);
                    } else {
                        depositResultHint.setVisibility(View.GONE);
                        depositTitle.setText(ImageName.getAppString(R.string.dogancient));
                        depositTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.poetryblame, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

}
