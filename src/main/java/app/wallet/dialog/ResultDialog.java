/*
 * Runs a two-stage confirm dialog: an input stage showing the from and to values, with titles
 * chosen by wallet type, then a result stage built by showResult. The submit button drives the
 * flow. In the input stage it starts the spinner and calls SubmitCallback.onSubmit(true). In the
 * result stage it closes the dialog and finishes the host activity with result code 215. The
 * loading and showingResult flags are the shared state: they block repeat submits and select the
 * branch. showResult and resetState are public, so code outside the dialog moves it between
 * stages.
 */
package app.wallet.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

import app.ui.util.ActionHelper;
import text.StringDecoder;
import dialog.BaseDialog;

public class ResultDialog extends BaseDialog implements View.OnClickListener {

    public ImageView closeButton;
    public ExecutiveFlesh submitButton;

    public ExecutiveFlesh titleView;
    public ExecutiveFlesh resultTitle1;
    public ExecutiveFlesh resultTitle2;
    public ExecutiveFlesh resultTitle3;

    public TextView fromTitleView;
    public TextView toTitleView;

    public TextView fromValueView;
    public TextView toValueView;

    public ProgressBar progressBar;

    public View inputLayout;
    public View resultLayout;

    /**
     * Set by showLoading and cleared by hideLoading; while it is true, onClick ignores submit
     * taps, so onSubmit is not called twice for one request.
     */
    public boolean loading = false;
    /**
     * Changes what the submit button means: once true, submit dismisses the dialog and finishes
     * the activity instead of submitting again.
     */
    public boolean showingResult = false;

    public SubmitCallback callback;

    public Context context;


    public HelpVehicle.WalletType walletType;
    public String fromValue;
    public String toValue;
    /**
     * May be null; showResult then falls back to the default third result line.
     */
    public LapWorried worriedInfo;

    public ResultDialog(Context context, LapWorried sharedInfo, HelpVehicle.WalletType tabType, String from, String to, SubmitCallback callback) {
        super(context);
        this.context = context;
        this.walletType = tabType;
        this.fromValue = from;
        this.toValue = to;
        this.callback = callback;
        this.worriedInfo = sharedInfo;
        createView();
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.yesunfortunately;
    }

    @Override
    public void bindViews(View rootView) {
        closeButton = rootView.findViewById(R.id.iv_close);
        submitButton = rootView.findViewById(R.id.tv_submit);

        titleView = rootView.findViewById(R.id.tv_title);
        fromTitleView = rootView.findViewById(R.id.tv_from_title);
        toTitleView = rootView.findViewById(R.id.tv_to_title);
        fromValueView = rootView.findViewById(R.id.tv_from_value);
        toValueView = rootView.findViewById(R.id.tv_to_value);
        progressBar = rootView.findViewById(R.id.sign_in_progress);
        inputLayout = rootView.findViewById(R.id.layout1);
        resultLayout = rootView.findViewById(R.id.layout_result);
        resultTitle1 = rootView.findViewById(R.id.result_title1);
        resultTitle2 = rootView.findViewById(R.id.result_title2);
        resultTitle3 = rootView.findViewById(R.id.result_title3);

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two wallet types swap the labels: NORMAL puts priorityspiritual in the from title
        // and perfectlylong in the to title, and the other type does the reverse.
        if (walletType == HelpVehicle.WalletType.NORMAL) {
            titleView.setEncodeText(R.string.connectionegg);
            // The same format strings, poolpoor for from and smilewake for to, are used in both
            // branches; only the label passed into them changes.
            fromTitleView.setText(String.format(ImageName.getAppString(R.string.poolpoor), ImageName.getAppString(R.string.priorityspiritual)));
            toTitleView.setText(String.format(ImageName.getAppString(R.string.smilewake), ImageName.getAppString(R.string.perfectlylong)));
        } else {
            titleView.setEncodeText(R.string.marketingsilence);
            fromTitleView.setText(String.format(ImageName.getAppString(R.string.poolpoor), ImageName.getAppString(R.string.perfectlylong)));
            toTitleView.setText(String.format(ImageName.getAppString(R.string.smilewake), ImageName.getAppString(R.string.priorityspiritual)));
        }

        fromValueView.setText(fromValue);
        toValueView.setText(toValue);

        // Back presses and taps outside the dialog both cancel it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Clears the result flag and stops the spinner, so the next submit tap calls onSubmit again;
     * it does not change which layout is visible.
     */
    public void resetState() {
        showingResult = false;
        hideLoading();
    }

    /**
     * hideLoading must run first: it writes the quietlythe button text, and the next line then
     * overwrites that with seedchange for the result stage.
     */
    public void showResult() {
        showingResult = true;
        hideLoading();

        submitButton.setText(ImageName.getAppString(R.string.seedchange));
        titleView.setEncodeText(R.string.reporterindex);
        resultTitle1.setEncodeText(R.string.dragalready);
        if (walletType == HelpVehicle.WalletType.NORMAL) {
            // The amount line reuses the label shown in the to title for this wallet type, so for
            // NORMAL it is toValue followed by the perfectlylong text.
            resultTitle2.setEncodeText(toValue + ImageName.getAppString(R.string.perfectlylong));
            // A null worriedInfo, or an empty string stored under the decoded key, gives the
            // default teacherpersonal text; otherwise the stored value is formatted into darkpant
            // and shown in the strangegovernment color.
            if ( worriedInfo == null || worriedInfo.getString(StringDecoder.decode("", "")).isEmpty()) {
                resultTitle3.setEncodeText(R.string.teacherpersonal);
            }else{
                resultTitle3.setTextColor(context.getResources().getColor(R.color.strangegovernment));
                resultTitle3.setEncodeText(ImageName.getAppString(R.string.darkpant,worriedInfo.getString(StringDecoder.decode("", ""))));
            }
        } else {
            resultTitle2.setEncodeText(toValue + ImageName.getAppString(R.string.priorityspiritual));
            resultTitle3.setEncodeText(R.string.teacherpersonal);
        }
        // Swaps the visible stage: the input layout is removed from layout and the result layout
        // is shown in its place.
        inputLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The button text is cleared while the progress bar is visible.
        submitButton.setText("");
        loading = true;
    }

    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(ImageName.getAppString(R.string.quietlythe));
        loading = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped before any other check whenever checkThrottle returns true.
        if (ActionHelper.checkThrottle()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_submit) {
            // In the result stage, submit dismisses the dialog, sets result code 215 on the owning
            // activity and finishes it.
            if (showingResult) {
                dismiss();
                activity.setResult(215);
                activity.finish();
            } else {
                // Ignores submit while a request is in flight.
                if (loading) {
                    return;
                }
                showLoading();
                callback.onSubmit(true);
            }
        }
    }

    /**
     * Receives the submit action; this dialog always passes true.
     */
    public interface SubmitCallback {
        void onSubmit(Boolean b);
    }

}
