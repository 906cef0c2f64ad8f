/*
 * Shows one existing order, found in OrderCache by the position passed in the arguments, and lets
 * the user set loss and win values in the bottom TemperatureLay view before sending them as
 * request type 14. setArguments resolves the order and product and closes the activity when the
 * order, product id or product info is missing; initViews and initData then fill the views. Edits,
 * focus changes and product updates feed into hasInputError and, through messageHandler, into
 * display refreshes. checkInput checks the input and fills requestParams and valueStore, submit
 * sends them, and onOrderResult acts only on the reply whose sequence equals requestSeq, then
 * hands valueStore to the listener.
 */
package app.trade.order2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import morning.prevent.cite.TemperatureLay;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import fragment.FragmentCallbacks;
import text.StringDecoder;
import data.session.ObjectCache;
import log.buffer.LogBuffer;
import logging.Logger;
import settings2.DecimalSettings;
import app.callback3.ItemActionListener;
import app.core.OrderCache;
import app.dialog3.MessageDialog;
import app.trade.util.TradeUtil;
import app.util.number.NumberUtils;
import app.time.DateFormatter;
import homepage.KeyboardHeightWatcher;
import request.RequestManager2;
import tradedialog.TradeDialog;

public class TradeOrderFragment extends FragmentCallbacks {
    /** 下单请求参数 */
    public JSONObject requestParams = new JSONObject();
    public String logTag=StringDecoder.decode("","");
    public TextView expirePriceView;
    public TextView expirePointView;

    public TextView productNameView;

    public TradeDialog mTradeDialog;

    public TemperatureLay bottomView;

    public TextView tradeOrderIdView;

    /**
     * Position of the order in the OrderCache primary list, set from the arguments or from a
     * dialog choice and shown after a prefix in tradeOrderIdView.
     */
    public int orderPos=0;

    public String productName;

    /**
     * Defaults to 2 when the argument is absent; only the value 6 gives the order id label an icon
     * and makes it clickable, which opens the trade dialog.
     */
    public int orderStatus = 2;

    @Override
    public int getLayoutId() {
        return R.layout.communityher;
    }

    @Override
    public void initViews() {
        super.initViews();
        productNameView = (TextView)rootView.findViewById(R.id.proNameView);
        tradeOrderIdView = (TextView)rootView.findViewById(R.id.trade_order_id);
        bottomView = (TemperatureLay) rootView.findViewById(R.id.bottom_view);
        expirePriceView = (TextView)rootView.findViewById(R.id.morder_title_expire_price);
        expirePointView = (TextView)rootView.findViewById(R.id.morder_title_expire_point);
        bottomView.setPriceTypeView(expirePriceView, expirePointView);
        confirmButton.setBackgroundResource(R.drawable.technicalperception);
        // The same state test and labels appear in updateActionText, so both places must change
        // together or the label will change after a submit or result.
        if(GTConfig.instance().getState() == 1){
            confirmButton.setText(ImageName.getAppString(R.string.electricityvary, ImageName.getAppString(R.string.killquote)));
        }else{
            confirmButton.setText(ImageName.getAppString(R.string.firmcontrast, ImageName.getAppString(R.string.killquote)));
        }
        bottomView.setFocusChange(this);
        // Routes the bottom view's error check through the static checkInput, which only calls
        // hasInputError and pushes the current error to the listener.
        bottomView.setErrorCheckLisenter(new TemperatureLay.ErrorCheckListener() {
            @Override
            public void onErrorCheck() {
                checkInput(TradeOrderFragment.this);
            }
        });
        // initData and onOrderChanged pass this to fillOrderPricesAlt, and onOrderChanged skips
        // filling and refreshing while it is still null.
        decimalSettings = new DecimalSettings();

        // The same type is registered with each new sequence in checkInput and passed to
        // sendRequest in submit.
        requestType = 14;

        bottomView.setFromType(TemperatureLay.FromType.ORDER);
    }

    // 5002 refreshes the price display; 5006 also re-validates the input
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5002:
                    bottomView.refreshDisplay(decimalSettings, productCode, productInfo);
                    break;
                case 5006:
                    bottomView.refreshDisplay(decimalSettings, productCode, productInfo);
                    setRefreshing(false);
                    checkInput(TradeOrderFragment.this);
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again the current error is re-sent, because hasInputError only
        // informs the listener while the fragment is visible.
        if(!hidden) {
            hasInputError();
        }
    }

    @Override
    public void initData() {
        // Depends on setArguments or the dialog callback having set order and secondaryProduct
        // first.
        displayName = OrderCache.getInstance().getDisplayName(order);

        productName = OrderCache.getInstance().getNameOf(order);
        // Falls back to the name of the product looked up by productId when the order itself gives
        // an empty name.
        if(TextUtils.isEmpty(productName)){
            productName = OrderCache.getInstance().getNameOf(secondaryProduct);
        }

        orderNo = order.getInt(StringDecoder.decode("",""));
        productCode = order.getString(StringDecoder.decode("",""));
        productNameView.setText(displayName);
        tradeOrderIdView.setText(StringDecoder.decode("","") + orderPos);
        // Status 6 adds the icon and makes the label clickable; any other status clears both,
        // which matters because initData runs again after a dialog choice.
        if (orderStatus == 6) {
            tradeOrderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.oldalmost, 0);
            tradeOrderIdView.setClickable(true);
        } else {
            tradeOrderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tradeOrderIdView.setClickable(false);
        }

        // Fills the price data first, because setProductInfo on the next lines reads productInfo
        // and decimalSettings.
        TradeUtil.fillOrderPricesAlt(secondaryProduct, productInfo, decimalSettings,order.getInt(StringDecoder.decode("","")));
        bottomView.setDefaultLoss(productId);
        bottomView.setProductInfo(decimalSettings, productCode, productInfo, order.getString(StringDecoder.decode("","")));
        // A stored value is copied only when it is non-empty and parses above zero; for example
        // "0" or "" leaves the input and valueStore unchanged. The empty check comes first, so
        // parseFloat never sees an empty string here.
        if(order.getString(StringDecoder.decode("",""))!=null&&!order.getString(StringDecoder.decode("","")).isEmpty()
                &&NumberUtils.parseFloat(order.getString(StringDecoder.decode("","")))>0) {
            valueStore.putString(StringDecoder.decode("",""), order.getString(StringDecoder.decode("","")));
            bottomView.setLossValue(order.getString(StringDecoder.decode("","")));
        }
        if(order.getString(StringDecoder.decode("",""))!=null&&!order.getString(StringDecoder.decode("","")).isEmpty()
                &&NumberUtils.parseFloat(order.getString(StringDecoder.decode("","")))>0) {
            valueStore.putString(StringDecoder.decode("",""), order.getString(StringDecoder.decode("","")));
            bottomView.setProfitValue(order.getString(StringDecoder.decode("","")));
        }
        // showFocusRange registers a keyboard listener that clamps whichever input focusedField
        // names.
        setRefreshing(true);
        showFocusRange();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        updateState();
        if (messageHandler != null) {
            // Removing any queued 5002 first means a burst of refreshes produces a single redraw.
            messageHandler.removeMessages(5002);
            messageHandler.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.trade_order_id:
                showTradeDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the queue and then nulling the field makes later callers that test for null
        // skip posting, such as onRefresh, onOrderChanged and inputListener.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;

        if (bottomView!=null){
            bottomView.release();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        bottomView.handleFocusChange(v, hasFocus);
        hasInputError();
        Logger.info(logTag,StringDecoder.decode("","")+v.getId());
        // Records which input has focus, 3 for win and 4 for loss, so the keyboard listener knows
        // which range to apply; focus on any other view keeps the previous value.
        if(v==bottomView.getWinInput()){
            focusedField = 3;
        }else if (v==bottomView.getLossInput()){
            focusedField = 4;
        }
    }

    public void showTradeDialog() {
        // The dialog is built once and reused; on later taps it is shown again if hidden and then
        // refreshed.
        if (mTradeDialog == null) {
            mTradeDialog = new TradeDialog(getActivity(), productId, order.getInt(StringDecoder.decode("","")), new ItemActionListener() {
                @Override
                public void onItemAction(int actionId, LapWorried param) {
                    // A chosen order replaces the current one, and position, product id and
                    // product are re-read before updateState and initData rebuild the display; a
                    // null choice only dismisses the dialog.
                    mTradeDialog.dismiss();
                    if (param != null) {
                        order = param;
                        orderPos = order.getInt(StringDecoder.decode("",""));
                        productId = order.getInt(StringDecoder.decode("",""));
                        secondaryProduct = OrderCache.getInstance().getById(productId);
                        updateState();
                        initData();
                    }
                }
            });
            if (!mTradeDialog.isShowing()) {
                mTradeDialog.show();
            }
        } else {
            if (!mTradeDialog.isShowing()) {
                mTradeDialog.show();
            }
            mTradeDialog.refresh();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            orderPos = args.getInt(StringDecoder.decode("",""));
            productId = args.getInt(StringDecoder.decode("",""));
            // The default of 2 applies when the bundle has no value for this key.
            orderStatus = args.getInt(StringDecoder.decode("",""), 2);
            order = OrderCache.getInstance().findInPrimary(orderPos);
            secondaryProduct = OrderCache.getInstance().getById(productId);
            updateState();
            boolean goBack = false;
            // Leaving is required when any of these is missing, because initData and checkInput
            // read order and productInfo without null checks.
            if (order == null || productId == 0 || productInfo == null) {
                goBack = true;
            }
            try {
                if (goBack) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    } else {
                        AppActivities.getSingleton().currentActivity().finish();
                    }
                }
            } catch (Exception e) {
                // If finishing throws, the main TroopWaitActivity is looked up in ObjectCache by
                // its simple name plus TubeCouncil.mainNum, switched to a tab, and every other
                // activity is popped.
                TroopWaitActivity activity = (TroopWaitActivity)ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (activity != null) {
                    activity.switchTab(StringDecoder.decode("",""), StringDecoder.decode("",""));
                }
                AppActivities.getSingleton().popAllActivityExceptOne(TroopWaitActivity.class.getName());
            }
        }
    }

    @Override
    public boolean checkInput() {
        LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);
        // Inputs are committed before the error check so that hasInputError sees the latest text.
        bottomView.commitInputs();
        if (hasInputError()) {
            return false;
        }

        // Stops here when the login check fails; no sequence is used up in that case.
        if(TradeUtil.checkLoginAndPromptShort(getActivity(),order.getInt(StringDecoder.decode("","")),order.getInt(StringDecoder.decode("","")),false)==false){
            return false;
        };

        try {
            // Takes the next global sequence and advances it; registering it with requestType lets
            // onOrderResult match the reply to this request.
            requestSeq = TubeCouncil.curSeq++;
            TubeCouncil.instance().addSeqList(requestSeq + "", requestType + "");

            requestParams.put(StringDecoder.decode("",""), order.getInt(StringDecoder.decode("","")));
            requestParams.put(StringDecoder.decode("",""), order.getInt(StringDecoder.decode("","")));
            requestParams.put(StringDecoder.decode("",""), order.getInt(StringDecoder.decode("","")));
            requestParams.put(StringDecoder.decode("",""), 2);
            requestParams.put(StringDecoder.decode("",""), order.getString(StringDecoder.decode("","")));
            requestParams.put(StringDecoder.decode("",""), order.getInt(StringDecoder.decode("","")));

            String lossPrice = bottomView.getLossPrice();
            String winPrice = bottomView.getWinPrice();
            String lossPoint = bottomView.getLossPoint();
            String winPoint = bottomView.getWinPoint();
            requestParams.put(StringDecoder.decode("",""), lossPrice);
            requestParams.put(StringDecoder.decode("",""), winPrice);

            requestParams.put(StringDecoder.decode("",""), requestSeq);

            // A value that parses to zero is stored as an empty string, so for example "0.00"
            // becomes "".
            if(!NumberUtils.isZero(NumberUtils.parseFloat(requestParams.optString(StringDecoder.decode("",""))))) {
                valueStore.putString(StringDecoder.decode("",""), requestParams.optString(StringDecoder.decode("","")));
            }else {
                valueStore.putString(StringDecoder.decode("",""), "");
            }
            if(!NumberUtils.isZero(NumberUtils.parseFloat(requestParams.optString(StringDecoder.decode("",""))))) {
                valueStore.putString(StringDecoder.decode("",""), requestParams.optString(StringDecoder.decode("","")));
            }else {
                valueStore.putString(StringDecoder.decode("",""), "");
            }
            // When both pairs of stored values are equal at the precision read from productInfo,
            // the configured error goes to the listener and false is returned, so nothing is
            // submitted.
            if (NumberUtils.equalsAtPrecision(NumberUtils.parseFloat(valueStore.getString(StringDecoder.decode("",""))), NumberUtils.parseFloat(valueStore.getString(StringDecoder.decode("",""))), productInfo.getInt(StringDecoder.decode("","")))
                    && NumberUtils.equalsAtPrecision(NumberUtils.parseFloat(valueStore.getString(StringDecoder.decode("",""))), NumberUtils.parseFloat(valueStore.getString(StringDecoder.decode("",""))), productInfo.getInt(StringDecoder.decode("","")))) {
                String error = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("",""));
                if (listener != null) {
                    listener.onError(error);
                }
                return false;
            }
            valueStore.putBoolean(StringDecoder.decode("",""), bottomView.getPointType());

            // A point value ending in one decoded suffix gets another decoded string appended
            // before it is stored; empty values are skipped.
            if(!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(StringDecoder.decode("",""))){
                lossPoint = lossPoint+StringDecoder.decode("","");
            }

            if(!TextUtils.isEmpty(winPoint) && winPoint.endsWith(StringDecoder.decode("",""))){
                winPoint = winPoint+StringDecoder.decode("","");
            }

            valueStore.putString(StringDecoder.decode("",""), lossPoint);
            valueStore.putString(StringDecoder.decode("",""), winPoint);

            valueStore.putString(StringDecoder.decode("",""), lossPrice);
            valueStore.putString(StringDecoder.decode("",""), winPrice);

            valueStore.putString(StringDecoder.decode("",""), order.getString(StringDecoder.decode("","")));
            valueStore.putString(StringDecoder.decode("",""), ImageName.getAppString(R.string.disagreeintelligence));
            valueStore.putString(StringDecoder.decode("",""), StringDecoder.decode("",""));
            valueStore.putInt(StringDecoder.decode("",""), productId);
            valueStore.putInt(StringDecoder.decode("",""), orderPos);
            valueStore.putString(StringDecoder.decode("",""), displayName);

        } catch (Exception e) {

        }

        return true;
    }

    @Override
    public void updateActionText() {
        super.updateActionText();
        if(GTConfig.instance().getState() == 1){
            confirmButton.setText(ImageName.getAppString(R.string.electricityvary, ImageName.getAppString(R.string.killquote)));
        }else{
            confirmButton.setText(ImageName.getAppString(R.string.firmcontrast, ImageName.getAppString(R.string.killquote)));
        }
    }

    @Override
    public void onOrderResult(int seq, int status, LapWorried orderResult) {
        // Replies carrying another sequence, or no result, are ignored, so only the reply to the
        // last checkInput is handled.
        if (requestSeq == seq && orderResult != null) {
            valueStore.putInt(StringDecoder.decode("",""), status);
            valueStore.putString(StringDecoder.decode("",""), displayName);
            valueStore.putString(StringDecoder.decode("",""), productName);
            valueStore.putString(StringDecoder.decode("",""), orderResult.getString(StringDecoder.decode("","")));
            // The integer field is turned into a day-and-time string by DateFormatter.
            String orderTime = DateFormatter.getInstance().formatDayTime(orderResult.getInt(StringDecoder.decode("","")));
            valueStore.putString(StringDecoder.decode("",""), orderTime);

            String lossPrice;
            // As in checkInput, a zero price is stored as "" and lossPrice mirrors the stored
            // value; winPrice starts as "" and stays empty when zero.
            if(!NumberUtils.isZero(NumberUtils.parseFloat(orderResult.getString(StringDecoder.decode("",""))))) {
                valueStore.putString(StringDecoder.decode("",""), orderResult.getString(StringDecoder.decode("","")));
                lossPrice = valueStore.getString(StringDecoder.decode("",""));
            }else {
                valueStore.putString(StringDecoder.decode("",""), "");
                lossPrice = "";
            }

            String winPrice = "";
            if(!NumberUtils.isZero(NumberUtils.parseFloat(orderResult.getString(StringDecoder.decode("",""))))) {
                valueStore.putString(StringDecoder.decode("",""), orderResult.getString(StringDecoder.decode("","")));
                winPrice = valueStore.getString(StringDecoder.decode("",""));
            }else {
                valueStore.putString(StringDecoder.decode("",""), "");
            }

            if (bottomView != null) {
                // The confirmed prices are passed back into the bottom view before the listener
                // gets valueStore.
                bottomView.applyLimits(productId, lossPrice, winPrice);
            }
            if (listener != null) {
                listener.onSuccess(valueStore);
            }

            updateActionText();
        }
    }


    public void setRefreshing(boolean refresh) {
    }

    @Override
    public void onOrderChanged(LapWorried pro) {
        super.onOrderChanged(pro);
        // Only updates for the product this fragment shows are applied; others, and null, are
        // ignored.
        if (pro != null && productId == pro.getInt(StringDecoder.decode("",""))) {
            secondaryProduct = pro;
            if (decimalSettings != null) {
                TradeUtil.fillOrderPricesAlt(secondaryProduct, productInfo, decimalSettings, order.getInt(StringDecoder.decode("","")));
                if (messageHandler!=null) {
                    // Message 5006 redraws and also re-checks the input against the new prices.
                    messageHandler.removeMessages(5006);
                    messageHandler.sendEmptyMessage(5006);
                }
            }
        }
    }

    @Override
    public void submit() {
        int code = RequestManager2.getInstance().sendRequest(requestType, requestParams.toString());
        // A non-zero code means the request was not sent; the listener is finished, the label
        // reset and a configured message shown, with code 97 choosing its own text.
        if (code != 0) {
            if (listener != null) {
                listener.onFinish();
            }
            updateActionText();
            if (code == 97) {
                MessageDialog.showMessage(getActivity(), ConfigUtil.instance().localConfig.optString(StringDecoder.decode("","")));
            } else {
                MessageDialog.showMessage(getActivity(), ConfigUtil.instance().localConfig.optString(StringDecoder.decode("","")));
            }

        }
    }

    /**
     * Returns true when an error is present, exactly as hasInputError does, and reports that error
     * to the listener when the fragment is visible.
     */
    public static boolean checkInput(TradeOrderFragment tradeOrderFragment) {
        return tradeOrderFragment.hasInputError();
    }

    /**
     * 0 until an input gets focus, then 3 for the win input and 4 for the loss input.
     */
    public int focusedField = 0;

    // When the keyboard shows, clamps the focused input to its allowed range
    public final void showFocusRange() {
        KeyboardHeightWatcher.observe(getActivity(), new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                Logger.info(logTag,StringDecoder.decode("","")+focusedField);
                switch (focusedField) {
                    case 3:
                        // With point type on, the point range is used for either input; otherwise
                        // the win or loss price range is used.
                        TradeUtil.clampInputText(false, bottomView.getPointType()?bottomView.getTradeRangeModel().pointMin :bottomView.getTradeRangeModel().winMin,
                                bottomView.getPointType()?bottomView.getTradeRangeModel().pointMax :bottomView.getTradeRangeModel().winMax,
                                bottomView.winOperate);
                        break;
                    case 4:
                        TradeUtil.clampInputText(false, bottomView.getPointType()?bottomView.getTradeRangeModel().pointMin :bottomView.getTradeRangeModel().lossMin,
                                bottomView.getPointType()?bottomView.getTradeRangeModel().pointMax :bottomView.getTradeRangeModel().lossMax,
                                bottomView.lossOperate);
                        break;
                }
            }
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
            }
        });
    }

    /**
     * Each edit queues one 5006 refresh and checks at once, so the error shows before the deferred
     * refresh checks again.
     */
    public final GrabFrench.TextEditListener inputListener =new GrabFrench.TextEditListener() {
        @Override
        public void onTextEdited(EditText view, Editable s) {
            if (messageHandler!=null) {
                messageHandler.removeMessages(5006);
                messageHandler.sendEmptyMessage(5006);
            }
            checkInput(TradeOrderFragment.this);
        }
    };

    /**
     * An empty message means no error, so for example "" returns false; the return value is
     * computed even when the listener is not told.
     */
    public final boolean hasInputError(){
        String error = bottomView.getErrorMessage();
        if (isVisible() && listener!=null) {
            listener.onError(error);
        }
        // A null message also counts as an error, because "".equals(null) is false.
        return !"".equals(error);
    }
}
