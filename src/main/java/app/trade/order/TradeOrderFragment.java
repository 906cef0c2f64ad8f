/*
 * Edits the win and loss prices or points of an existing order and submits them as an order
 * modification. setArguments reads the order id and type, loads the order, and closes the screen
 * if the order or its price model is missing. initViews wires the bottom price layout, and
 * initData fills in names, the order code and prices. Text edits, order updates and refreshes post
 * messages to messageHandler, which redraws prices and, for MSG_ERROR, also revalidates.
 * Validation reports the layout's error text through errorListener, and submit saves the points
 * and calls ActivityManager.modifyOrder.
 */
package app.trade.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import logging.Logger;
import app.core.OrderCache;
import app.history.BaseActivity;
import app.storage2.RankCache;
import app.trade.util.TradeUtil;
import app.ui2.ButtonClickListener;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.possibly.GrabFrench;

import data.session.ObjectCache;

import settings2.DecimalSettings;

import com.base.common.CommonDialog2;

import establishment.pop.roughly.visible.TroopWaitActivity;

import fragment.FragmentCallbacks;

import gemini.its.TubeCouncil;

import homepage.KeyboardHeightWatcher;

import hyh.ph.bn.R;

import log.buffer.LogBuffer;

import morning.prevent.cite.TemperatureLay;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class TradeOrderFragment extends FragmentCallbacks {
	/* ****************日志****************** */
	/** 日志前缀 */
	public String logTag = StringDecoder.decode("", "");

	/* ****************消息队列****************** */

	private static final int MSG_UI_UPDATA = 5002;

	/**
	 * MSG_UI_UPDATA only redraws prices. MSG_ERROR also clears the loading state and revalidates
	 * the input.
	 */
	private static final int MSG_ERROR = 5006;

	public TextView proNameView;

	public TextView tradeOrderIdView;

	public TemperatureLay bottomLayout;

	public TextView expirePriceView, expirePointView;

	/**
	 * Built fresh on each loadOrder call from the order payload. Its content supplies orderCode
	 * and two values copied into order.
	 */
	public EstablishmentOccupy occupation;

	public String orderTitle;
	/**
	 * Stays empty unless loadOrder finds payload content.
	 */
	public String orderCode = "";

	/* ****************数据处理模块****************** */
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the looper of the thread that created the handler, so price redraws and
			// validation happen there, whatever thread posted the message.
			switch (msg.what) {
			case MSG_UI_UPDATA:
				bottomLayout.refreshPrices(decimalSettings, productCode, priceModel);
				break;
			case MSG_ERROR: {
				bottomLayout.refreshPrices(decimalSettings, productCode, priceModel);
				updateLoadingState(false);
				validateInput(TradeOrderFragment.this);
			}
				break;
			}
		}
	};

	public CommonDialog2 dialog;

	public final GrabFrench.TextEditListener inputWatcher = new GrabFrench.TextEditListener() {
		@Override
		public void onTextEdited(EditText inputEdit, Editable s) {
			if (messageHandler != null) {
				// Removing before sending merges a burst of edits into at most one pending
				// MSG_ERROR. validateInput also runs right away, so validation happens once now
				// and once more when the message is handled.
				messageHandler.removeMessages(MSG_ERROR);
				messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			validateInput(TradeOrderFragment.this);
		}
	};

	/**
	 * Records which price input last gained focus: 3 for the win input, 4 for the loss input, and
	 * 0 before either. The keyboard listener uses it to choose which range to clamp.
	 */
	public int focusedField = 0;

	@Override
	public int getLayoutId() {
		return R.layout.commentloss;
	}

	@Override
	public void initViews() {
		super.initViews();
		proNameView = (TextView) rootView.findViewById(R.id.proNameView);

		tradeOrderIdView = (TextView) rootView
				.findViewById(R.id.trade_order_id);
		bottomLayout = (TemperatureLay) rootView.findViewById(R.id.bottom_view);
		expirePriceView = (TextView) rootView
				.findViewById(R.id.morder_title_expire_price);
		expirePointView = (TextView) rootView
				.findViewById(R.id.morder_title_expire_point);
		bottomLayout.setPriceTypeView(expirePriceView, expirePointView);

		actionButton.setBackgroundResource(R.drawable.technicalperception);
		// State 1 selects one button text and any other value selects the other; both fill in the
		// same inner string.
		if (GTConfig.instance().getState() == 1) {
			actionButton.setText(ImageName.getAppString(
					R.string.electricityvary,
					ImageName.getAppString(R.string.killquote)));
		} else {
			actionButton.setText(ImageName.getAppString(
					R.string.firmcontrast,
					ImageName.getAppString(R.string.killquote)));
		}

		bottomLayout.setFocusChange(this);
		bottomLayout
				.setErrorCheckLisenter(new TemperatureLay.ErrorCheckListener() {
					@Override
					public void onCheck() {
						validateInput(TradeOrderFragment.this);
					}
				});

		// initData and onOrderChanged pass these settings to TradeUtil, and onOrderChanged skips
		// refilling prices while they are null.
		decimalSettings = new DecimalSettings();
		pageType = 14;

		bottomLayout.setFromType(TemperatureLay.FromType.MODIFY_ORDER);
	}

	@Override
	public void initData() {
		displayName = OrderCache.getInstance()
				.getDisplayName(order);
		orderTitle = OrderCache.getInstance()
				.getNameOf(order);
		// Falls back to the live order's name when the stored order has none.
		if (TextUtils.isEmpty(orderTitle)) {
			orderTitle = OrderCache.getInstance()
					.getNameOf(liveOrder);
		}
		productCode = order.getString(StringDecoder.decode("", ""));
		proNameView.setText(displayName);
		// Three replacements are applied for display only. The orderCode field itself is left
		// unchanged, and that is the value submit sends.
		String orderCodeStr = orderCode.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		orderCodeStr = orderCodeStr.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		orderCodeStr = orderCodeStr.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

		tradeOrderIdView.setText(orderCodeStr);
		// Clears compound drawables and clickability so the id appears as plain, non-interactive
		// text.
		tradeOrderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		tradeOrderIdView.setClickable(false);
		TradeUtil
				.fillOrderPricesAlt(liveOrder, priceModel, decimalSettings,
						order.getInt(StringDecoder.decode("", "")));
		bottomLayout.setDefaultLoss(orderId);
		bottomLayout.setProductInfo(decimalSettings, productCode, priceModel,
				order.getString(StringDecoder.decode("", "")));
		// updateLoadingState has an empty body here, so this call does nothing unless a subclass
		// overrides it.
		updateLoadingState(true);
		bindKeyboardListener();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		updateViews();
		if (messageHandler != null) {
			messageHandler.removeMessages(MSG_UI_UPDATA);
			messageHandler.sendEmptyMessage(MSG_UI_UPDATA);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops all pending messages and nulls the handler. The posting sites check for null, so
		// edits or order updates after destroy post nothing.
		messageHandler.removeCallbacksAndMessages(null);
		messageHandler = null;
		if (bottomLayout != null) {
			bottomLayout.release();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		bottomLayout.handleFocusChange(v, hasFocus);
		// The return value is ignored; the call is made so that the current error is reported to
		// errorListener.
		hasInputError();
		Logger.info(logTag, StringDecoder.decode("", "") + v.getId());
		// Compares against the layout's own input views. Any other view leaves focusedField as it
		// was.
		if (v == bottomLayout.getWinInput()) {
			focusedField = 3;
		} else if (v == bottomLayout.getLossInput()) {
			focusedField = 4;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			hasInputError();
		}
	}

	@Override
	public void setArguments(Bundle hatch) {
		super.setArguments(hatch);
		if (hatch != null) {
			orderId = hatch
					.getInt(StringDecoder.decode("", ""));
			orderType = hatch
					.getInt(StringDecoder.decode("", ""));
			loadOrder();
			// Closes the screen when the order, its id or the price model is missing; for example,
			// a Bundle without the id key gives getInt 0.
			if (order == null || orderId == 0
					|| priceModel == null) {
				try {
					if (getActivity() != null) {
						getActivity().finish();
					} else {
						AppActivities.getSingleton()
								.currentActivity().finish();
					}
				} catch (Exception e) {
					// Runs only if finishing threw: it switches the tab of the main activity found
					// in ObjectCache, then pops every activity except that class.
					TroopWaitActivity activity = (TroopWaitActivity) ObjectCache
							.get(TroopWaitActivity.class
									.getSimpleName() + TubeCouncil.mainNum);
					if (activity != null) {
						activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
					}
					AppActivities.getSingleton().popAllActivityExceptOne(
							TroopWaitActivity.class.getName());
				}
			}
		}
	}

	/**
	 * 载入订单数据
	 */
	public final void loadOrder() {
		// With no cache item, order stays null and the method returns early, which setArguments
		// treats as a reason to close.
		LapWorried item = RankCache.getInstance()
				.findItem(orderId, orderType);
		order = item == null ? null : item.getStore();
		if (order == null) {
			return;
		}
		liveOrder = OrderCache.getInstance()
				.getById(orderId);
		occupation = new EstablishmentOccupy();
		occupation.load(OrderCache
				.getInstance().buildOrderPayload(orderId, orderType));
		// When the payload gives no content, orderCode and the two order entries keep their
		// earlier values.
		if (occupation != null && occupation.content != null) {
			orderCode = occupation.content.getString(StringDecoder.decode("", ""));
			order.put(StringDecoder.decode("", ""),
					occupation.content.getString(StringDecoder.decode("", "")));
			order.put(StringDecoder.decode("", ""),
					occupation.content.getString(StringDecoder.decode("", "")));
		}
		updateViews();
	}

	@Override
	public boolean checkInput() {
		LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);

		bottomLayout.commitInput();

		// Checks run in this order: input errors, then whether the order is still in the cache (if
		// not, a dialog is shown), then login. The first failure returns false.
		if (hasInputError()) {
			return false;
		}

		if (RankCache.getInstance()
				.findItem(orderId, orderType) == null) {
			showConfirmDialog();
			return false;
		}

		if (!TradeUtil.checkLoginAndPromptShort(getActivity(),
				order.getInt(StringDecoder.decode("", "")),
				order.getInt(StringDecoder.decode("", "")),
				false)) {
			return false;
		}

		return true;
	}

	public void showConfirmDialog() {
		// The dialog is built once and reused. If there is no current activity it stays null,
		// nothing is shown, and the next call tries again.
		if (dialog == null) {
			String oksubtitle = ImageName.getAppString(R.string.subsequenthorror);
			String cancelsubtitle = ImageName.getAppString(R.string.freeliberal);

			CommonDialog2.DialogBuilder params = new CommonDialog2.DialogBuilder();
			params.setTitle(
					ImageName.getAppString(R.string.increasinglygirlfriend));
			params.setConfirmText(oksubtitle);
			params.setCancelText(cancelsubtitle);

			BaseActivity context = (BaseActivity) AppActivities
					.getSingleton().currentActivity();
			if (context != null) {
				dialog = params.create(context);
				dialog.setClickListener(new ButtonClickListener() {
					@Override
					public void onButtonClick(int buttonID) {
						// Either button closes the host with result code 120, because buttonID is
						// ignored.
						hostActivity
								.setResult(120);
						hostActivity.finish();
					}
				});
			}
		}
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void updateActionText() {
		super.updateActionText();
		if (GTConfig.instance().getState() == 1) {
			actionButton.setText(ImageName.getAppString(
					R.string.electricityvary,
					ImageName.getAppString(R.string.killquote)));
		} else {
			actionButton.setText(ImageName.getAppString(
					R.string.firmcontrast,
					ImageName.getAppString(R.string.killquote)));
		}
	}

	public void updateLoadingState(boolean tag) {
	}

	public final boolean hasInputError() {

		// An empty message means no error; any other text, including null, counts as an error.
		String msg = bottomLayout.getErrorMessage();
		// The error is passed to errorListener only while the fragment is visible, but the result
		// is returned either way.
		if (isVisible()) {
			if (errorListener != null) {
				errorListener.onError(msg);
			}
		}
		return !"".equals(msg);
	}

	/**
	 * Static entry point used by the handler and the anonymous listeners; it only forwards to
	 * hasInputError.
	 */
	public static boolean validateInput(TradeOrderFragment materialRecordOrder) {
		return materialRecordOrder.hasInputError();
	}

	@Override
	public void onOrderResult(int requestCode, int resultCode, LapWorried resultOrder) {

	}

	@Override
	public void onOrderChanged(LapWorried item) {
		super.onOrderChanged(item);
		if (item == null) {
			return;
		}
		// Only updates for this order's id are used. They replace liveOrder, refill prices, then
		// request a merged MSG_ERROR redraw and revalidation.
		if (orderId == item
				.getInt(StringDecoder.decode("", ""))) {
			liveOrder = item;
			if (decimalSettings != null) {
				TradeUtil
						.fillOrderPricesAlt(
								item, priceModel, decimalSettings,
								order.getInt(StringDecoder.decode("", "")));
				if (messageHandler != null) {
					messageHandler.removeMessages(MSG_ERROR);
					messageHandler.sendEmptyMessage(MSG_ERROR);
				}
			}
		}
	}

	public final void bindKeyboardListener() {
		KeyboardHeightWatcher.observe(getActivity(), new KeyboardHeightWatcher.KeyboardListener() {
			@Override
			public void onKeyboardShown(int keyboardHeight) {
				Logger.info(logTag, StringDecoder.decode("", "") + focusedField);
				// keep the focused input within the allowed range
				switch (focusedField) {
					// Point mode uses pointMin and pointMax for either field, while price mode
					// uses the win-specific or loss-specific bounds. Any other focusedField, such
					// as 0, clamps nothing.
					case 3:
						TradeUtil.clampInputText(false,
							bottomLayout.getPointType() ? bottomLayout.getTradeRangeModel().pointMin : bottomLayout.getTradeRangeModel().winPriceMin,
							bottomLayout.getPointType() ? bottomLayout.getTradeRangeModel().pointMax : bottomLayout.getTradeRangeModel().winPriceMax,
							bottomLayout.winField);
						break;
					case 4:
						TradeUtil.clampInputText(false,
							bottomLayout.getPointType() ? bottomLayout.getTradeRangeModel().pointMin : bottomLayout.getTradeRangeModel().lossPriceMin,
							bottomLayout.getPointType() ? bottomLayout.getTradeRangeModel().pointMax : bottomLayout.getTradeRangeModel().lossPriceMax,
							bottomLayout.lossField);
						break;
				}
			}

			@Override
			public void onKeyboardHidden(int keyboardHeight) {
			}
		});
	}

	@Override
	public void submit() {
		// The button text is refreshed first; the four values are then read from the layout.
		updateActionText();
		String loss = bottomLayout.getLossPrice();
		String win = bottomLayout.getWinPrice();
		String lossPoint = bottomLayout.getLossPoint();
		String winPoint = bottomLayout.getWinPoint();
		hostActivity.hasPendingRefresh = false;
		// Each point string that ends with a given suffix gets another string appended. The price
		// strings are not changed.
		if (!TextUtils.isEmpty(lossPoint)
				&& lossPoint.endsWith(StringDecoder.decode("", ""))) {
			lossPoint += StringDecoder.decode("", "");
		}
		if (!TextUtils.isEmpty(winPoint)
				&& winPoint.endsWith(StringDecoder.decode("", ""))) {
			winPoint += StringDecoder.decode("", "");
		}
		if (bottomLayout != null) {
			bottomLayout.savePoints(orderId,
					lossPoint, winPoint);
		}
		// Sends the prices, not the points, together with orderCode, orderId and orderType; the
		// points go only to savePoints.
		ActivityManager
				.modifyOrder(hostActivity, loss, win,
						orderCode, orderId,
						orderType);
	}
}
