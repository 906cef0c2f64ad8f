/*
 * Runs the "mine" tab screen. It switches between a guest layout and a signed-in layout based on
 * the user state kept in the GTConfig singleton, and builds a vertical and a horizontal menu row
 * from the first root of a menu tree loaded by ConfigMenuRouter, adding red-dot, NEW and count
 * badges to the rows. Views are built either eagerly by the BaseActivity constructor or in
 * onCreateView when rootView is still null; in both cases initView binds every view and builds the
 * menus, and onCreateView then registers the event-bus listeners and runs initData. On resume or
 * unhide, state 1 with a token starts three requests, each blocked while its own in-flight flag is
 * set. Their results update the head layout's balance and deposit tips, or rebuild the menus when
 * the server's red-tip flag changes.
 */
package app.lifecycle;

import app.common.AppConstants;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.hole.justify.massive.GalleryWish;
import cookie.self.association.remaining.LapWorried;

import establishment.teenager.wing.GuiltyPassenger;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import java.util.ArrayList;
import java.util.List;

import callback2.ThrowingConsumer;

import org.json.JSONException;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;
import supposed.relate.panel.resist.VsSuspect;
import supposed.relate.ethics.safe.GuideHelperBase;

import yesterday.fate.ideal.lab.PmDeputy;

import app.history.BaseActivity;
import app.popup.PopupListDialog;
import app.callback3.ItemActionListener;
import app.net2.ResultCallback;
import app.api.ApiClient;
import app.menu2.ConfigMenuRouter;
import app.session.AuthFlow;
import app.prompt.PromptDispatcher;
import app.text4.StringUtils;
import app.util.number.NumberUtils;
import app.json.JsonHelper;
import app.ui.util.ActionHelper;
import app.scheduler.MainScheduler;
import app.core.OrderCache;
import event.bus.EventBus;
import text.StringDecoder;
import card.CardHelper;
import app.image.loader.ImageLoader;
import app.common2.ScreenUtil;
import request.RequestManager2;

/**
 * 我的
 */
public class MineFragment extends GuideHelperBase implements
		OnClickListener {

	/**
	 * Set true in onCreate; the host-taking constructor reads it before inflating.
	 */
	public boolean created = false;

	public TextView titleView, subTitleView, button1, button2;
	public ImageView buttonIcon;
	public LinearLayout listLayout;
	public LinearLayout hListLayout;
	public View guestLayout;// 未登录时样式
	public View guestBtnLayout;// 未登录时样式
	public View titleLayout;
	public BaseActivity host;
	public VsSuspect userLayout;// 实名认证
	public GuiltyPassenger statusLayout;// 状态
	public GalleryWish headLayout;// 头像布局
	public TextView redCountView;
	public String logTag = StringDecoder.decode("", "");
	public ArrayList<EstablishmentOccupy> items;
	public ConfigMenuRouter actionHelper;
	public ImageView titleRightBtn;// 右边按钮
	public View taskLayout;// 任务布局
	public TextView titleLeftBtn;
	public TextView titleLeftTips;
	/**
	 * Loaded from a stored boolean in refreshGuestState; it only chooses between the two guest
	 * button setups.
	 */
	public boolean isLoggedIn = false;
	public ExecutiveFlesh loginView;
	public ExecutiveFlesh registerView;
	public CardHelper cardHelper = null;
	public PromptDispatcher tabHelper = null;
	public EstablishmentOccupy currentItem;
	/**
	 * Cached copy of GTConfig's state. 0 selects the guest layout, while 1 and 2 pick different
	 * title texts; setAccountFlag and updateKycStatus act only when it is 1.
	 */
	public int userState = 0;
	/**
	 * Created by showAvatarPicker; the login-event listener shows the storage hint and drops it
	 * once it reports busy.
	 */
	public AuthFlow popupController;
	/**
	 * Last red-tip flag from loadRedTipsFlag. One list item shows it as a red dot after that
	 * item's NEW flag has been seen. The login and balance-reload events reset it to false.
	 */
	public boolean redTipsShown = false;//红色气泡提示
	/**
	 * In-flight guard for loadRedTipsFlag, cleared on both success and failure.
	 */
	public boolean requestingStatus = false;
	/**
	 * Last deposit-tip decision computed by loadDepositTips; reset by the login and balance-reload
	 * events.
	 */
	public boolean depositTipsFlag = false;//充值提示
	/**
	 * In-flight guard for loadDepositTips, cleared on both callbacks so a failed request does not
	 * block later ones.
	 */
	public boolean requestingBalance = false;
	/**
	 * In-flight guard for loadBalanceDetail, cleared on both success and failure.
	 */
	public boolean requestingWallet = false;//余额接口请求
	public View statusHeightView;//顶部高度view
	public ImageView titleRightBtn2;
	public TextView taskText;
	public ImageView taskIcon;
	public View loadingLayout;
	/**
	 * Stored boolean (default true) that picks the left title text when userState is 1.
	 */
	public boolean accountFlag;

	
	/**
	 * Inflates with a null parent and runs initView at once, so the views exist before the
	 * framework attaches the fragment. onCreateView then sees a non-null rootView and skips
	 * inflating again.
	 */
	public MineFragment(BaseActivity host) {
		if (!created) {
			this.host = host;
			rootView = LayoutInflater.from(host).inflate(getLayoutId(), null);
			initView();
		}
	}

	/**
	 * Used when the framework recreates the fragment; host is then filled lazily by
	 * getHostActivity and the views are built in onCreateView.
	 */
	public MineFragment() {
	}

	/**
	 * Loads the menu tree twice and uses the first root of each load: the first rebuilds the
	 * vertical list and the second the horizontal row. An empty result leaves that row as it was.
	 * Called after a one-shot NEW flag is cleared, when the server red-tip flag changes, and on
	 * login or balance-reload events.
	 */
	public void refreshMenus() {
		//刷新接口请求入口
		ArrayList<EstablishmentOccupy> roots = ConfigMenuRouter.loadMenu(
				currentItem, StringDecoder.decode("", ""));
		if (roots.size() > 0) {
			EstablishmentOccupy root = roots.get(0);
			List<LapWorried> children = root.getChildren();
			buildListItems(getHostActivity(), actionHelper, children);
		}
		roots = ConfigMenuRouter.loadMenu(currentItem, StringDecoder.decode("", ""));
		if (roots.size() > 0) {
			EstablishmentOccupy root = roots.get(0);
			List<LapWorried> children = root.getChildren();
			buildHorizontalItems(getHostActivity(), actionHelper, children);
		}
	}

	/**
	 * Re-reads the user state before deciding. For state 0 it hides every signed-in view and
	 * resets five GTConfig flags, with the task entry shown and order tips, session and profile
	 * marked off. It then refreshes the guest texts. Any other state shows the signed-in views and
	 * fills the name line from the stored suffix.
	 */
	public final void refreshUserState() {
		//用户状态
		userState = GTConfig.instance().getState();
		logging.Logger.d(logTag, StringDecoder.decode("", "") + userState);
		if (userState == 0) {
			guestLayout.setVisibility(View.VISIBLE);
			guestBtnLayout.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			headLayout.setVisibility(View.GONE);
			GTConfig.instance().orderTipsEnabled = false;
			GTConfig.instance().orderTipsBlocked = false;
			GTConfig.instance().sessionReady = false;
			GTConfig.instance().showTaskEntry = true;
			GTConfig.instance().profileLoaded = false;
			refreshGuestState();
		} else {
			guestLayout.setVisibility(View.GONE);
			guestBtnLayout.setVisibility(View.GONE);
			statusLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.VISIBLE);
			headLayout.setVisibility(View.VISIBLE);
			userLayout.nameView
					.setText(ImageName.getAppString(R.string.universalequipment, StringUtils.cleanText(GTConfig.instance().keySuffix)));
			// State 1 picks between two left-title texts using the stored account flag, the same
			// rule setAccountFlag applies later. State 2 uses a fixed title and shows the type
			// label.
			if (userState == 1) {
				accountFlag = GTConfig.instance().getBoolFor(StringDecoder.decode("", ""),true);
				if (accountFlag) {
					titleLeftBtn.setText(ImageName.getAppString(R.string.considerableaccount));
				} else {
					titleLeftBtn.setText(ImageName.getAppString(R.string.influencetypically));
				}
			} else if (userState == 2) {
				titleLeftBtn.setText(ImageName.getAppString(R.string.ignoreincorporate));
				userLayout.typeView.setText(ImageName.getAppString(R.string.virusgovernment));
				userLayout.typeView.setVisibility(View.VISIBLE);
			}
		}
		if (headLayout != null) {
			headLayout.updateTabVisibility();
		}
		
	}

	/**
	 * Clears the container, then inflates one row per child, so calling it again replaces the rows
	 * rather than adding to them; an empty list leaves the container empty. Each row gets its
	 * title, an icon chosen by getIconForKey, and a click handler tied to that item. Badge rules
	 * follow in two chains; the second runs after the first and can override it for the same item.
	 */
	public final void buildListItems(final BaseActivity activity,
			final ConfigMenuRouter router, List<LapWorried> children) {
		listLayout.removeAllViews();
		for (int i = 0; i < children.size(); i++) {
			final LapWorried item = children.get(i);
			View convertView = LayoutInflater
					.from(listLayout.getContext()).inflate(
							R.layout.raremodern, listLayout, false);
			TextView textView = (TextView) convertView
					.findViewById(R.id.item_title);
			textView.setText(item.getString(StringDecoder.decode("", "")));
			
			TextView redTipsView = (TextView) convertView
					.findViewById(R.id.item_red_tips);//红点
			TextView newTipsView = (TextView) convertView
					.findViewById(R.id.item_new_tips);//NEW
			// Only the last row drops its divider, so rows are separated but nothing trails below
			// the list.
			if (i == children.size() - 1) {
				convertView.findViewById(R.id.view_divide).setVisibility(
						View.GONE);//分割线
			}
			String title = item.getString(StringDecoder.decode("", ""));
			ImageView image = (ImageView) convertView
					.findViewById(R.id.iv_mine_item_icon);
			String iconname = getIconForKey(title);
			image.setImageBitmap(ImageLoader.loadBitmap(
					ImageName.getApp(), iconname));
			// The row is tagged with the same title string used to choose its icon.
			convertView.setTag(title);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps that ClickGuard reports as too quick after the previous one are dropped
					// before any navigation.
					if (ClickGuard.isFastClick()) {
						return;
					}
					// The router performs the item's action first. The one-shot check below only
					// clears the NEW badge, and does it only the first time.
					router.dispatchAction(activity, item,
		            		ImageName.getAppString(R.string.tossobvious));
					if (item.getString(StringDecoder.decode("", "")).equals(
							StringDecoder.decode("", ""))) {
						// If the flag is still unset, it is stored as true and the menus are
						// rebuilt. The item then loses its NEW badge and follows the red-tip rule
						// instead; later taps skip the rebuild.
						if (!GTConfig.instance().getBool(
								StringDecoder.decode("", ""), false)) {
							GTConfig.instance().setBooleanValue(
									StringDecoder.decode("", ""), true);
							// 刷新
							refreshMenus();
						}
					
					}
				}
			});
			listLayout.addView(convertView);
			
			// Each freshly inflated row starts with NEW hidden; the branches below decide what
			// becomes visible.
			newTipsView.setVisibility(View.GONE);
			if (item.getString(StringDecoder.decode("", ""))
					.equals(StringDecoder.decode("", ""))) {
				// While the one-shot flag is unset this item shows the NEW text. Once set, its red
				// dot mirrors redTipsShown, so a server flag change shows after refreshMenus.
				if (!GTConfig.instance().getBool(StringDecoder.decode("", ""),
						false)) {
					
					newTipsView.setText(ImageName.getAppString(R.string.oddstreatment));
					newTipsView.setVisibility(View.VISIBLE);
				} else {
				
					if (redTipsShown) {
						redTipsView.setVisibility(View.VISIBLE);
					} else {
						redTipsView.setVisibility(View.GONE);
					}
				}
				
			} else {
				redTipsView.setVisibility(View.GONE);
			}
			
			if (item.getString(StringDecoder.decode("", ""))
					.equals(StringDecoder.decode("", ""))) {
				newTipsView.setText(StringDecoder.decode("", ""));
				newTipsView.setVisibility(View.VISIBLE);
			}
			
			else if (item.getString(StringDecoder.decode("", ""))
					.equals(StringDecoder.decode("", ""))) {

					if (GTConfig.instance().menuRedDot) {
						redTipsView.setVisibility(View.VISIBLE);
					} else {
						redTipsView.setVisibility(View.GONE);
					}
			
			} else if (item.getString(StringDecoder.decode("", ""))
					.equals(StringDecoder.decode("", ""))) {
				// The count is the sum of two stored counters. It shows as a badge only when
				// positive and the user is signed in: 3 and 2 give a badge of 5, while 0 and 0, or
				// state 0, leave the badge hidden.
				int allCount = GTConfig.instance().getIntDefaultZero(
						StringDecoder.decode("", ""))
						+ GTConfig.instance().getIntDefaultZero(
								StringDecoder.decode("", ""));
				if (allCount > 0
						&& GTConfig.instance().getState() != 0) {
					newTipsView.setVisibility(View.VISIBLE);
					ActionHelper.setBadgeCount(allCount,
							newTipsView);
				}
			} else if (item.getString(StringDecoder.decode("", ""))
					.equals(StringDecoder.decode("", ""))) {

					// This item shows a red dot when its stored counter is above zero and the user
					// state is not 0.
					if ((GTConfig.instance().getIntDefaultZero(StringDecoder
							.decode("", ""))) > 0
							&& GTConfig.instance().getState() != 0) {
						redTipsView.setVisibility(View.VISIBLE);
					} else {
						redTipsView.setVisibility(View.GONE);
					}
				
			}
	}
}

	/**
	 * Falls back to getActivity when the no-arg constructor left host null. Before the fragment is
	 * attached this can still return null.
	 */
	public final BaseActivity getHostActivity() {
		if (host == null) {
			host = (BaseActivity) getActivity();
		}
		return host;
	}

	/**
	 * Runs only for state 1 with a host, a non-empty token and no wallet request in flight. The
	 * guard is set before sending so repeated resumes do not stack requests.
	 */
	public void loadBalanceDetail() {
		// 请求余额钱包数据
		logging.Logger
				.d(StringDecoder.decode("", "") +
						GTConfig
								.instance().getState());
		if (GTConfig.instance().getState() == 1 && host != null
				&& !TextUtils.isEmpty(ApiClient
						.getToken()) && !requestingWallet) {
			requestingWallet = true;
			ApiClient client = new ApiClient(host);
			final String reqCode = ImageName.getAppString(R.string.perfectlylong);
			client.fetchDetail(hostActivity, reqCode,
					new ResultCallback() {
						@Override
						public void onSuccess(Object result) {
							requestingWallet = false;
							// The result is cast to JSONObject. The head layout stores it and
							// redraws the balance, using a stored visibility boolean that defaults
							// to true.
							JSONObject jsonObj = (JSONObject) result;
							if (headLayout != null) {
								headLayout.setBalanceUt(jsonObj);
								headLayout.updateBalanceText(GTConfig.instance().getBool(
										StringDecoder.decode("", ""),true));
							}
						}

						@Override
						public void onFailure(String errCode, String errMsg) {
							requestingWallet = false;
						}

					});
		}
	}
	
	/**
	 * Maps a menu title to an icon name through a chain of equality checks. Titles that match
	 * nothing get the same icon as the first branch. A null key throws NullPointerException,
	 * because equals is called on it.
	 */
	public final String getIconForKey(String key) {
		String iconname = "";
		if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_menu9;
		}else if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_customer_service;
		} else if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_menu3;
		} else if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_menu2;
		} else if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_menu8;
		} else if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_menu6;
		} else if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_menu5;
		} else if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_event_centor;
		} else if (key.equals(StringDecoder.decode("", ""))) {
			iconname = PmDeputy.theme_system_feedback;
		} else {
			iconname = PmDeputy.theme_system_menu9;
		}
		return iconname;
	}

	/**
	 * Binds the guest views and routes their clicks to this fragment's onClick. It applies the
	 * guest texts and shows the guest layout; refreshUserState may hide it again for a signed-in
	 * user.
	 */
	public final void bindGuestViews(View parent) {
		guestLayout = parent.findViewById(R.id.guest_layout);
		guestBtnLayout = parent.findViewById(R.id.guest_btn_layout);
		titleView = (TextView) parent.findViewById(R.id.title_view);
		subTitleView = (TextView) parent
				.findViewById(R.id.sub_title_view);
		buttonIcon = (ImageView) parent.findViewById(R.id.iv_button);
		button1 = (TextView) parent.findViewById(R.id.button1);
		button2 = (TextView) parent.findViewById(R.id.button2);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		buttonIcon.setOnClickListener(this);
		guestLayout.setOnClickListener(this);
		refreshGuestState();
		guestLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Horizontal counterpart of buildListItems, using its own row layout and icon view. It has no
	 * divider handling, and both badges start hidden for every row.
	 */
	public final void buildHorizontalItems(final BaseActivity activity,
			final ConfigMenuRouter router, List<LapWorried> children) {
		hListLayout.removeAllViews();
		for (int i = 0; i < children.size(); i++) {
			final LapWorried item = children.get(i);
			View convertView = LayoutInflater
					.from(hListLayout.getContext())
					.inflate(R.layout.grassbreak,
							hListLayout, false);
			TextView textView = (TextView) convertView
					.findViewById(R.id.item_title);
			textView.setText(item.getString(StringDecoder.decode("", "")));
			TextView redTipsView = (TextView) convertView
					.findViewById(R.id.item_red_tips);
			TextView newTipsView = (TextView) convertView
					.findViewById(R.id.item_new_tips);
			String title = item.getString(StringDecoder.decode("", ""));
			convertView.setTag(title);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ClickGuard.isFastClick()) {
						return;
					}
					router.dispatchAction(activity, item,
		            		ImageName.getAppString(R.string.tossobvious));
					if (item.getString(StringDecoder.decode("", "")).equals(
							StringDecoder.decode("", ""))) {
						if (!GTConfig.instance().getBool(
								StringDecoder.decode("", ""), false)) {
							GTConfig.instance().setBooleanValue(
									StringDecoder.decode("", ""), true);
							// 刷新
							refreshMenus();
						}
					
					}
				}
			});
			ImageView image = (ImageView) convertView
					.findViewById(R.id.item_icon);
			String iconname = getIconForKey(title);
			image.setImageBitmap(ImageLoader.loadBitmap(
					ImageName.getApp(), iconname));
			hListLayout.addView(convertView);
			//处理红点 new类似
			newTipsView.setVisibility(View.GONE);
			redTipsView.setVisibility(View.GONE);
			if (item.getString(StringDecoder.decode("", ""))
					.equals(StringDecoder.decode("", ""))) {
				// The row is already added with its icon and click handler, so skipping ahead only
				// leaves both of its badges hidden.
				continue;
			} else if (item.getString(StringDecoder.decode("", ""))
					.equals(StringDecoder.decode("", ""))) {

					if (GTConfig.instance().menuRedDot) {
						redTipsView.setVisibility(View.VISIBLE);
					} else {
						redTipsView.setVisibility(View.GONE);
					}


			} else if (item.getString(StringDecoder.decode("", ""))
					.equals(StringDecoder.decode("", ""))) {
				// Same count rule as the vertical list: the two counters are summed, and the badge
				// shows only when the sum is positive and the user state is not 0.
				int allCount = GTConfig.instance().getIntDefaultZero(
						StringDecoder.decode("", ""))
						+ GTConfig.instance().getIntDefaultZero(
								StringDecoder.decode("", ""));
				if (allCount > 0
						&& GTConfig.instance().getState() != 0) {
					newTipsView.setVisibility(View.VISIBLE);
					ActionHelper.setBadgeCount(allCount,
							newTipsView);
				}
				}
			
		}
	}

	/**
	 * initView sets userState before calling this, so updateKycStatus sees the current state. The
	 * head layout is looked up on rootView, which initView also passes in as parent.
	 */
	public final void bindUserViews(View parent) {
		userLayout = (VsSuspect) parent
				.findViewById(R.id.real_user_layout);
		statusLayout = (GuiltyPassenger) parent
				.findViewById(R.id.real_statu_layout);
		headLayout = (GalleryWish) rootView
				.findViewById(R.id.real_head_layout);
		loginView = (ExecutiveFlesh) parent.findViewById(R.id.tv_me_main_login);
		registerView = (ExecutiveFlesh) parent.findViewById(R.id.tv_me_main_register);
		updateKycStatus();
		loginView.setOnClickListener(this);
		registerView.setOnClickListener(this);
	}

	/**
	 * Shows the red count when the stored counter is positive and the user is signed in. The
	 * second right title button clears the counter and hides this view.
	 */
	public void updateRedCount() {
		//更新接口数据对应显示
		if ( GTConfig.instance().getIntDefaultZero(
				StringDecoder.decode("", "")) > 0
				&& GTConfig.instance().getState() != 0) {
			redCountView.setVisibility(View.VISIBLE);
		} else {
			redCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing unless ConfigUtil's fourth switch is on. After that it uses the same guards as
	 * the other requests: state 1, a host, a token and nothing in flight.
	 */
	public void loadDepositTips() {
		if (!ConfigUtil.instance().isSwitchFourOn()) {
			return;
		}
		logging.Logger
				.d(StringDecoder.decode("", "") +
						GTConfig
								.instance().getState());
		if (GTConfig.instance().getState() == 1 && host != null
				&& !TextUtils.isEmpty(ApiClient.getToken())
				&& !requestingBalance) {
			requestingBalance = true;
			new ApiClient(host).fetchConfigData(
					getHostActivity(), new ResultCallback() {
						@Override
						public void onSuccess(Object response) {
							JSONObject jsonObj = (JSONObject) response;
							logging.Logger.d(StringDecoder.decode("", "")
									+ jsonObj.toString());
							// The guard is cleared before parsing, so a parse exception caught
							// below still allows the next request.
							requestingBalance = false;
							try {
								if (!jsonObj
										.isNull(StringDecoder.decode("", ""))) {
									JSONObject timeObj = jsonObj
											.optJSONObject(StringDecoder.decode("",  ""));
									// The tip turns on when the two numbers from the nested object
									// sum above zero: 0 days and 3 hours give 3, which enables it.
									// A missing nested object makes these reads throw into the
									// catch.
									int overdueDays = timeObj
											.optInt(StringDecoder.decode("", ""));
									int overdueHours = timeObj
											.optInt(StringDecoder.decode("", ""));
									boolean depositTipsEnabled = false;
									if (overdueDays + overdueHours > 0) {
										depositTipsEnabled = true;
									}
									boolean switchFlag = timeObj.optBoolean(StringDecoder
											.decode("", ""));
									// When the server deposit switch is set, the server's boolean
									// replaces the computed value. For example, a sum of 3 with a
									// server value of false gives no tip.
									if (GTConfig.instance().serverDepositSwitch) {
										depositTipsEnabled = switchFlag;
									}
									logging.Logger.d(StringDecoder.decode("", "") +
											depositTipsFlag + StringDecoder.decode("", "")
											+ depositTipsEnabled);
									depositTipsFlag = depositTipsEnabled;
									if (headLayout != null) {
										if (depositTipsEnabled) {
											headLayout.orderTips
													.setEncodeText(R.string.illustratedominant);
											headLayout
													.setDepositTipsView(true,
															0);
										} else {
											// With no deposit tip, the server switch forces the
											// tip hidden. Otherwise the tip comes from the cached
											// profile's residue when order tips are enabled and
											// not blocked.
											if (GTConfig.instance().serverDepositSwitch) {
												headLayout.setDepositTipsView(false,0);
											}
											else if (GTConfig.instance().orderTipsEnabled && !GTConfig.instance().orderTipsBlocked) {
												LapWorried orderData = OrderCache
														.getInstance().profile;
												// A missing profile or empty residue returns without
												// touching the head layout, so the tip keeps
												// whatever it showed before.
												if (orderData == null) {
													return;
												}
												String dayResidue = orderData
														.getString(StringDecoder.decode("", ""));
												if (TextUtils.isEmpty(dayResidue)) {
													return;
												}
												// A residue below 5 selects the urgent text and tip
												// type 2, and anything else selects type 1. For
												// example, "4.5" gives type 2 and "7" gives type 1.
												if (NumberUtils
														.parseFloat(dayResidue) < 5) {
													headLayout.orderTips
															.setEncodeText(R.string.licensestrength);
													headLayout
															.setDepositTipsView(
																	true, 2);
												} else {
													headLayout.orderTips
															.setEncodeText(R.string.communitylots);
													headLayout
															.setDepositTipsView(
																	true, 1);
										
												}
												
											} else {
												headLayout
												.setDepositTipsView(false,
														0);
											}
											
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String errCode, String errMsg) {
							requestingBalance = false;
						}
					});
		}
	}

	/**
	 * Fetches the server red-tip flag as a string and parses it only when JsonHelper recognises it
	 * as wrapped JSON. The guard is cleared first, so parse failures do not block later calls.
	 */
	public void loadRedTipsFlag() {
		logging.Logger
				.d(StringDecoder.decode("", "") +
						GTConfig
								.instance().getState());
		if (GTConfig.instance().getState() == 1 && host != null
				&& !TextUtils.isEmpty(ApiClient.getToken())
				&& !requestingStatus) {
			requestingStatus = true;
			ApiClient client = new ApiClient(host);
			client.fetchConfig3(new ResultCallback() {
				@Override
				public void onSuccess(Object result) {
					String str = (String) result;
					logging.Logger.d(StringDecoder.decode("", "") + str);
					requestingStatus = false;
					if (JsonHelper.isWrappedString(str)) {
						try {
							JSONObject jsonObj = new JSONObject(str);
							if (!jsonObj
									.isNull(StringDecoder.decode("", ""))) {
								boolean tipsShown = jsonObj
										.optBoolean(StringDecoder.decode("", ""));
								boolean isEqual = redTipsShown == tipsShown;
								logging.Logger
										.d(StringDecoder
												.decode("", "") +
												redTipsShown
												+ StringDecoder.decode("", "")
												+ tipsShown
												+ StringDecoder.decode("", "")
												+ isEqual);
								// Menus are rebuilt only when the flag actually changes, so
								// repeated identical answers do not recreate every row.
								if (!isEqual) {
									redTipsShown = tipsShown;
									refreshMenus();
								}
							}
						} catch (JSONException e) {
                            e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(String errCode, String errMsg) {
					requestingStatus = false;
				}

			});
		}
	}

	/**
	 * Pushes the new status to the status layout. For signed-in states it also refreshes the user
	 * layout, but only while the fragment is attached.
	 */
	public void onAccountStatusChanged(int accountStatus) {
		logging.Logger.i(logTag, StringDecoder.decode("", "")
				+ accountStatus);
		statusLayout.setAccountStatus(accountStatus,StringDecoder.decode("", ""));
		if (GTConfig.instance().getState() != 0) {
			if (userLayout != null && isAdded()) {
				userLayout.setAccountStaus();
			}
			// When the order area is hidden and the server switch is off, the same residue rule as
			// loadDepositTips applies. A missing profile or empty residue returns early and skips
			// the popup check below.
			if (headLayout.orderLayout.getVisibility() == View.GONE) {
				if (!GTConfig.instance().serverDepositSwitch) {
					if (GTConfig.instance().orderTipsEnabled && !GTConfig.instance().orderTipsBlocked) {
						LapWorried orderData = OrderCache
								.getInstance().profile;
						if (orderData == null) {
							return;
						}
						String dayResidue = orderData
								.getString(StringDecoder.decode("", ""));
						if (TextUtils.isEmpty(dayResidue)) {
							return;
						}
						if (NumberUtils
								.parseFloat(dayResidue) < 5) {
							headLayout.orderTips
									.setEncodeText(R.string.licensestrength);
							headLayout
									.setDepositTipsView(
											true, 2);
						} else {
							headLayout.orderTips
									.setEncodeText(R.string.communitylots);
							headLayout
									.setDepositTipsView(
											true, 1);
				
						}
						
					}
				}
				
			}
			// The popup is anchored to the head layout's second asset-tips view and shows only
			// when the order area is visible at this point.
			if (headLayout.orderLayout.getVisibility() == View.VISIBLE) {
				showTopPopup(headLayout.assetTipsLayout2);
			}
		}
		
	}

	/**
	 * Stores the flag and, for state 1 only, updates the left title with the same two texts
	 * refreshUserState uses.
	 */
	public void setAccountFlag(boolean accountFlag) {
		this.accountFlag = accountFlag;
		if (this.userState == 1) {
			if (this.accountFlag) {
				titleLeftBtn.setText(ImageName.getAppString(R.string.considerableaccount));
			} else {
				titleLeftBtn.setText(ImageName.getAppString(R.string.influencetypically));
			}
		}
	}

	/**
	 * The stored boolean picks which guest buttons show and what they say. The title and subtitle
	 * are set to the same texts in both branches.
	 */
	public final void refreshGuestState() {
		isLoggedIn = GTConfig.instance().getBool(
				StringDecoder.decode("", ""), false);
		if (isLoggedIn) {
			buttonIcon.setVisibility(View.GONE);
			button1.setVisibility(View.VISIBLE);
			button1.setText(ImageName.getAppString(R.string.supersurvivor));
			button2.setText(ImageName.getAppString(R.string.difficultyterms));
			titleView.setText(ImageName.getAppString(R.string.associateticket));
			subTitleView.setText(ImageName.getAppString(R.string.girlcontroversy));
		} else {
			buttonIcon.setVisibility(View.VISIBLE);
			button1.setVisibility(View.GONE);
			button1.setText(ImageName.getAppString(R.string.buildingtongue));
			button2.setText(ImageName.getAppString(R.string.supersurvivor));
			titleView.setText(ImageName.getAppString(R.string.associateticket));
			subTitleView.setText(ImageName.getAppString(R.string.girlcontroversy));
		}
	}

	/**
	 * Mirrors GTConfig.showTaskEntry; refreshUserState sets that entry to true whenever the user
	 * is in state 0.
	 */
	public void updateTaskVisibility() {
		if (GTConfig.instance().showTaskEntry) {
			taskLayout.setVisibility(View.VISIBLE);
		} else {
			taskLayout.setVisibility(View.GONE);
		}
	}

	public final void refreshTabs() {
		
		// tabHelper is created in initView, so a call made before views are built does nothing.
		if (tabHelper != null) {
			tabHelper.requestPrompt(AppConstants.codeFifteen);
		}
	}


	/**
	 * A non-null userLayout means the views are bound. All three requests start only for state 1,
	 * and each one's own guard drops duplicates.
	 */
	public void refreshIfLogged() {
		if (userLayout != null) {
			if (GTConfig.instance().getState() == 1) {
				loadRedTipsFlag();
				loadDepositTips();
				loadBalanceDetail();
			}
		}
	}

	/**
	 * The stored one-shot flag is cleared before the wallet opens, so later resumes do not open
	 * the wallet again.
	 */
	public final void checkWalletRedirect() {
		if (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false)) {
			GTConfig.instance().setFlagFor(StringDecoder.decode("", ""), false);
			ActivityManager.startWallet(hostActivity, null, null, headLayout.getWalletType(), StringDecoder.decode("", ""));
		}
	}
	
	public void updateKycStatus() {
		if (userLayout != null && userState == 1) {
			userLayout.setKYCStatus();
		}
	}
	
	/**
	 * Sizes the spacer view to the status bar height so the content below starts under the bar.
	 */
	public final void adjustStatusHeight() {
		ViewGroup.LayoutParams layoutParams = statusHeightView.getLayoutParams();
		layoutParams.height = ScreenUtil.getInstance().getStatusBarHeight(statusHeightView);
		statusHeightView.setLayoutParams(layoutParams);
	}
	
	/**
	 * Binds the task entry, colours its text from the third character to the end, and shows it
	 * according to GTConfig.showTaskEntry. A text shorter than two characters would make setSpan
	 * throw.
	 */
	public final void bindTaskLayout() {
		taskLayout = rootView.findViewById(R.id.task_layout);
		taskText = (TextView) rootView.findViewById(R.id.task_layout_text);
		taskIcon = (ImageView) rootView.findViewById(R.id.task_layout_icon);
		
		String text = ImageName.getAppString(R.string.sunlike);
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(getHostActivity().getResources().getColor(R.color.assistancetruly)), 2, text.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		taskText.setText(ss);
		taskIcon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(),PmDeputy.activity_img_kyc));
		taskLayout.setOnClickListener(this);
		if (GTConfig.instance().showTaskEntry) {
			taskLayout.setVisibility(View.VISIBLE);
		} else {
			taskLayout.setVisibility(View.GONE);
		}
	
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.giftapartment;
	}

	/**
	 * Hands the ids that OrderCache collects for argument 0 to RequestManager2 each time the tab
	 * becomes visible.
	 */
	@Override
	public void onVisible() {
		RequestManager2.getInstance().update(
				OrderCache.getInstance().collectIds(0));
	}

	/**
	 * Order matters here. userState is read before bindUserViews, all views are bound before the
	 * helpers are created, and the two menu loads mirror refreshMenus. The status spacer is sized
	 * last.
	 */
	@Override
	public void initView() {
		listLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
		hListLayout = (LinearLayout) rootView.findViewById(R.id.h_linearLayout);
		userState = GTConfig.instance().getState();
		titleRightBtn = (ImageView) rootView.findViewById(R.id.title_right_btn);
		titleRightBtn2 = (ImageView) rootView.findViewById(R.id.title_right_btn2);
		redCountView = (TextView) rootView.findViewById(R.id.item_redcount);
		titleLeftBtn = (TextView) rootView.findViewById(R.id.title_left_btn);
		titleLayout = rootView.findViewById(R.id.title_layout);
		titleLeftTips = (TextView) rootView.findViewById(R.id.title_left_tips);
		statusHeightView = rootView.findViewById(R.id.statu_view_height);
		loadingLayout = rootView.findViewById(R.id.loading_progress_layout);
		titleRightBtn.setOnClickListener(this);
		titleRightBtn2.setOnClickListener(this);
		titleLeftBtn.setOnClickListener(this);
		bindGuestViews(rootView);
		bindUserViews(rootView);
		bindTaskLayout();
		tabHelper = new PromptDispatcher(getHostActivity());
		actionHelper = new ConfigMenuRouter();
		currentItem = new EstablishmentOccupy();
		items = ConfigMenuRouter.loadMenu(currentItem, StringDecoder.decode("", ""));
		if (items.size() > 0) {
			EstablishmentOccupy root = items.get(0);
			List<LapWorried> children = root.getChildren();
			buildListItems(getHostActivity(), actionHelper, children);
		}
		items = ConfigMenuRouter.loadMenu(currentItem, StringDecoder.decode("", ""));
		if (items.size() > 0) {
			EstablishmentOccupy root = items.get(0);
			List<LapWorried> children = root.getChildren();
			buildHorizontalItems(getHostActivity(), actionHelper, children);
		}
		//扣除状态栏的高度
		adjustStatusHeight();
	}

	/**
	 * Runs on every onCreateView, after the listeners are registered. It creates the card helper,
	 * which the resume and event handlers check for null before using.
	 */
	@Override
	public void initData() {
		onVisible();

		updateRedCount();
		cardHelper = new CardHelper(getActivity());
		refreshMenus();
	}

	/**
	 * Redraws the balance with the stored visibility boolean (default true); one of the event-bus
	 * listeners also calls this.
	 */
	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		if (headLayout != null) {
			headLayout
					.updateBalanceText(GTConfig.instance().getBool(
							StringDecoder.decode("", ""),true));
		}
	}


	/**
	 * Registers five event-bus subscriptions through addDisposable. Each one delivers on the main
	 * scheduler, and each handler except the last catches its own exceptions.
	 */
	@Override
	public void initListener() {
		logging.Logger.d(logTag, StringDecoder.decode("", ""));
		addDisposable(EventBus
				.getInstance()
				.observeSticky(StringDecoder.decode("", ""), LapWorried.class)
				.observeOn(
						MainScheduler.getScheduler())
				.subscribe(new ThrowingConsumer<LapWorried>() {
					@Override
					public void accept(LapWorried item) throws Exception {
						try {
							onLazyLoad();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}));
		addDisposable(EventBus
				.getInstance()
				.observeSticky(StringDecoder.decode("", ""), Boolean.class)
				.observeOn(
						MainScheduler.getScheduler())
				.subscribe(new ThrowingConsumer<Boolean>() {
					@Override
					public void accept(Boolean kycUpdated) throws Exception {
						try {
							logging.Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "")
									+ isAdded() + StringDecoder.decode("", "") + OrderCache.getInstance().profile.getString(StringDecoder.decode("", "")));
							// Both refreshes return early once the fragment is detached, so views
							// and helpers are not touched after it leaves its activity.
							if (userLayout != null){
								if (!isAdded()) {
									return;
								}
								userLayout
										.setAccountStaus();
							}
							if (cardHelper != null) {
								if (!isAdded()) {
									return;
								}
								cardHelper.refresh(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}));
		addDisposable(EventBus
				.getInstance()
				.observe(StringDecoder.decode("", ""), Boolean.class)
				.observeOn(
						MainScheduler.getScheduler())
				.subscribe(new ThrowingConsumer<Boolean>() {
					@Override
					public void accept(Boolean loggedin) throws Exception {
						try {
							logging.Logger.i(logTag,StringDecoder.decode("", "")
									+ GTConfig
											.instance().getState());
							// A true value resets both tip flags, hides the deposit tip, and
							// rebuilds the menus and the user state, so nothing from an earlier
							// session stays visible.
							if (loggedin) {
								redTipsShown=false;
								depositTipsFlag=false;
								if (headLayout!=null) {
									headLayout.setDepositTipsView(false,0);
								}
								refreshMenus();
								refreshUserState();
							}
							// The guide shows only if the fragment is visible and the state is 2,
							// but the pending flag is cleared either way, so the guide is tried
							// once per showAvatarPicker call.
							if (GTConfig.instance().guidePending) {
								if (MineFragment.this.isVisible() && GTConfig.instance().getState() == 2) {
									showGuideOnce(getHostActivity(),
											headLayout);
								}
								GTConfig.instance().guidePending = false;
							}
							// A controller that has reported busy gets the storage hint and is
							// then released, so the hint appears only once.
							if (popupController != null
									&& popupController.busy) {
								showStorageHint();
								popupController.busy = false;
								popupController = null;
							}
							if (isActuallyVisible()) {
								refreshTabs();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}));
		addDisposable(EventBus
				.getInstance()
				.observeSticky(StringDecoder.decode("", ""), Boolean.class)
				.observeOn(
						MainScheduler.getScheduler())
				.subscribe(new ThrowingConsumer<Boolean>() {
					@Override
					public void accept(Boolean reloadBalance) throws Exception {
						try {
							// Only true triggers a reload. It redraws the balance, hides the
							// deposit tip and clears both tip flags, so the next requests
							// recompute them.
							if (reloadBalance) {
								logging.Logger.i(logTag,StringDecoder.decode("",  ""));
								if (headLayout != null) {
									headLayout.updateBalanceText(GTConfig.instance()
											.getBool(StringDecoder.decode("", ""),true));
									headLayout.setDepositTipsView(false, 0);
								}
								redTipsShown = false;
								depositTipsFlag = false;
								refreshMenus();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}));
		addDisposable(EventBus
				.getInstance()
				.observe(StringDecoder.decode("", ""), Boolean.class)
				.observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Boolean>() {
					// Any value asks for wallet details; loadBalanceDetail's own guards drop the
					// call when the user is not in state 1 or a request is in flight.
					@Override public void accept(Boolean aBoolean) throws Exception {
						loadBalanceDetail();
					}
				}));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// The fast-click guard runs before the id dispatch, so every button below shares the same
		// debounce.
		if (ClickGuard.isFastClick()) {
			return;
		}
		
		if (id == R.id.tv_me_main_login) {
			//登录
			ActivityManager.startLogin(hostActivity, 202, 2);
		} else if(id == R.id.tv_me_main_register
				|| id == R.id.guest_layout) {
			//点击注册按钮
			new ApiClient(host).reportStatus(50);
			// Reports status code 50 before opening registration; the register button and the
			// guest area lead to the same place.
			ActivityManager.startRegister(
					getActivity(), StringDecoder.decode("", ""));
		} else if( id == R.id.title_left_btn) {
			openSettings();
		} 
		else if (id == R.id.title_right_btn2) {
			new ConfigMenuRouter()
					.openSupportDefault(getActivity());
			// Opening support zeroes the stored counter and hides the red count at once, which
			// matches what updateRedCount would compute next.
			GTConfig.instance().setIntValue(StringDecoder.decode("", ""), 0);
			redCountView.setVisibility(View.GONE);

		}else if (id == R.id.title_right_btn) {
			ActivityManager.startWebPage(getActivity(), StringDecoder.decode("",  ""), ImageName.getAppString(R.string.circumstancesimply),
					ImageName.getAppString(R.string.datalow));

		} else if (id == R.id.task_layout) {
			
			// State 2 starts the auth flow without a view. Other states report code 43 and open
			// the task page.
			if (GTConfig.instance().getState() == 2) {
				new AuthFlow(
						getHostActivity()).startWithoutView(1,
						StringDecoder.decode("", ""));
			} else {
				new ApiClient(host).reportStatus(43);
				ActivityManager.startTask(getHostActivity(), StringDecoder.decode("",  ""));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflates only when the constructor has not already done so. Listeners and data setup run
		// on every call.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), null);
			initView();
		}
		initListener();
		initData();
		return rootView;

	}

	@Override
	public void onHiddenChanged(boolean hideen) {//判断是否显示
		super.onHiddenChanged(hideen);
		try {
			// Runs the same refreshes as onResume except the user-state refresh and the wallet
			// redirect. Any exception is discarded.
			if (!isHidden()) {
				onVisible();
				if (headLayout != null) {
					headLayout.updateBalanceText(GTConfig.instance().getBool(
							StringDecoder.decode("",  ""), true));
				}
				if (cardHelper != null) {
					cardHelper.refresh(false);
				}
				refreshTabs();
				refreshIfLogged();
				updateRedCount();
				
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs the refreshes only while the fragment is not hidden; a hidden tab is refreshed when
		// onHiddenChanged shows it.
		if (!isHidden()) {
			refreshUserState();
			if (cardHelper != null) {
				cardHelper.refresh(false);
			}
			refreshTabs();
			if (headLayout != null) {
				headLayout.updateBalanceText(GTConfig.instance().getBool(
						StringDecoder.decode("", ""), true));
			}
			refreshIfLogged();
			checkWalletRedirect();
		}
	}

	public void showAvatarPicker() {
		// Does nothing while the loading overlay is visible, so a second flow cannot start on top
		// of one in progress.
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		logging.Logger.i(logTag, StringDecoder.decode("", "")
				+ GTConfig.instance().authStatus);
		GTConfig.instance().setNotifyEnabled(
				GTConfig.instance().isNotifyEnabled());
		popupController = new AuthFlow(
				getHostActivity());
		// Marks the guide as pending so the login-event listener shows it once the flow finishes.
		// State 1 starts the flow in mode 2 and other states in mode 1.
		GTConfig.instance().guidePending = true;
		if (GTConfig.instance().getState() == 1) {
			popupController.start(2,
					StringDecoder.decode("", ""),loadingLayout);
		} else {
			popupController.start(1,
					StringDecoder.decode("", ""),loadingLayout);
		}
	}

	public void openSettings() {
		// Opens the settings list. A chosen item whose stored boolean is false starts
		// showAvatarPicker, and a null item is ignored.
		PopupListDialog.show2(getHostActivity(), new ItemActionListener() {
			@Override
			public void onItemAction(int index, LapWorried shortCutItem) {
				if (shortCutItem != null) {
					if (!shortCutItem
							.getBoolean(StringDecoder.decode("", ""))) {
						showAvatarPicker();
					}
				}
			}
		});
	}

	/**
	 * Same behaviour as refreshIfLogged.
	 */
	public void refreshCreditInfo() {
		refreshIfLogged();
	}

	public final void showStorageHintText(String hint) {
		showLoading2(hint);
	}

	/**
	 * Shows the loading overlay with the storage hint text; the login-event listener calls this
	 * when the auth flow reports busy.
	 */
	public final void showStorageHint() {
		showStorageHintText(ImageName.getAppString(R.string.experiencestorage));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
