/*
 * An activity built on BaseTradeActivity that hosts a single TradeOrderFragment for one order.
 * setActivityParam reads an order id from a bundle in the Intent and looks up the matching quote
 * in OrderCache. updateView reuses the fragment by tag or creates it with that bundle as its
 * arguments. Quote updates and reload requests are passed on to the fragment. Result codes 120 and
 * 102 from a child activity close this screen, and 120 is also passed back to the caller.
 */
package morning.strike.basket;

import android.content.Intent;
import android.os.Bundle;

import app.trade.activity.BaseTradeActivity;
import app.core.OrderCache;
import text.StringDecoder;
import cookie.self.association.remaining.LapWorried;
import log.buffer.LogBuffer;
import app.trade.order.TradeOrderFragment;
import app.ui2.ButtonClickListener;

import hyh.ph.bn.R;

public class VolumeGlobalActivity extends BaseTradeActivity {
    public TradeOrderFragment contentFragment;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onQuoteReady(LapWorried quote) {
    }

    @Override
    public void onQuoteUpdated(LapWorried quote) {
        super.onQuoteUpdated(quote);
        // contentFragment stays null until updateView runs, so earlier updates reach only the base
        // class.
        if (contentFragment != null)
            contentFragment.onOrderChanged(quote);
    }

    @Override
    public void onPendingQuote(LapWorried q) {
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
        onSendQuote();
        mTitleBar.setAppTitle(R.string.attorneyrid);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                // Only the left title button closes the screen; other ids are ignored here.
                if (viewId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void reloadData() {
        if (contentFragment != null) {
            contentFragment.onRefresh();
        }
    }

    @Override
    public void updateView() {
        dialogTitle = StringDecoder.decode("", "");
        mCurrentTag = StringDecoder.decode("", "");
        // Looking up by tag first reuses a fragment the FragmentManager already holds instead of
        // adding a second one. Only a newly created fragment receives the Intent bundle as its
        // arguments.
        contentFragment = (TradeOrderFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (contentFragment == null) {
            contentFragment = new TradeOrderFragment();
            contentFragment.setArguments(getIntentBundle());
        }
        showFragment(contentFragment);
    }

    public final Bundle getIntentBundle() {
        // Returns null if the Intent has no such bundle.
        return getIntent().getBundleExtra(StringDecoder.decode("", ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 is set as this activity's own result before it finishes. 102 finishes without
        // setting a result. Any other code leaves the screen open.
        if (resultCode == 120) {
            setResult(120);
            finish();
        } else if (resultCode == 102) {
            finish();
        }
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            // The Intent must carry this bundle, because its result is used directly. A missing id
            // key yields 0, which is then looked up in OrderCache like any other id.
            targetId       =  getIntent().getBundleExtra(StringDecoder.decode("", ""))
                    .getInt(StringDecoder.decode("", ""), 0);
            quote          =  OrderCache.getInstance().getById(targetId);
        }
    }

    @Override
    public void onTitleButtonClick(int id) {
        super.onTitleButtonClick(id);
    }
}
