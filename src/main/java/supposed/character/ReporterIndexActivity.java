/*
 * Runs a points-exchange screen. The balance and exchange unit arrive as strings in the launching
 * intent, may be replaced from the server, and are parsed into floats that are used to check what
 * the user types before a request is sent. initLayoutView creates presenter, and fetchAccountInfo
 * and the request in submitExchange run only after that. Input changes reach refreshButtonState
 * through a handler; it enables the submit button, shows the converted value and applies the
 * server's canExchange flag. A reply to the exchange request replaces the form with a success or
 * review view inflated from a ViewStub. exitPage returns result 311 once a reply has passed the
 * wrapped-string check.
 */
package supposed.character;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.api.ApiClient;
import app.core.OrderCache;
import app.date.DateConverter;
import app.history.BaseActivity;
import app.json.JsonHelper;
import app.menu2.ConfigMenuRouter;
import app.net2.ResultCallback;
import app.remote.RemoteConfigLoader;
import app.search.SearchInputWatcher;
import app.ui2.ButtonClickListener;
import app.util.number.NumberUtils;
import app.util.text.StringUtils;

import build.flags.BuildFlags;

import cookie.self.association.remaining.LapWorried;

import cotton.budget.bring.incredible.CertainMarketing;

import data.session.ObjectCache;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import org.json.JSONException;
import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

/**
 * 积分兑换界面
 *
 */
public class ReporterIndexActivity extends BaseActivity {

	/**
	 * Container around the input field. Messages 100303 and 100304 from the input watcher set and
	 * clear its selected state.
	 */
	public View exchangePointLayout;

	public View scrollLayout;

	public TextView exchangeTips;

	public ProgressBar signInProgress;

	public TextView signInButton;

	public CertainMarketing exchangePoint;

	/**
	 * True between showLoading and hideLoading. onClick ignores the submit button while it is set,
	 * so a second request is not started during the first.
	 */
	public boolean loading = false;
	// 可兑换积分原值
	public String balanceText = StringDecoder.decode("","");

	// 兑换单位原值
	public String unitText = StringDecoder.decode("","");

	// 可兑换积分
	public float balance = 0;
	// 兑换单位
	public float unitPrice = 0;

	public CommonDialog2 dialog;

    /**
     * Permission flag sent by the server. When it is false, refreshButtonState disables the submit
     * button whatever the input is.
     */
    public boolean canExchange = true;

	public View exchangeAll;

	@Override
	public int getLayoutView() {
		return R.layout.softwarefair;
	}

	@Override
	public void initViewData() {
		// Loads account data only if presenter already exists, because fetchAccountInfo does
		// nothing without it.
		fetchAccountInfo();
	}

	@Override
	public void showLoading() {
		signInProgress.setVisibility(View.VISIBLE);
		signInButton.setText("");
		loading = true;
	}

	@Override
	public void hideLoading() {
		signInProgress.setVisibility(View.INVISIBLE);
		signInButton.setText(ImageName.getAppString(R.string.actlemon));

		loading = false;
	}

	@Override
	public void initLayoutView() {
		// If both extras are missing, both strings become null and parseAmounts returns early,
		// leaving balance and unitPrice at 0.
		balanceText = getIntent().getStringExtra(StringDecoder.decode("",""));
		unitText = getIntent().getStringExtra(StringDecoder.decode("",""));
		parseAmounts();
		scrollLayout = findViewById(R.id.scroll_layout);

		signInButton = (TextView) findViewById(R.id.sign_in_button);

		signInProgress = (ProgressBar) findViewById(R.id.sign_in_progress);

		exchangePoint = (CertainMarketing) findViewById(R.id.exchange_point);
		exchangePointLayout = findViewById(R.id.exchange_point_layout);

		exchangeAll = findViewById(R.id.exchange_all);

		exchangeUnit = (TextView) findViewById(R.id.exchange_unit);

		exchangeTips = (TextView) findViewById(R.id.exchange_tips);

		exchangeValue = (TextView) findViewById(R.id.exchange_value);

		signInButton.setOnClickListener(this);

        exchangeAll.setOnClickListener(this);

		mTitleBar.setAppTitle(R.string.emissionstream);
		mTitleBar.setBtnClickListener(new ButtonClickListener() {

			@Override
			public void onButtonClick(int id) {
				if (id == R.id.title_left_btn) {
                    callExitPage(ReporterIndexActivity.this);
				}
			}
		});

        // The watcher reports through message codes. 100302 recomputes the button state, while
        // 100303 and 100304 select and deselect the input container.
        SearchInputWatcher.attachWithHandler(exchangePoint, R.id.exchange_point_clean,
				new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 100302: {
                            callRefreshButtonState(ReporterIndexActivity.this);
						}
							break;
						case 100303:
							exchangePointLayout.setSelected(true);
							break;
						case 100304:
							exchangePointLayout.setSelected(false);
							break;
						default:
							break;
						}
					}
				});

		exchangePoint.setHint(ImageName.getAppString(R.string.hopevoter,balanceText));

		exchangeUnit.setText(ImageName.getAppString(R.string.tapdetermine,unitText));

		exchangeTips.setText(unitText);

		presenter = new ApiClient(this);

        // Puts the button into its state for empty input before any server data arrives.
        callRefreshButtonState(this);
	}

    public ApiClient presenter;
    public TextView exchangeValue;
    public TextView exchangeUnit;

    /**
     * Converts typed points into exchange units by dividing by unitPrice. With unitPrice 100,
     * input "350" gives 3.5, shown with two decimals; a quotient of zero or less shows zero
     * instead. Empty or non-numeric input leaves the previous text.
     */
    public final void showExchangeValue(String point) {
        if (!TextUtils.isEmpty(point) && (StringUtils.isNumber(point) || StringUtils.isNumberStrict(point))) {
            float value = StringUtils.toFloat(point) / unitPrice;
            if (value > 0) {
                exchangeValue.setText(NumberUtils.formatFloat(value, 2));
            } else {
                exchangeValue.setText(NumberUtils.formatFloat(0, 2));
            }
        }
    }

	/**
	 * Parses both raw strings into floats. The old values are kept when both strings are empty, or
	 * when the balance is not a number and the unit is not a strict number. If only one of those
	 * checks fails, both strings are still parsed.
	 */
	public final void parseAmounts() {
		if (TextUtils.isEmpty(balanceText) && TextUtils.isEmpty(unitText)) {
			return;
		}
		if (!StringUtils.isNumber(balanceText) && !StringUtils.isNumberStrict(unitText)) {
			return;
		}
        balance = StringUtils.toFloat(balanceText);
        unitPrice = StringUtils.toFloat(unitText);
	}

	/**
	 * 积分兑换
	 *
	 * @param point 兑换积分
	 */
	public final void submitExchange(int point) {
		// Filled from the response's nested data object and handed to the success view.
		LapWorried result = new LapWorried();
		showLoading();
        if (presenter != null) {
            // Both callbacks call hideLoading, so the button becomes usable again after either
            // outcome.
            presenter.fetchByType2(point, new ResultCallback() {

                @Override
                public void onSuccess(Object obj) {
                    String response = (String) obj;
                    hideLoading();
                    if (JsonHelper.isWrappedString(response)) {
                        // Set before the body is read, so exitPage returns 311 even when the reply
                        // turns out to be a failed exchange or cannot be parsed.
                        exchanged = true;
                        try {
                            JSONObject root = new JSONObject(response);
                            if (root.isNull(StringDecoder.decode("",""))) {
                                return;
                            }
                            JSONObject data = root.getJSONObject(StringDecoder.decode("",""));
                            JsonHelper.fillNested(result, data);
                            // A decoded status field is compared with an expected decoded value.
                            // Any other value shows the review view instead of the success view.
                            if (result.getString(StringDecoder.decode("","")).equals(StringDecoder.decode("",""))) {
                                callShowSuccessResult(ReporterIndexActivity.this, result);
                            } else {
                                callShowFailedResult(ReporterIndexActivity.this);
                            }
                        } catch (JSONException ex) {

                        }
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    hideLoading();
                    showToastPopWindow(message);
                }
            });
        }
	}

	/**
	 * Checks typed points against unitPrice and balance in order: below one unit, above the
	 * balance, then not a whole multiple of the unit. With balance 250 and unit 100, input 50
	 * fails the first check, 300 the second and 150 the third, while 200 is submitted. Empty or
	 * non-numeric input shows nothing and submits nothing.
	 */
	public void validateAndSubmit() {
		String point = exchangePoint.getText().toString();
		String alert = "";
		if (TextUtils.isEmpty(point) || !StringUtils.isNumber(point)) {

		} else {
			float value = StringUtils.toFloat(point);
			if (value < unitPrice) {
				// 最低兑换
				alert = ImageName.getAppString(R.string.memberanalyze,unitText);
			} else if (value > balance) {
				// 超出限制
				alert = ImageName.getAppString(R.string.regardtoss);
			} else if (value % unitPrice != 0) {
				// 须为兑换单位的整数倍
				alert = ImageName.getAppString(R.string.safesplit,unitText);
			}
		}
		if (!TextUtils.isEmpty(alert)) {
			showToastPopWindow(alert);
		} else if (StringUtils.isNumber(point)) {
			submitExchange(Integer.parseInt(point));
		}
	}

	/**
	 * Refreshes the balance and unit from the server. The balance keeps the raw string, while the
	 * unit is read as a double and formatted with no decimals. Both are then parsed again. A
	 * failed call or a null data object keeps the values taken from the intent.
	 */
	public final void fetchAccountInfo() {
        if (presenter != null) {
            presenter.requestWithTokenAlt(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    String response = (String) result;
                    if (JsonHelper.isWrappedString(response)) {
                        try {
                            JSONObject root = new JSONObject(response);
                            if (root.isNull(StringDecoder.decode("",""))) {
                                return;
                            }
                            JSONObject data = root.getJSONObject(StringDecoder.decode("",""));
                            balanceText = data.optString(StringDecoder.decode("",""));
                            unitText = NumberUtils.formatWithDecimals(data.getDouble(StringDecoder.decode("","")), 0);
                            callParseAmounts(ReporterIndexActivity.this);
                            // The permission object is optional. When it is absent, canExchange
                            // keeps its current value and the button is not refreshed here.
                            if (!data.isNull(StringDecoder.decode("",""))) {
                                JSONObject allowedInfo = data.getJSONObject(StringDecoder.decode("",""));
                                canExchange = allowedInfo.optInt(StringDecoder.decode("","")) == 1;
                                callRefreshButtonState(ReporterIndexActivity.this);
                            }
                        } catch (JSONException ex) {

                        }
                    }
                }

                @Override
                public void onFailure(String code, String message) {

                }
            });
        }
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10 from a launched screen is passed on to this screen's caller, and this
		// screen closes.
		if (resultCode == 10) {
			setResult(10);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sign_in_button) {
			if (loading) {
				return;
			}

			// A remote setting decides whether the submit button validates and sends at once or
			// first shows the confirm dialog.
			if (RemoteConfigLoader.fourthState == 2) {
				validateAndSubmit();
			} else {
				showConfirmDialog();
			}
		} else if (v.getId() == R.id.exchange_all) {
			// 按余额取兑换单位的最大整数倍填入输入框
            if (balance < unitPrice) {
                showToastPopWindow(ImageName.getAppString(R.string.memberanalyze,unitText));
                return;
            }
            // With balance 250 and unit 100, max is 2 and the input becomes "200". The cursor is
            // then moved to the end of the text.
            int max = (int) (balance / unitPrice);
            String point = String.valueOf(((int)(max * unitPrice)));
            exchangePoint.setText(point);
            exchangePoint.setSelection(point.length());
            callRefreshButtonState(this);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through exitPage so that the 311 result is set after an exchange, and the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void callExitPage(ReporterIndexActivity activity) {
        activity.exitPage();
    }

    public boolean exchanged = false;

    public final void exitPage() {
        if (exchanged) {
            setResult(311);
            finish();
        } else {
            finish();
        }
    }

	/**
	 * A ViewStub can be inflated only once, so this method and showFailedResult are each meant to
	 * run at most once per screen.
	 */
	public final void showSuccessResult(LapWorried result) {
		mTitleBar.setAppTitle(R.string.saylisten);
		ViewStub sucStub = (ViewStub) findViewById(R.id.exchange_result_suc);
		View view = sucStub.inflate();
		TextView orderNext = (TextView) view.findViewById(R.id.next_button);
		TextView orderBack = (TextView) view.findViewById(R.id.back_button);
		TextView orderBackTips = (TextView) view.findViewById(R.id.back_button_tips);

		final boolean skipRecharge = GTConfig.instance().skipRecharge;
		final boolean isSavedFlag = GTConfig.instance().getBoolFor(StringDecoder.decode("",""), false);
		// Three layouts are possible. With skipRecharge or the saved flag, the back button exits
		// and its tip is hidden. Otherwise the back button opens recharge and its tip is shown.
		if (skipRecharge) {
			orderNext.setText(ImageName.getAppString(R.string.possibleinvestigator));
			orderBack.setText(ImageName.getAppString(R.string.tightscholarship));
			orderBackTips.setVisibility(View.GONE);
		} else if (isSavedFlag) {
			orderNext.setText(ImageName.getAppString(R.string.workercousin));
			orderBack.setText(ImageName.getAppString(R.string.tightscholarship));
			orderBackTips.setVisibility(View.GONE);
		} else {
			orderNext.setText(ImageName.getAppString(R.string.workercousin));
			orderBack.setText(ImageName.getAppString(R.string.teachowe));
			orderBackTips.setVisibility(View.VISIBLE);
		}
		orderBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (skipRecharge) {
					callExitPage(ReporterIndexActivity.this);
				} else if (isSavedFlag) {
					callExitPage(ReporterIndexActivity.this);
				} else {
                    callOpenRecharge(ReporterIndexActivity.this);
				}

			}
		});

		orderNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (skipRecharge) {
					ActivityManager.startGarageRegulateActivity(ReporterIndexActivity.this, 5);
				} else {
					// Looks up a cached TroopWaitActivity instance keyed by its simple class name
					// plus TubeCouncil.mainNum and switches its tab. It then closes every other
					// activity so that one remains.
					Object obj = ObjectCache.get(TroopWaitActivity.class.getSimpleName()+ TubeCouncil.mainNum);
					if (obj != null) {
						((TroopWaitActivity) obj).switchTab(StringDecoder.decode("",""), "");
					}
					AppActivities.getSingleton().popAllActivityExceptOne(TroopWaitActivity.class.getName());
				}
			}
		});

		TextView orderId = (TextView) view.findViewById(R.id.result_order_id);
		TextView orderPoint = (TextView) view.findViewById(R.id.result_order_point);
		TextView orderUsd = (TextView) view.findViewById(R.id.result_order_usd);
		TextView orderTime = (TextView) view.findViewById(R.id.result_order_time);
		// The order fields are filled only when a result was given. The time is converted, and one
		// decoded substring in it is replaced by another.
		if (result != null) {
			orderId.setText(result.getString(StringDecoder.decode("","")));
			orderPoint.setText(result.getString(StringDecoder.decode("","")) + ImageName.getAppString(R.string.religiousloss));
			orderUsd.setText(StringDecoder.decode("","") + result.getString(StringDecoder.decode("","")) + ImageName.getAppString(R.string.cliniccamera));
			orderTime.setText(DateConverter.convertDate(result.getString(StringDecoder.decode("",""))).replace(StringDecoder.decode("",""), StringDecoder.decode("","")));
		}
		// Hiding the form leaves only the inflated result view visible.
		scrollLayout.setVisibility(View.GONE);
	}

	public final void showFailedResult() {
		mTitleBar.setAppTitle(R.string.saylisten);
		ViewStub sucStub = (ViewStub) findViewById(R.id.exchange_result_audit);
		View view = sucStub.inflate();
		TextView orderBack = (TextView) view.findViewById(R.id.back_button);
		TextView customClick = (TextView) view.findViewById(R.id.custom_click);
		TextPaint tp = customClick.getPaint();
		// Underlines the support link so it reads as clickable.
		tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);

		orderBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callExitPage(ReporterIndexActivity.this);
			}
		});
		customClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ConfigMenuRouter().openSupportDefault(ReporterIndexActivity.this);
			}
		});

		scrollLayout.setVisibility(View.GONE);
	}

	public final void showConfirmDialog() {
		CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
		builder.setIcon(R.mipmap.crisisdamage);
		builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
        builder.setMessage(ImageName.getAppString(R.string.officerdeputy));
        builder.setButtonText(ImageName.getAppString(R.string.operationunless));

        dialog = builder.build(ReporterIndexActivity.this);
        // The dialog's single button dismisses it and opens a selection screen, passing 10 and a
        // decoded value.
        dialog.setButtonClickListener(new ButtonClickListener() {

            @Override
            public void onButtonClick(int id) {
                if (id == R.id.tv_dialog_btn1) {
                    dialog.dismiss();
                    ActivityManager.startMindSelectActivity(ReporterIndexActivity.this, "", 10, StringDecoder.decode("",""));
                }
            }
        });
		dialog.show();
	}

    /**
     * These static forwarders let anonymous listeners and callbacks reach the instance methods.
     */
    public static void callRefreshButtonState(ReporterIndexActivity activity) {
        activity.refreshButtonState();
    }
    /**
     * Non-empty input enables the button, hides the exchange-all shortcut and shows the converted
     * value. Empty input does the reverse and shows zero. The canExchange check runs last, so it
     * overrides either case with a disabled button and different text.
     */
    public final void refreshButtonState() {
        String point = exchangePoint.getText().toString().trim();
        signInButton.setText(ImageName.getAppString(R.string.actlemon));
        if (!TextUtils.isEmpty(point)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);

            exchangeAll.setVisibility(View.GONE);

            showExchangeValue(point);
        } else {

            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);


            exchangeAll.setVisibility(View.VISIBLE);
            exchangeValue.setText(NumberUtils.formatFloat(0, 2));
        }

        if (!canExchange) {
            signInButton.setText(ImageName.getAppString(R.string.attorneyliterary));
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }

    public static void callParseAmounts(ReporterIndexActivity activity) {
        activity.parseAmounts();
    }
    public static void callShowSuccessResult(ReporterIndexActivity activity, LapWorried result) {
        activity.showSuccessResult(result);
    }
    public static void callShowFailedResult(ReporterIndexActivity activity) {
        activity.showFailedResult();
    }
    public static void callOpenRecharge(ReporterIndexActivity activity) {
        activity.openRecharge();
    }
	/**
	 * The item id depends on the build channel. The cached item must exist and have a non-zero
	 * decoded field; otherwise a toast is shown instead of the purchase screen. The GTConfig flag
	 * records that the recharge was started from this screen.
	 */
	public final void openRecharge() {
		int itemId = 0;
		if (BuildFlags.isPrimaryChannel()) {
            itemId = 12850;
        } else {
            itemId = 3552566;
        }
		LapWorried item = OrderCache.getInstance().getById(itemId);
		if (item != null && item.getInt(StringDecoder.decode("","")) != 0) {
			GTConfig.instance().rechargeFromExchange = true;
			ActivityManager.startBeyondLocationWithFlag(ReporterIndexActivity.this, itemId, item.getInt(StringDecoder.decode("","")), 0, null);
		} else {
			showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
		}
	}
}
