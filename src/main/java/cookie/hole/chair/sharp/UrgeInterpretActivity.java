/*
 * Hosts a trade order screen. setActivityParam pulls counter and targetId from the intent's bundle
 * extra and looks up the quote in OrderCache. initLayoutView labels the title bar by counter, and
 * updateView attaches a TradeOrderFragment whose listener reports back to the activity. Full and
 * partial results are put in pendingQuote's store and signalled to mHandler with codes 3 and 2.
 * onQuoteReady and onPendingQuote open dialogs kept in fields, so onDestroy can dismiss any that
 * are still open.
 */
package cookie.hole.chair.sharp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.core.OrderCache;
import app.trade.activity.BaseTradeActivity;
import app.trade.order2.TradeOrderFragment;
import app.ui2.ButtonClickListener;

import confirm.CloseConfirmDialog;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import log.buffer.LogBuffer;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import fragment.FragmentCallbacks;

import ui.dialog.TipDialog;

public class UrgeInterpretActivity extends BaseTradeActivity {

    public TipDialog confirmDialog;
    public CloseConfirmDialog errorDialog;
    /**
     * Stays null until updateView runs, which is why onQuoteUpdated and reloadData both check it
     * before forwarding.
     */
    public TradeOrderFragment detailFragment = null;

    @Override
    public void onQuoteUpdated(LapWorried quote) {
        super.onQuoteUpdated(quote);
        if (detailFragment != null) detailFragment.onOrderChanged(quote);
    }

    @Override
    public void initViewData() { }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), true,false);
        // onSendQuote runs before the title is labelled. The left button text is then picked by
        // counter, and values other than 0, 1 or 2 keep whatever the base class set.
        onSendQuote();
        switch (counter) {
            case 0:
                mTitleBar.setLeftResource(ImageName.getAppString(R.string.ratefailure));
                break;
            case 1:
                mTitleBar.setLeftResource(ImageName.getAppString(R.string.killercomplicated));
                break;
            case 2:
                mTitleBar.setLeftResource(ImageName.getAppString(R.string.runningprominent));
                break;
        }
        mTitleBar.setAppTitle(R.string.bendinnocent);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void updateView() {
        mCurrentTag = StringDecoder.decode("", "");
        mCurrentTag = StringDecoder.decode("", "");
        // Looking the fragment up by tag first means an existing fragment is reused and a new one
        // is built only when none is found.
        detailFragment = (TradeOrderFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (detailFragment == null) {
            detailFragment = new TradeOrderFragment();
            detailFragment.setArguments(buildArguments());
            detailFragment.setFragmentListener(new FragmentCallbacks.FragmentListener() {
                @Override
                public void onSuccess(LapWorried quote) {
                    // The quote is stored before the handler is signalled, so the code that
                    // handles message 3 (or 2 for partial results) can read it from the store.
                    pendingQuote.getStore().put(quote);
                    mHandler.sendEmptyMessage(3);
                }

                @Override
                public void onPartial(LapWorried quote) {
                    pendingQuote.getStore().put(quote);
                    mHandler.sendEmptyMessage(2);
                }

                @Override
                public void onLoading() {
                    // These checks use ==, which compares string references, not contents.
                    // showLoading is skipped only when mCurrentTag is the same object as both
                    // decoded values.
                    if (mCurrentTag == StringDecoder.decode("", "") && mCurrentTag == StringDecoder.decode("", "")) return;
                    showLoading();
                }

                @Override
                public void onError(String msg) {
                    // A message is shown only when it is non-empty and the tag checks pass. In
                    // every other case the title view is hidden.
                    if (!"".equals(msg) && mCurrentTag != StringDecoder.decode("", "") && mCurrentTag != StringDecoder.decode("", "")) {
                        titleView.setText(msg);
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }
        showFragment(detailFragment);
    }

    @Override
    public void reloadData() {
        if (detailFragment != null) detailFragment.initData();
    }

    /**
     * Adds counter to the bundle taken from the intent, then uses that bundle as the fragment's
     * arguments. If the intent has no such bundle, putInt fails.
     */
    public final Bundle buildArguments() {
        Bundle args = getIntent().getBundleExtra(StringDecoder.decode("", ""));
        args.putInt(StringDecoder.decode("", ""), counter);
        return args;
    }

    @Override
    public void onQuoteReady(LapWorried quote) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false,true);
        // Only the first dialog button resets the fragment, and only when the fragment exists.
        // Other buttons leave the order as it is.
        confirmDialog = new TipDialog(mContext,quote, new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.tv_dialog_btn1) {
                    if (detailFragment != null) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false,false);
                        detailFragment.reset();
                    }

                }
            }
        });
        confirmDialog.show();
        // The dismiss listener cancels the dialog and clears the field, so onDestroy does not
        // dismiss a dialog that is already gone.
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmDialog != null) {
                    confirmDialog.cancel();
                    confirmDialog = null;
                }
            }
        });
    }

    @Override
    public void onPendingQuote(LapWorried quote) {
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false,true);
        // Any button on this dialog logs the click and closes the activity.
        errorDialog = new CloseConfirmDialog(mContext,quote, new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false,true);
                finish();
            }
        });
        errorDialog.show();
        errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (errorDialog != null) {
                    errorDialog.cancel();
                    errorDialog = null;
                }
            }
        });
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            Bundle args = getIntent().getBundleExtra(StringDecoder.decode("", ""));
            // counter and targetId default to 0 when missing, and the quote is looked up by
            // targetId. The lookup result is not checked here.
            counter = args.getInt(StringDecoder.decode("", ""), 0);
            targetId = args.getInt(StringDecoder.decode("", ""), 0);
            quote = OrderCache.getInstance().getById(targetId);
        }
    }

    @Override
    public void onTitleButtonClick(int buttonType) {
        super.onTitleButtonClick(buttonType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs still referenced are dismissed so they do not outlive the activity. The dismiss
        // listeners above clear the fields.
        if (errorDialog != null) errorDialog.dismiss();
        if (confirmDialog != null) confirmDialog.dismiss();
    }
}
