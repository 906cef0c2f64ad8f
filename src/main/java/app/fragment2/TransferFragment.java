package app.fragment2;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import app.net2.NextStepListener;
import app.net2.ResultCallback;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;

import com.base.common.CommonDialog2;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import log.buffer.LogBuffer;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class TransferFragment extends BaseFragment implements View.OnClickListener {

    public View contentLayout;
    public TextView accountBankView;
    public TextView accountNoView;
    public TextView accountNameView;
    public TextView inputMoneyView;
    public View buttonLayout;
    public TextView signInButton;
    public ProgressBar progressBar;
    public NextStepListener callback;
    public TextView exchangeView;
    public TextView chargeView;
    public LapWorried worried;
    public ApiClient presenter;
    public boolean submitting = false;
    public String queryKey=StringDecoder.decode("","");

    public static TransferFragment newInstance(LapWorried task) {
        TransferFragment fragment = new TransferFragment();
        Bundle args = new Bundle();
        args.putParcelable(StringDecoder.decode("",""), task);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView() {
        contentLayout = rootView.findViewById(R.id.layout_content);
        accountNoView = (TextView) rootView.findViewById(R.id.account_no);
        accountBankView = (TextView) rootView.findViewById(R.id.account_bank);
        accountNameView = (TextView) rootView.findViewById(R.id.account_name);
        inputMoneyView = (TextView) rootView.findViewById(R.id.input_money);
        chargeView = (TextView) rootView.findViewById(R.id.charge_view);
        exchangeView = (TextView) rootView.findViewById(R.id.exchange_value);
        buttonLayout = rootView.findViewById(R.id.btn_layout);

        signInButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        signInButton.setOnClickListener(this);
    }


    @Override
    public void initData() {
        presenter = new ApiClient(getActivity());
        bindData(worried);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (id == R.id.sign_in_button) {
            LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);
            submit();
        }
    }


    public void resetLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        signInButton.setText(ImageName.getAppString(R.string.varietydetailed));
        submitting = false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.middleformation;
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        worried = getArguments().getParcelable(StringDecoder.decode("",""));

    }

    public void setListener(NextStepListener listener) {
        this.callback = listener;
    }


    public void bindData(LapWorried task) {
        this.worried = task;
        if (task != null) {
            accountNoView.setText(worried.getString(StringDecoder.decode("","")));
            accountBankView.setText(worried.getString(StringDecoder.decode("","")));
            accountNameView.setText(worried.getString(StringDecoder.decode("","")));
            inputMoneyView.setText(worried.getString(StringDecoder.decode("","")));
            chargeView.setText(worried.getString(StringDecoder.decode("","")));
            exchangeView.setText(worried.getString(StringDecoder.decode("","")));
        }
        resetLoading();
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setText("");
        submitting = true;
    }

    public final void submit() {
        if (submitting)
            return;
        if (presenter != null) {
            presenter.reportStatus(16);
        }
        showLoading();
        LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);
        String inputAmount = inputMoneyView.getText().toString();
        presenter.postAccountInfo(hostActivity, inputAmount, worried.getString(StringDecoder.decode("","")), new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                LogBuffer.getInstance().append(StringDecoder.decode("","") + data, false, true);
                if (data != null) {
                    final CommonDialog2.DialogBuilder dialogBuilder = new CommonDialog2.DialogBuilder();
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setMessage(ImageName.getAppString(R.string.visitgovernor, worried.getString(StringDecoder.decode("",""))));
                    dialogBuilder.setButtonText(ImageName.getAppString(R.string.tossobvious));
                    final CommonDialog2 dialog = dialogBuilder.build(hostActivity);
                    dialog.setOnButtonClickListener(new ButtonClickListener() {
                        @Override
                        public void onButtonClick(int id) {
                            if (id == R.id.tv_dialog_btn1) {
                                dialog.dismiss();
                                hostActivity.setResult(213);
                                hostActivity.finish();
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();

                    LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isResumed() && isVisible() && getActivity() != null) {
                    if (!"".equals(msg)) {
                        showLoading2(msg);
                    }
                }
                resetLoading();
            }
        });

    }

}
