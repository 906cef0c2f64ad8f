package cookie.hole.asleep.farmer;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import app.net2.NextStepListener;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.text4.StringUtils;

import complicated.pass.cognitive.GrandfatherExpand;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import io.ValidationUtils;

import morning.strike.basket.FarHost;

import supposed.character.couch.behind.ImageName;

/**
 * 实名信息(姓名、证件号码)填写页: 模式1可填写并提交, 模式0(已提交审核中)只显示已提交的信息
 */
public class SomebodyIron extends BaseFragment implements View.OnClickListener, TextWatcher {
    public EditText nameInput;
    public EditText idInput;
    public TextView submitButton;
    public ProgressBar submitProgress;
    public ApiClient presenter;
    public NextStepListener pageListener;
    public int mode = 1;

    @Override
    public int getLayoutId() {
        return R.layout.somebodyiron;
    }

    @Override
    public void initView() {
        nameInput = rootView.findViewById(R.id.login_name);
        idInput = rootView.findViewById(R.id.codeEditText);
        submitButton = rootView.findViewById(R.id.sign_in_button);
        submitProgress = rootView.findViewById(R.id.sign_in_progress);
        submitButton.setOnClickListener(this);
        nameInput.addTextChangedListener(this);
        idInput.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        presenter = new ApiClient(hostActivity);
        updateSubmitState();
    }

    public void setPageListener(NextStepListener listener) {
        pageListener = listener;
    }

    /** 1: 填写; 0: 只显示已提交的信息 */
    public void onPageSelected(int pageMode) {
        mode = pageMode;
        boolean editable = pageMode == 1;
        nameInput.setEnabled(editable);
        idInput.setEnabled(editable);
        submitButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (!editable) {
            loadInfo();
        }
    }

    public final void loadInfo() {
        presenter.loadHome(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    GrandfatherExpand data = new Gson().fromJson(result.toString(), GrandfatherExpand.class);
                    nameInput.setText(data.getData().getUser().getName());
                    idInput.setText(StringUtils.maskMiddle(data.getData().getUser().getCard().getNumber()));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                showLoading2(msg + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.sign_in_button || ClickGuard.isFastClick()) {
            return;
        }
        if (!NetworkUtils.checkActivityNetwork()) {
            showLoading2(ImageName.getAppString(R.string.knowledgeappoint));
            return;
        }
        String idNumber = idInput.getText().toString().trim();
        if (!ValidationUtils.hasValidIdLength(idNumber)) {
            showLoading2(ImageName.getAppString(R.string.somebodyiron_id_invalid));
        } else if (!ValidationUtils.isAdultIdCard(idNumber)) {
            showLoading2(ImageName.getAppString(R.string.somebodyiron_underage));
        } else {
            submit(nameInput.getText().toString().trim(), idNumber);
        }
    }

    /** 姓名与证件号码随实名资料一起提交(证件照片由证件页另行提交) */
    public final void submit(String name, String idNumber) {
        setSubmitting(true);
        presenter.uploadHosts(name, "", idNumber, new ArrayList<FarHost>(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                setSubmitting(false);
                if (pageListener != null) {
                    pageListener.onNext(result);
                }
                hostActivity.setResult(Activity.RESULT_OK);
                hostActivity.finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                setSubmitting(false);
                showLoading2(msg + "");
            }
        });
    }

    public final void setSubmitting(boolean submitting) {
        submitButton.setClickable(!submitting);
        submitProgress.setVisibility(submitting ? View.VISIBLE : View.INVISIBLE);
        submitButton.setText(submitting ? "" : ImageName.getAppString(R.string.varietydetailed));
    }

    public final void updateSubmitState() {
        boolean ready = !TextUtils.isEmpty(nameInput.getText().toString().trim()) && !TextUtils.isEmpty(idInput.getText().toString().trim());
        submitButton.setClickable(ready);
        submitButton.setBackgroundResource(ready ? R.drawable.technicalperception : R.drawable.dustvillage);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }
}
