/*
 * Hosts a web page in a fragment and connects it to the app's screens, dialogs and image picker.
 * onCreate reads the launch arguments, and initView finds the views, configures the WebView,
 * rewrites the start URL with buildUrl and posts the first loadPageUrl. Each load arms a 20-second
 * timeout that is delivered to the main thread. The WebViewClient, the ChromeClient and the
 * timeout handler share firstLoad, errorOccurred, timedOut and ignoreNextPageFinish to choose
 * between showing the page, retrying through offlinePackage and showing the error layout.
 * Intercepted links and JsBridge calls open other activities, and back presses may pass through
 * confirmation dialogs before the page closes.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeX5Client;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import hyh.ph.bn.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.dialog5.MessageDialog;
import app.api.ApiClient;
import app.AppHolder;
import app.session.AuthFlow;
import app.fragment.base.BaseFragment;
import app.grade.BottomDialog;
import remember.necessary.drug.actor.TourApprove;
import build.flags.BuildFlags;
import app.core.OrderCache;
import callback2.ThrowingConsumer;
import channel.ChannelReader;
import callback.OnImageLoadListener;
import app.history.BaseActivity;
import app.common2.ScreenUtil;
import app.dialog7.LoadingDialog;
import supposed.relate.ethics.safe.LoveHerself;
import event.bus.EventBus;
import complicated.ought.voice.assist.SliceKickActivity;
import homepage.ClickGuard;
import establishment.pop.roughly.visible.TroopWaitActivity;
import imaging.ImageUtils;
import supposed.relate.church.pop.AroundLong;
import jsbridge.JsBridgeHandler;
import morning.critic.emergency.CommonBack;
import morning.critic.emergency.PortCorner;
import app.ui2.ButtonClickListener;
import logging.Logger;
import log.buffer.LogBuffer;
import app.media.MediaPickerHelper;
import app.network.NetworkUtils;
import cookie.self.association.remaining.LapWorried;
import app.net2.PagedRequest;
import presenter.WebPresenter;
import progress.WebProgressBar;
import prompt.PromptDialog;
import app.request2.ReportManager;
import request.RequestManager2;
import app.menu2.ConfigMenuRouter;
import app.scheduler.MainScheduler;
import app.task5.TaskHelper;
import text.StringDecoder;
import app.text4.StringUtils;
import titlebar.TitleBar;
import app.net.UrlDecoder;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {
	public String logTag = StringDecoder.decode("", "");

	public TourApprove webView;
	public WebProgressBar progressBar;
	/**
	 * Error view shown by showLoadError, by the timeout and by the offline check in initView; a
	 * tap on it calls retry().
	 */
	public LoveHerself errorLayout;
	public PortCorner tipsLayout;
	public ImageView backImage;
	public TitleBar titleBar;
	/**
	 * Launch arguments parceled into the fragment. closeActivity reads them again later, so they
	 * are kept for the fragment's whole life.
	 */
	public LapWorried bundleArgs;
	public WebPresenter cacheManager;
	/**
	 * Created in initView only when preloadUrl is set. loadPageUrl puts its getValue() in front of
	 * url, hasNext() decides whether a failed or timed-out first load is retried, saveState() runs
	 * after the first successful load, and reset() runs before a manual reload.
	 */
	public PagedRequest offlinePackage;
	/**
	 * Routes page commands and holds navigation state. Its enabled flag decides whether a back
	 * press asks for confirmation instead of simply going back, and finishRequested makes
	 * showConfirmDialog close at once.
	 */
	public JsBridgeHandler urlRouter;
	public View topDivide;
	/**
	 * Read by the title bar's first right button; while it is 0 that button does nothing.
	 */
	public int targetId = 0;
	public MediaPickerHelper permissionHelper;
	/**
	 * Pending answer for the single-file chooser call (openFileChooser); filePathCallbacks holds
	 * the array form from onShowFileChooser. Whichever is set receives the picked and compressed
	 * image in onActivityResult, or null through cancelFileChooser.
	 */
	public ValueCallback<Uri> filePathCallback;
	public ValueCallback<Uri[]> filePathCallbacks;
	public Gson gson = new Gson();
	/**
	 * Countdown bar switched on by showBottomBar and off by hideCountDown.
	 */
	public CommonBack countDownLayout;

	public String openMode;
	/**
	 * Chosen in buildUrl from configFlag and openMode and later passed on by JsBridge.toAppPage;
	 * it keeps its default null when initView skips buildUrl.
	 */
	public String targetUrl;
	public String url;//原始网址
	/**
	 * Compared against the URLs reported by onPageFinished and onProgressChanged; when
	 * offlinePackage exists it is the package value followed by url.
	 */
	public String loadingUrl;//记录正在加载的地址，用于判断是否加载完成
	public String titleText = "";
	/**
	 * Most recent URL seen, updated from shouldOverrideUrlLoading, onProgressChanged and
	 * onPageFinished; most back-press and title-bar decisions test it for marker substrings.
	 */
	public String loadedUrl = "";
	/**
	 * URL of the first page that finished loading successfully; goBackOrClose and the second
	 * dialog return to it.
	 */
	public String currentPageUrl = "";

	/**
	 * Set from the arguments in onCreate and read by getLayoutId and initView.
	 */
	public boolean compactMode = false;
	public String callbackUrl;
	/**
	 * The two leave dialogs are built lazily in showFirstDialog and showSecondDialog;
	 * confirmDialog is the first prompt shown by showConfirmDialog.
	 */
	public MessageDialog firstDialog;
	public MessageDialog secondDialog;
	public LoadingDialog confirmDialog;
	/**
	 * onPageStarted resets it to 0, and goBackOrClose only tries history navigation while it is 0.
	 */
	public int pageState = 0; // 页面开始加载0

	/**
	 * True until the first accepted onPageFinished. During that window, finish events for other
	 * URLs such as redirects are ignored, and load failures may be retried through offlinePackage
	 * instead of showing the error layout.
	 */
	public boolean firstLoad = true;
	public boolean configFlag = false;
	/**
	 * Substring whose presence in a URL marks the home page for back handling and for handleUrl.
	 */
	public String homeMarker = StringDecoder.decode("", "");
	/**
	 * A single Timer thread serves all load timeouts. onDestroy cancels it, after which the
	 * schedule call in startTimeout throws and is caught there.
	 */
	public Timer timer = new Timer();
	public TimerTask timeoutTask;
	public LoadListener loadListener;
	/**
	 * Set by the timeout handler so that a page finishing late does not bring the WebView back
	 * over the error layout in onPageLoaded; each startTimeout clears it.
	 */
	public boolean timedOut = false;

	// 加载超时处理
	@SuppressLint("HandlerLeak")
	public Handler timeoutHandler = new Handler() {
		// The Handler is created with the main thread's looper, so the message sent from the Timer
		// thread arrives here and the view changes run on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Message 1 is the only one startTimeout sends. On the first load, when
				// offlinePackage has another entry, the timeout is treated like an error and the
				// load is retried while the WebView is hidden; ignoreNextPageFinish swallows the
				// finish event of the abandoned load.
				if (msg.what == 1) {
					Logger.i(logTag, StringDecoder.decode("", ""));
					if (firstLoad && offlinePackage != null && offlinePackage.hasNext()) {
						ignoreNextPageFinish = true;
						cancelTimeout();
						webView.setVisibility(View.GONE);
						retryFor(WebViewFragment.this);
					} else {
						// Otherwise the error layout shows the host of loadingUrl, and the
						// progress bar is forced to 100 and completed.
						timedOut = true;
						cancelTimeout();
						String content = StringUtils.extractHost(loadingUrl);
						Logger.e(logTag, StringDecoder.decode("", "") + content);
						errorLayout.setTextValue(AppHolder.getAppString(R.string.battlethem) + StringDecoder.decode("", "") + content);
						errorLayout.setVisibility(View.VISIBLE);
						progressBar.setWebProgress(100);
						webView.setVisibility(View.GONE);
						if (progressBar != null) {
							progressBar.complete();
						}
					}
				}
			} catch (Exception e) {
				Logger.printException(StringDecoder.decode("", ""), e);
			}
		}
	};

	/**
	 * Static, so every instance shares it. onCreate overwrites it from BuildFlags whenever
	 * arguments exist, and buildUrl writes it into the page URL.
	 */
	public static int fontSize = 10;
	/**
	 * Set by showLoadError. onPageFinished ignores every finish while it is set, and only retry()
	 * clears it.
	 */
	public boolean errorOccurred = false; // 加载错误标记

	public boolean hasRightButton = false;// 是否显示标题右侧按钮
	public String rightButtonUrl = "";
	public String rightButtonText = "";
	/**
	 * When true, the back handler reloads currentPageUrl once instead of showing the confirm
	 * dialog, then clears it.
	 */
	public boolean needReload = false;

	/**
	 * Set right before a silent retry, so the next onPageFinished is skipped once and
	 * onReceivedError skips the superclass handling.
	 */
	public boolean ignoreNextPageFinish = false;
	/**
	 * When non-empty, initView creates offlinePackage from it.
	 */
	public String preloadUrl = "";
	public String lastUrl = "";

	/**
	 * Filled by JsBridge.readImageUrl. Nothing in this class clears it, so entries build up across
	 * pages and are deduplicated only when read.
	 */
	public ArrayList<String> imageUrls = new ArrayList<>();

	@Override
	public int getLayoutId() {
		// compactMode is filled from the arguments in onCreate, so this returns the matching
		// layout only when called after onCreate.
		return compactMode ? R.layout.deerintroduction : R.layout.failurecontainer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments every field keeps its default: openMode and url stay null, and
		// fontSize keeps whatever value it already had.
		if (getArguments() != null) {
			bundleArgs = (LapWorried) getArguments().getParcelable(StringDecoder.decode("", ""));
			if (bundleArgs != null) {
				openMode = bundleArgs.getString(StringDecoder.decode("", ""));
				titleText = bundleArgs.getString(StringDecoder.decode("", ""));
				url = bundleArgs.getString(StringDecoder.decode("", ""));
				compactMode = bundleArgs.getBoolean(StringDecoder.decode("", ""));
				hasRightButton = bundleArgs.getBoolean(StringDecoder.decode("", ""));
				preloadUrl = bundleArgs.getString(StringDecoder.decode("", ""));
				callbackUrl = bundleArgs.getString(StringDecoder.decode("", ""));
			}
			fontSize = BuildFlags.getFontSize();
			Logger.i(logTag, StringDecoder.decode("", "") + url);
		}
	}

	@Override
	public void initView() {
		// Read here because buildUrl, further down, picks targetUrl from this flag.
		configFlag = GTConfig.instance().flagF;

		titleBar = (TitleBar) rootView.findViewById(R.id.main_tab_title_bar);
		topDivide = rootView.findViewById(R.id.top_divide);
		errorLayout = (LoveHerself) rootView.findViewById(R.id.error_layout);
		tipsLayout = (PortCorner) rootView.findViewById(R.id.locking_tips_layout);
		webView = (TourApprove) rootView.findViewById(R.id.webview);
		progressBar = (WebProgressBar) rootView.findViewById(R.id.webProgressbar);
		countDownLayout = (CommonBack) rootView.findViewById(R.id.count_down_layout);
		urlRouter = new JsBridgeHandler();

		// Compact mode uses the layout with the title bar. Otherwise the back image is used and
		// the title bar listener is never set.
		if (compactMode) {
			if (titleBar != null) {
				if (hasRightButton) {
					titleBar.setLeftButtonVisible(true);
					// With a right button, its icon depends on which marker the starting url
					// contains; with neither marker the button is left as it was.
					if (url.contains(StringDecoder.decode("", ""))) {
						titleBar.setRightResource2(R.mipmap.oddpropose, R.string.smoothpartnership);
						titleBar.setRight2Rule();
					} else if (url.contains(StringDecoder.decode("", ""))) {
						titleBar.setRightResource2(R.mipmap.luckcapability, 0);
						titleBar.setRight2Rule();
					}
				} else {
					titleBar.rightButtonView.setColorValue(getResources().getColor(R.color.farbelief), getResources()
							.getColor(R.color.farbelief));
				}
				titleBar.setAppTitle(titleText);

				titleBar.setBtnClickListener(new ButtonClickListener() {
					@Override
					public void onButtonClick(int id) {

						Logger.printMessage(StringDecoder.decode("", "") + loadedUrl);
						// When hasRightButton is false, this button acts on data from the page:
						// rightButtonUrl and rightButtonText come from setTitleAndRightButton.
						// When it is true, the action depends on which marker loadedUrl contains,
						// and no matching marker means no action.
						if (id == R.id.title_right_btn2) {
							if (!hasRightButton) {
								if (!TextUtils.isEmpty(rightButtonUrl)) {
									// Button text equal to the given string resource opens another
									// screen with a fixed URL. Any other text loads
									// rightButtonUrl, wrapped between two fixed pieces, inside
									// this WebView.
									if (rightButtonText.equals(
											AppHolder.getAppString(R.string.retirementsupporter))) {
										String ssoUrl = StringDecoder.decode("", "");
										LapWorried bundle = new LapWorried();
										bundle.putString(StringDecoder.decode("", ""), ssoUrl);
										bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
										ActivityManager.startNetRecordingWithFlags(
												getActivity(),
												bundle,
												true, false);
									} else {
										String rightBtnURL = StringDecoder.decode("", "") + rightButtonUrl + StringDecoder.decode("", "");
										webView.loadUrl(rightBtnURL);
									}

								}
							} else {
								if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(StringDecoder.decode("", ""))) {
									String ssoUrl = StringDecoder.decode("", "");
									webView.loadUrl(ssoUrl);
								} else if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(StringDecoder.decode("", ""))) {
									String sourcesUrl = StringDecoder.decode("", "");
									LapWorried bundle = new LapWorried();
									bundle.putString(StringDecoder.decode("", ""), sourcesUrl);
									bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
									ActivityManager.startNetRecordingWithFlags(
											getActivity(),
											bundle,
											true, false);
								} else if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(StringDecoder.decode("", ""))) {
									ConfigMenuRouter activation = new ConfigMenuRouter();
									activation.openSupportDefault(getActivity());
								}
							}

						} else if (id == R.id.title_right_btn) {
									// A page whose URL contains the marker ends the activity with
									// result code 311 for the caller. Otherwise, a cached bundle
									// for targetId whose keyed int is non-zero opens the next
									// screen, and a missing bundle or a zero value shows a message
									// instead.
									if (loadedUrl.contains(StringDecoder.decode("", ""))) {
										getActivity().setResult(311);
										getActivity().finish();
									} else {
										if (targetId != 0) {
											LapWorried bundle = OrderCache.getInstance().getById(targetId);
											if (bundle != null && bundle.getInt(StringDecoder.decode("", "")) != 0) {
												ActivityManager.startBeyondLocationWithFlag(getActivity(), targetId, bundle.getInt(StringDecoder.decode("", "")), 0, null);
											} else {
												showLoading2(AppHolder.getAppString(R.string.facultysenior));
											}
										}
									}
								}else if (id == R.id.title_left_btn) {
									// The left button follows the same logic as a back press
									// handled by onBackPressedHook.
									onBackPressedHook();
								}
							}

					});

				titleBar.setVisibility(View.VISIBLE);
			}
		} else {
			// The back image starts hidden and, when tapped, finishes the activity without any
			// confirmation dialog.
			backImage = (ImageView) rootView.findViewById(R.id.webBackImage);
			backImage.setVisibility(View.GONE);
			backImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().finish();
				}
			});
		}
		// When the host activity shows its own title bar, the progress bar is moved up by 50 dp
		// through setProgressOffset.
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			LinearLayout mainTitle = ((BaseActivity) getActivity()).mTitleBar;
			if (mainTitle != null && mainTitle.getVisibility() == View.VISIBLE) {
				backImage.setVisibility(View.GONE);
				setProgressOffset(-50);
			}
		}

		// equals is called on openMode, so openMode has to be present in the arguments by this
		// point.
		if (openMode.equals(StringDecoder.decode("", ""))) {
			topDivide.setVisibility(View.VISIBLE);
		}

		errorLayout.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retry();

			}
		});
		tipsLayout.setBtnClickListener(new PortCorner.OnSpanClickListener() {
			@Override
			public void onSpanClick(int btnId) {
				if (btnId == R.id.tv_tip1) {
					ActivityManager.startCornJoinActivity(getActivity(), false);
				} else if (btnId == R.id.tv_tip2) {
					ConfigMenuRouter disconnected = new ConfigMenuRouter();
					disconnected.openSupportDefault(getActivity());
				}
			}
		});
		// The bar starts at 10 before any progress callback arrives.
		progressBar.reset();
		progressBar.setProgress(10);
		// When offline at start, the error layout is shown and the bar completed, but the load
		// below is still posted. A tap on the error layout or the event bus listener in
		// initListener calls retry later.
		if (!NetworkUtils.checkActivityNetwork()) {
			errorLayout.setVisibility(View.VISIBLE);
			progressBar.setWebProgress(100);
			if (progressBar != null) {
				progressBar.complete();
			}
		} else {
			errorLayout.setVisibility(View.GONE);
		}

		try {
			// Hardware acceleration is requested on the host window; any failure to set the flag
			// is ignored.
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		} catch (Exception e) {
		}

		ensureDownloadDir();//获取文件并创建
		// Settings and clients must be in place before the first loadUrl, which is why this runs
		// before the posted load.
		configureWebView();
		// offlinePackage must exist before the first loadPageUrl, because loadPageUrl decides
		// there whether to put its value in front of url.
		if (!TextUtils.isEmpty(preloadUrl)) {
			offlinePackage = new PagedRequest(preloadUrl);
		}
		//拼接url
		if (!url.contains(AppHolder.getAppString(R.string.differentguideline))) {
			url = buildUrl(url);
		}
		Logger.e(logTag, StringDecoder.decode("", "") + url);

		//webview加载
		webView.post(new Runnable() {
			@Override
			public void run() {
				// View.post runs this only once the view is attached and its queue runs, so the
				// first load starts after initView has returned.
				retryFor(WebViewFragment.this);
			}
		});
		// createInstance has to come before getInstance; sync then asks for cookies to be written
		// out.
		CookieSyncManager.createInstance(getActivity());
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Called on every ChromeClient progress tick through updateProgressFor. While the error layout
	 * is visible the bar is completed rather than advanced, so a late tick cannot redraw it. Above
	 * 70, for example at 71, a still-visible back image is hidden.
	 */
	public final void updateProgress(int progress) {
		if (progressBar != null) {
			if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
				progressBar.complete();
			} else {
				progressBar.setWebProgress(progress);
			}
		}

		if (progress > 70) {
			if (backImage != null && backImage.getVisibility() == View.VISIBLE) {
				backImage.setVisibility(View.GONE);
			}
		}

	}

	// Webview设置
	public final void configureWebView() {
		TourApprove.setSmallWebViewEnabled(true);
		webView.initWith(webView);// 一定是最开始设置

		//设置参数
		WebSettings settings = webView.getSettings();

		// File access, JavaScript and DOM storage are on. The cache, database and geolocation
		// paths come from getDir with mode 0, the private mode.
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setUserAgentString(settings.getUserAgentString() + StringDecoder.decode("", ""));
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(false);
		//各种缓存
		settings.setAppCacheEnabled(true);  // 开启应用缓存功能
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setSavePassword(false);
		// Long.MAX_VALUE leaves the cache size effectively unbounded.
		settings.setAppCacheMaxSize(Long.MAX_VALUE); // 设置缓存大小
		settings.setAppCachePath(getActivity().getDir(StringDecoder.decode("", ""), 0).getPath());
		settings.setDatabasePath(getActivity().getDir(StringDecoder.decode("", ""), 0).getPath());
		settings.setGeolocationDatabasePath(getActivity().getDir(StringDecoder.decode("", ""), 0)
				.getPath());

		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

		// Compatibility mode lets a secure page load some insecure content, such as images.
		settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		// Exposes the JsBridge methods to page JavaScript under a fixed object name.
		webView.addJavascriptInterface(new JsBridge(this), StringDecoder.decode("", ""));
		webView.setWebViewClient(
				new WebViewClient() {

					@Override
					public void onPageFinished(WebView view, String url) {

						Logger.i(logTag, StringDecoder.decode("", "") + errorOccurred + StringDecoder.decode("", "") + url);
						// Three early exits keep the page from being treated as loaded: a recorded
						// error, a finish for another URL during the first load (its URL differs
						// from loadingUrl), and the one finish event left over from an abandoned
						// attempt.
						if (errorOccurred) {
							return;
						}
						if (firstLoad && !url.equals(loadingUrl)) {
							return;
						}
						if (ignoreNextPageFinish) {
							ignoreNextPageFinish = false;
							return;
						}

						if (backImage != null) {
							backImage.setVisibility(View.GONE);
						}
						// Only the first successful load sets currentPageUrl and lets
						// offlinePackage save its state.
						if (firstLoad) {
							// 第一次加载结束且成功,记录历史
							currentPageUrl = url;
							firstLoad = false;
							if (offlinePackage != null) {
								offlinePackage.saveState();
							}
						}
						loadedUrl = url;

						if (loadListener != null) {
							loadListener.onLoaded();
						}
						// The title update, the timeout cancel and the visibility changes in
						// onPageLoaded follow, in that order, after the listener has been told.
						updateTitleFor(WebViewFragment.this, url, view.getTitle());
						onPageLoaded(loadedUrl);
						if (progressBar != null) {
							progressBar.complete();
						}
						super.onPageFinished(view, url);

					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						pageState = 0;
						Logger.i(logTag, StringDecoder.decode("", "") + url);

					}

					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
						try {
							Logger.d(StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + failingUrl);
							LogBuffer.getInstance().append(StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + failingUrl, false, true);
							// -10 is the platform's WebViewClient.ERROR_UNSUPPORTED_SCHEME. For
							// URLs starting with the given prefix, a message is shown in addition
							// to the error handling.
							if (failingUrl.startsWith(StringDecoder.decode("", "")) && errorCode == -10) {
								showLoading2(StringDecoder.decode("", ""));
							}
							// isAdded guards showLoadError, which needs the resources and views of
							// an attached fragment.
							if (isAdded()) {
								showLoadError(errorCode, failingUrl);
							}
						} catch (Exception e) {
							Logger.i(logTag, StringDecoder.decode("", "") + e.getMessage());
						}
						// When showLoadError has just started a silent retry, the superclass's
						// error handling is skipped.
						if (!ignoreNextPageFinish) {
							super.onReceivedError(view, errorCode, description, failingUrl);
						}
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Logger.i(logTag, StringDecoder.decode("", "") + url);
						LogBuffer.getInstance().append(StringDecoder.decode("", "") + url, false, true);

						try {
							// loadedUrl is updated before handleUrl runs, so its checks and the
							// later back-press logic see the new URL even when the load is
							// consumed.
							loadedUrl = "" + url;
							if (isAdded()) {
								// true means the link was handled here and the WebView does not
								// load it; false or an exception falls through to the superclass.
								if (handleUrl(url)) return true;
							}
						} catch (Exception e) {
							Logger.i(logTag, StringDecoder.decode("", "") + e.getMessage());
						}
						return super.shouldOverrideUrlLoading(view, url);
					}

				});
		/**
		 * 加载进度监听
		 */
		webView.setWebChromeClient(new ChromeClient());


		// Remote debugging of web contents is enabled only in non-release builds, through the
		// platform WebView's static switch.
		if (BuildFlags.isNotRelease()) {
			android.webkit.WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	/**
	 * 更新标题
	 *
	 * @param url
	 */
	public final void updateTitle(String url, String title) {
		Logger.i(logTag, title + StringDecoder.decode("", "") + url);
		// The page title is used only when no title came from the arguments.
		if (isAdded()) {
			//如果titleBar存在
			if (titleBar != null) {
				titleBar.setVisibility(View.VISIBLE);
				//设置标题
				if (TextUtils.isEmpty(titleText)) {
					titleBar.setAppTitle(title);
				}
			}
		}

	}

	@Override

	public void initData() {

		RequestManager2.getInstance().submit(OrderCache.getInstance().collectIds(0));
	}

	@Override

	public void initListener() {
		// Any Bundle event on the given topic, delivered on the main scheduler, triggers retry()
		// only while the error layout is showing; the subscription is handed to addCallback.
		addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
					@Override
					public void accept(Bundle dismissDialog) throws Exception {
						if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
							retry();
						}
					}
				}));
	}

	@Override

	public void onVisible() {
	}


	public void goBackOrClose() {
		// History is used only while pageState is 0; otherwise the activity closes.
		if (pageState == 0) {
			Logger.i(logTag, loadedUrl + StringDecoder.decode("", "") + currentPageUrl);
			// On a page containing homeMarker, back returns to currentPageUrl instead of leaving.
			if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(homeMarker)) {
				webView.loadUrl(currentPageUrl);
			} else {
				String url1 = loadedUrl;
				String url2 = currentPageUrl;
				// Both URLs are cut at the first match of the given separator before they are
				// compared, and split treats that separator as a regular expression. Two addresses
				// that differ only after it count as the same page, and then the activity closes
				// instead of going back.
				if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(StringDecoder.decode("", ""))) {
					url1 = loadedUrl.split(StringDecoder.decode("", ""))[0];
				}
				if (currentPageUrl.contains(StringDecoder.decode("", ""))) {
					url2 = currentPageUrl.split(StringDecoder.decode("", ""))[0];
				}
				// An empty currentPageUrl, meaning no successful load yet, also closes the
				// activity.
				if (!TextUtils.isEmpty(currentPageUrl) && !url1.equals(url2)) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						closeActivity(getActivity());
					}
				} else {
					closeActivity(getActivity());
				}
			}
		} else {
			closeActivity(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
	}
	/**
	 * 关闭当前页面，或按参数跳转
	 */
	public void closeActivity(Activity activity) {
		// equals is later called on this value, so the arguments must carry it. A matching value
		// restarts TroopWaitActivity without history instead of just finishing.
		String result = bundleArgs.getString(StringDecoder.decode("", ""));
		Logger.i(logTag, StringDecoder.decode("", "") + result);
		// A null or already finishing activity is left alone.
		if (activity != null && !activity.isFinishing()) {
			//需要跳转
			if (result.equals(StringDecoder.decode("", ""))) {
				ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
			} else {
				activity.finish();
			}

		}
	}

	public void onBackPressedHook() {
		// A page with the given marker asks for confirmation without the second dialog. A
		// homeMarker page disables urlRouter and goes back or closes. Any other page goes back or
		// closes unless urlRouter is enabled; in that case needReload or the two-step dialog
		// decides.
		if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(StringDecoder.decode("", ""))) {
			showConfirmDialog(hostActivity, false);
		} else if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(homeMarker)) {
			urlRouter.enabled = false;
			goBackOrClose();
		} else {
			if (urlRouter.enabled) {
				if (needReload) {
					webView.loadUrl(currentPageUrl);
					needReload = false;
				} else {
					showConfirmDialog(hostActivity, true);
				}
			} else {
				goBackOrClose();
			}
		}
	}

	/**
	 * 拼接url参数，并替换页面需要的参数
	 *
	 * @param url
	 * @return
	 */
	public final String buildUrl(String url) {
		// Null or empty input is returned as is. Otherwise one of two suffixes is appended,
		// depending on whether url already contains a given marker.
		if (url != null && url.length() > 0) {
			if (url.contains(StringDecoder.decode("", ""))) {
				url += StringDecoder.decode("", "") + StringDecoder.decode("", "");
			} else {
				url += StringDecoder.decode("", "") + StringDecoder.decode("", "");
			}
			// targetUrl starts from configFlag and is replaced when openMode matches either of two
			// values; it is appended only when url lacks a given key.
			if (configFlag) {
				targetUrl = StringDecoder.decode("", "");
			} else {
				targetUrl = StringDecoder.decode("", "");
			}
			//配置打开模式
			if (openMode.equals(StringDecoder.decode("", ""))) {
				targetUrl = StringDecoder.decode("", "");
			} else if (openMode.equals(StringDecoder.decode("", ""))) {
				targetUrl = StringDecoder.decode("", "");
			}

			if (!url.contains(StringDecoder.decode("", ""))) {
				url += StringDecoder.decode("", "") + targetUrl;
			}
			// Both branches append 1 or 0 from the same boolean config entry; they differ only in
			// the text in front of it.
			if (targetUrl.equals(StringDecoder.decode("", ""))) {
				url += StringDecoder.decode("", "") + (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false) ? 1 : 0);

			} else {
				url = url + StringDecoder.decode("", "") + (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false) ? 1 : 0);
			}

			// State 0 blanks the two token placeholders and the user suffix. Any other state fills
			// them with GTConfig's token, ApiClient's token and userSuffix. Channel, device info,
			// version code and fontSize are substituted in both cases; for example, fontSize 10
			// becomes the text 10.
			if (GTConfig.instance().getState() == 0) { // 未登录
				url = url.replace(StringDecoder.decode("", ""), "")
						.replace(StringDecoder.decode("", ""), "")
						.replace(StringDecoder.decode("", ""), new ChannelReader().getChannel(AppHolder.getApp())) //渠道号

						.replace(StringDecoder.decode("", ""), ScreenUtil.getInstance().getDeviceInfo(getActivity()))
						.replace(StringDecoder.decode("", "")
								, StringDecoder.decode("", ""))
						.replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""),
						BuildConfig_.getVersionCode() + "").replace(StringDecoder.decode("", ""), fontSize + "");
			} else {
				url = url.replace(StringDecoder.decode("", ""), GTConfig.instance().getToken())
						.replace(StringDecoder.decode("", ""), ApiClient.getToken())
						.replace(StringDecoder.decode("", ""), new ChannelReader().getChannel(AppHolder.getApp()))
						.replace(StringDecoder.decode("", ""), ScreenUtil.getInstance().getDeviceInfo(getActivity()))
						.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
						.replace(StringDecoder.decode("", ""), GTConfig.instance().userSuffix).replace(StringDecoder.decode("", ""),
						BuildConfig_.getVersionCode() + "").replace(StringDecoder.decode("", ""), fontSize + "");
			}
		}
		return url;

	}

	/**
	 * errorOccurred is cleared first so that onPageFinished accepts the new page.
	 */
	public void retry() {
		errorOccurred = false;
		reload();

	}

	// 网络可用时隐藏错误页并重新加载
	public void reload() {
		// When offline nothing is loaded, although a call through retry has already cleared
		// errorOccurred.
		if (!NetworkUtils.checkActivityNetwork()) {
			return;
		}
		if (errorLayout != null) {
			errorLayout.setVisibility(View.GONE);
		}
		if (webView != null) {
			if (offlinePackage != null) {
				// offlinePackage is reset before loadPageUrl reads its value.
				offlinePackage.reset();
			}
			loadPageUrl();
		}
	}

	public final void cancelFileChooser() {
		// Only one callback is answered, the single-file one first. null tells the page that the
		// pick was cancelled, and clearing the field keeps it from being answered twice.
		if (filePathCallback != null) {
			filePathCallback.onReceiveValue(null);
			filePathCallback = null;
		} else if (filePathCallbacks != null) {
			filePathCallbacks.onReceiveValue(null);
			filePathCallbacks = null;
		}
	}

	// 设置标准标题和右侧按钮
	public void setTitleAndRightButton(final String title, final String rightText, final String rightUrl) {
		if (titleBar != null && hostActivity != null) {
			// The view changes run on the UI thread, so this can be called from JavaScript
			// callbacks. rightButtonUrl is assigned at once on the calling thread, before the
			// posted work runs.
			hostActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					titleBar.setAppTitle(title);
					rightButtonText = rightText;
					// Text equal to the given marker shows an icon with color values 0; any other
					// text is shown as the button label. Empty text hides the button.
					if (rightText.equals(StringDecoder.decode("", ""))) {

						titleBar.setRightResource2(R.mipmap.policydiscuss, 0);
						titleBar.rightButtonView.setColorValue(0, 0);
					} else {
						titleBar.setButton(titleBar.rightButton2, rightText);
						titleBar.rightButtonView.setColorValue(getResources().getColor(R.color.farbelief), getResources()
								.getColor(R.color.farbelief));
					}
					titleBar.setRight2Rule();
					if (TextUtils.isEmpty(rightText)) {
						titleBar.setRightButton2(false);
					} else {
						titleBar.setRightButton2(true);
					}
				}

			});
			rightButtonUrl = rightUrl;
		}


	}

	public void showBottomBar() {

		// Shown only when every condition holds: not yet visible, loadedUrl contains the marker,
		// state 1, flagF off and the TaskHelper flag unset. setVisibleView is called right after
		// posting, not inside the posted work.
		if (countDownLayout != null && countDownLayout.getVisibility() != View.VISIBLE && loadedUrl.contains(StringDecoder.decode("", ""))
				&& GTConfig.instance().getState() == 1 && !GTConfig.instance().flagF
				&& !TaskHelper.isFlagSet(StringDecoder.decode("", ""))) {
			hostActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					countDownLayout.setVisibility(View.VISIBLE);
				}
			});
			if (countDownLayout != null) {
				countDownLayout.setVisibleView(true, StringDecoder.decode("", ""), 0x35);
			}
		}
	}

	public void hideCountDown() {
		// Hiding and cancelling the countdown run together on the UI thread.
		if (countDownLayout != null && countDownLayout.getVisibility() != View.GONE) {
			hostActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					countDownLayout.setVisibility(View.GONE);
					countDownLayout.cancelCountDown();
				}
			});
		}
	}

	public void showLoadError(int errorCode, String failingUrl) {
		if (!isAdded()) {
			return;
		}
		// During the first load, an error with another offline package entry is hidden from the
		// user and retried.
		if (firstLoad) {
			if (offlinePackage != null && offlinePackage.hasNext()) {
				ignoreNextPageFinish = true;
				cancelTimeout();
				webView.setVisibility(View.GONE);
				retryFor(this);
				return;
			}
		}

		// From here the failure is final. The message shows the error code and the host of the
		// failing URL, the listener is told, and errorOccurred makes onPageFinished ignore the
		// error page.
		ignoreNextPageFinish = false;
		String content = StringUtils.extractHost(failingUrl);
		Logger.e(logTag, StringDecoder.decode("", "") + content);
		errorLayout.setTextValue(AppHolder.getAppString(R.string.battlethem) + StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "")
				+ content);
		errorLayout.setVisibility(View.VISIBLE);
		progressBar.setWebProgress(100);
		webView.setVisibility(View.GONE);
		Logger.print(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		if (loadListener != null) {
			Logger.print(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
			loadListener.onError();
		}

		if (progressBar != null) {
			progressBar.complete();
		}
		errorOccurred = true; // 标记网页错误
	}

	public void startTimeout() {
		// Each call replaces timeoutTask; the timeout handler and showLoadError call cancelTimeout
		// before retrying. After 20000 ms, which is 20 seconds, the handler receives message 1.
		// The catch covers Timer.schedule throwing once onDestroy has cancelled the timer.
		try {
			timedOut = false;
			timeoutTask = new TimerTask() {
				@Override
				public void run() {
					timeoutHandler.sendEmptyMessage(1);
				}
			};
			timer.schedule(timeoutTask, 20000);
		} catch (Exception e) {
			Logger.printException(StringDecoder.decode("", ""), e);
		}
	}

	public void cancelTimeout() {
		// Cancelling a task that already ran has no effect, and nulling it makes a later call do
		// nothing.
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	/**
	 * 加载页面完成
	 *
	 * @param url 加载完成的页面
	 */
	public void onPageLoaded(String url) {
		// Nothing happens once the activity is gone or finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
		} else {
			cancelTimeout();
			// After a timeout the error layout stays and the WebView stays hidden even though the
			// page finished; only the title bar update below still runs.
			if (!timedOut) {
				errorLayout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(callbackUrl)) {
					new ReportManager().reportLog(hostActivity, callbackUrl, StringDecoder.decode("", ""), 2);
				}

				// Pages containing the marker are followed by loadHomePage 2000 ms later, on a
				// Handler bound to the current thread's looper.
				if (url.contains(StringDecoder.decode("", ""))) {

					new Handler().postDelayed(new Runnable() {
						public void run() {
							loadHomePageFor(WebViewFragment.this);
						}
					}, 2000);
				}
			}
			// With hasRightButton, the second right button's icon and visibility follow the same
			// markers as in initView; without it, the button is hidden only on pages with the
			// given marker.
			if (hasRightButton) {
				if (titleBar != null) {
					if (url.contains(StringDecoder.decode("", ""))) {
						titleBar.setRightResource2(R.mipmap.oddpropose, R.string.smoothpartnership);
						titleBar.setRightButton2(true);
					} else if (url.contains(StringDecoder.decode("", ""))) {
						titleBar.setRightResource2(R.mipmap.luckcapability, 0);
						titleBar.setRightButton2(true);
					} else {
						titleBar.setRightButton2(false);
					}
				}
			} else if (titleBar != null) {
				if (loadedUrl.contains(StringDecoder.decode("", ""))) {
					titleBar.setRightButton2(false);
				}
			}
		}
	}

	/**
	 * 回到主页
	 */
	public final void loadHomePage() {
		Logger.d(StringDecoder.decode("", ""));
		if (webView != null) {
			// Loads a fixed URL, and does nothing once onDestroyView has cleared webView.
			webView.loadUrl(StringDecoder.decode("", ""));
		}
	}

	/**
	 * Returns true when the URL was handled outside the WebView. The checks run in order and the
	 * first match wins, so a URL with several markers goes to the earliest branch. When openMode
	 * matches, every navigation is handed to another screen together with the URL. Any exception
	 * is logged and yields false, so the WebView loads the URL itself.
	 */
	public boolean handleUrl(String url) {
		try {
			lastUrl = url;
			Logger.i(logTag, StringDecoder.decode("", "") + url);
			if (openMode.equals(StringDecoder.decode("", ""))) {
				LapWorried bundle = new LapWorried();
				String ssoUrl = StringDecoder.decode("", "");
				bundle.putString(StringDecoder.decode("", ""), ssoUrl);
				bundle.putString(StringDecoder.decode("", ""), url);
				bundle.putBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
				ActivityManager.startNetRecordingWithDefault(getActivity(), bundle);
				return true;
			}
			// Opened through an Intent with the given action; if startActivity throws because
			// nothing handles it, the outer catch returns false.
			if (url != null && url.contains(StringDecoder.decode("", ""))) {
				Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(url));
				startActivity(intent);
				return true;
			} else if (url != null && url.contains(StringDecoder.decode("", ""))) {
				// Needs the named package to be installed. The URL from four characters past the
				// marker's start is put into a fixed URI template. Without the package a prompt
				// dialog is shown, and either way the URL is consumed.
				if (ScreenUtil.getInstance().isInstalled(getActivity(), StringDecoder.decode("", ""))) {
					String parsedURL = url.substring(url.indexOf(StringDecoder.decode("", "")) + 4);
					Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "").replace(StringDecoder.decode("", ""), parsedURL)));
					startActivity(intent);
				} else {
					PromptDialog
							.create(getActivity(), 0, R.string.readeradvanced, R.string.learnwalk)
							.show();
				}
				return true;
			} else if (url != null && url.contains(StringDecoder.decode("", ""))) {
				// Here a missing handler shows a configured message, but only while the fragment
				// is resumed, visible and attached.
				try {
					Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(url));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					if (this.isResumed() && !this.isHidden() && this.getActivity() != null) {
						showLoading2(ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
					}
				}
				return true;
			} else if (url.contains(StringDecoder.decode("", "")) || url.contains(StringDecoder.decode("", ""))) {
				if (url.contains(StringDecoder.decode("", ""))) {
					loadHomePage();
				}
				return true;
			} else if (url.endsWith(StringDecoder.decode("", ""))) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(StringDecoder.decode("", ""), uri);
				startActivity(intent);
				return true;
			} else if (url.contains(StringDecoder.decode("", ""))) {
				// ClickGuard decides first. When it allows the action, login state 2 starts the
				// login flow and any other state opens the wallet dialog with amount 0.0.
				if (!ClickGuard.isAllowed()) {
					ActivityManager.openTouristCryPage(hostActivity, true);

				} else {
					if (GTConfig.instance().getState() == 2) {
						AuthFlow login = new AuthFlow(hostActivity);
						login.startWithoutView(1, StringDecoder.decode("", ""));
					} else {
						ActivityManager.openWalletDialogWithAmount(hostActivity, 0.0);
					}
				}
				return true;
			} else if (url.contains(StringDecoder.decode("", ""))) {
				ConfigMenuRouter activation = new ConfigMenuRouter();
				activation.openSupportDefault(hostActivity);
				return true;
			} else if (url.contains(StringDecoder.decode("", ""))) {
				// The text after the first separator match is URL-decoded and opened; without the
				// inner marker, the URL is swallowed with no action.
				if (url.contains(StringDecoder.decode("", ""))) {
					String mUrl = url.split(StringDecoder.decode("", ""))[1];
					Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(UrlDecoder.decodeUrl(mUrl)));
					startActivity(intent);
				}
				return true;
			} else if (url.startsWith(StringDecoder.decode("", ""))) {
				String l = UrlDecoder.decodeUrl(url);
				Uri uri = Uri.parse(l);
				Intent intent = new Intent(StringDecoder.decode("", ""), uri);
				startActivity(intent);
				return true;
			} else if (urlRouter.isActivityGone(getActivity(), url)) {
				return true;
			} else if (url.contains(homeMarker)) {
				Logger.i(logTag, homeMarker);
				urlRouter.enabled = false;
			}
		} catch (Exception e) {
			Logger.i(logTag, StringDecoder.decode("", "") + e.getMessage());
		}
		return false;
	}

	/**
	 * 处理js交互
	 */
	public class JsBridge {
		public WeakReference<WebViewFragment> activityRef;

		public JsBridge(WebViewFragment activity) {
			activityRef = new WeakReference<>(activity);
		}

		/**
		 * 点击打开图片查看
		 */
		@JavascriptInterface
		public void openImage(String img) {
			// position ends at the first index of img in the deduplicated list, for example 1 for
			// b in [a, b, c], and stays 0 when img is missing. The list and the index go to the
			// viewer activity inside one nested Bundle.
			ArrayList<String> urls = getImageUrlsFor(WebViewFragment.this);
			int position = 0;
			for (String str : urls) {
				if (str.equals(img)) {
					position = urls.indexOf(img);
				}
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList(StringDecoder.decode("", ""), urls);
			bundle.putInt(StringDecoder.decode("", ""), position);
			intent.putExtra(StringDecoder.decode("", ""), bundle);
			intent.setClass(hostActivity, SliceKickActivity.class);
			hostActivity.startActivity(intent);
		}

		/**
		 * 读取所有图片地址
		 *
		 * @param img
		 */
		@JavascriptInterface
		public void readImageUrl(String img) {
			Logger.d(StringDecoder.decode("", "") + img);
			// Called by the page for each image; duplicates are kept here and removed only in
			// getImageUrlsDeduplicated.
			imageUrls.add(img);
		}


		/**
		 * H5跳转应用页面
		 *
		 * @param formatUrl
		 */
		@JavascriptInterface
		public void toAppPage(String formatUrl) {
			// get() returns null once the fragment has been collected, so this call needs the
			// fragment to still be alive.
			WebViewFragment fragment = activityRef.get();
			urlRouter.handleWebCommand(fragment.getActivity(), targetUrl, fragment, null, formatUrl);
		}


		/**
		 * @return 用户信息的json
		 */
		@JavascriptInterface
		public String getUserInfo() {
			try {
				// Data is returned only when loadedUrl has the same host as the original url; any
				// other host, or any exception, yields an empty string. Otherwise the result is a
				// JSON object built by Gson from the tokens, channel, device info, user suffix,
				// version code and a keyed boolean.
				if (!TextUtils.equals(Uri.parse(loadedUrl).getHost(), Uri.parse(url).getHost())) {
					return "";
				}
				HashMap<String, Object> data = new HashMap<>();


				data.put(StringDecoder.decode("", ""), GTConfig.instance()
						.getToken());
				data.put(StringDecoder.decode("", ""), new ChannelReader().getChannel(AppHolder.getApp()));
				data.put(StringDecoder.decode("", ""), ApiClient.getToken());
				data.put(StringDecoder.decode("", ""), ScreenUtil.getInstance().getDeviceInfo(getActivity()));
				data.put(StringDecoder.decode("", ""), GTConfig.instance().userSuffix);
				data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
				data.put(StringDecoder.decode("", ""), BuildConfig_.getVersionCode());
				data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
				data.put(StringDecoder.decode("", ""), GTConfig.instance().getBool(GTConfig.instance().keySuffix + StringDecoder.decode("", ""), false));
				String str = gson.toJson(data);
				return str;
			} catch (Exception e) {
				return "";
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (webView != null) {

			// The WebView is first detached from its parent, then stopped and stripped of
			// JavaScript and clients so that no callback reaches the fragment, and finally cleared
			// and destroyed. webView becomes null so later calls such as loadHomePage skip it.
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}

			webView.setWebViewClientExtension(null);

			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);// 禁用js
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViewsInLayout();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// The confirm dialog is tied to this view's life and is cancelled with it.
		if (confirmDialog != null) {
			confirmDialog.cancel();
			confirmDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		// Null here when onDestroyView has already destroyed it.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
			webView = null;
		}
		if (cacheManager != null) {
			cacheManager.detach();
			cacheManager = null;
		}
		try {
			// The pending timeout task, the timer thread and any queued message 1 are all removed,
			// so a late timeout cannot touch the destroyed views; super.onDestroy runs inside the
			// same try.
			cancelTimeout();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (timeoutHandler != null) {
				timeoutHandler.removeCallbacksAndMessages(null);
				timeoutHandler = null;
			}
			super.onDestroy();
		} catch (Exception e) {
			Logger.printException(StringDecoder.decode("", ""), e);
		}

	}

	/**
	 * Told about every accepted onPageFinished and every final load error from showLoadError.
	 */
	public interface LoadListener {
		public void onLoaded();

		public void onError();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	/**
	 * Forwards progress to the bar, hands file chooser requests to the permission helper, and
	 * swaps the WebView for a full-screen video view.
	 */
	public class ChromeClient extends WebChromeClient {
		public View customView = null;
		public IX5WebChromeClient.CustomViewCallback customViewCallback = null;

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// 加载进度更新
			loadedUrl = "" + view.getUrl();
			Logger.i(logTag, StringDecoder.decode("", "") + progress + StringDecoder.decode("", "") + view.getUrl());
			Logger.i(logTag, StringDecoder.decode("", "") + loadingUrl);
			// Above 60, for example at 61, a progress report for loadingUrl itself counts as
			// loaded enough to cancel the timeout, so slow trailing resources do not bring up the
			// error layout. The first right button then depends on the markers in currentPageUrl
			// and loadedUrl.
			if (progress > 60) {
				if (view.getUrl().equals(loadingUrl)) {
					cancelTimeout();
					if (titleBar != null) {
						if (currentPageUrl.contains(StringDecoder.decode("", "")) && loadedUrl.contains(StringDecoder.decode("", ""))) {
							titleBar.setRightResource(0, R.string.keybreakfast);
						} else if (currentPageUrl.contains(StringDecoder.decode("", "")) && !loadedUrl.contains(StringDecoder.decode("", ""))) {
							titleBar.setRightButton(false);
						}
					}
				}

			}
			// Passes each progress value to the NBS monitoring library before the bar is updated.
			NBSWebChromeX5Client.initJSMonitorX5(view, progress);
			updateProgressFor(WebViewFragment.this, progress);
			super.onProgressChanged(view, progress);
		}

		@Override
		public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile, String acceptType, String capture) {
			Logger.e(logTag, StringDecoder.decode("", "") + acceptType + StringDecoder.decode("", "") + capture);
			// The callback is kept until onActivityResult or cancelFileChooser answers it.
			filePathCallback = uploadFile;
			ensurePermissionFor(WebViewFragment.this);
		}

		@Override
		public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			Logger.e(logTag, StringDecoder.decode("", ""));
			filePathCallbacks = filePathCallback;

			// ensurePermissionHelper returns true, so the WebView is told the chooser request was
			// taken.
			return ensurePermissionFor(WebViewFragment.this);
		}

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, final IX5WebChromeClient.CustomViewCallback callback) {
			// A show request while a custom view is active hides the existing one and returns
			// without showing the new view.
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
				return;
			}
			// The WebView leaves its parent, and the video view takes its place, centered and
			// filling it.
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			parent.addView(view, lp);
			customView = view;
			customViewCallback = callback;
		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {
			// This reverses onShowCustomView: the callback is told first, then the WebView goes
			// back into the parent that held the video view.
			if (customView != null) {
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}
				ViewGroup parent = (ViewGroup) customView.getParent();
				parent.removeView(customView);
				parent.addView(webView);
				customView = null;
			}
		}

		@Override
		public View getVideoLoadingProgressView() {
			// An empty full-size frame is shown while the video loads.
			FrameLayout frameLayout = new FrameLayout(getActivity());
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			return frameLayout;
		}

	}

	public final void ensureDownloadDir() {
		// The result of mkdirs is not checked, and an existing directory is left as is.
		String rootPath = ImageUtils.getExternalFilesPath();
		File file = new File(rootPath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}//获取文件并创建

	public boolean handleBackPressed() {
		// Returns true when the back press was used, which happens only while the fragment is the
		// user-visible one and the WebView has history. On a page containing the marker, a
		// TroopWaitActivity host shows its dialog and any other host finishes, instead of going
		// back. true is also returned when the fragment is not added and nothing happens.
		if (webView != null && getUserVisibleHint() && webView.canGoBack()) {
			if (isAdded()) {
				String finishUrl = webView.getUrl();
				if (!TextUtils.isEmpty(finishUrl) && finishUrl.contains(StringDecoder.decode("", ""))) {
					Activity activity = getActivity();
					if (activity instanceof TroopWaitActivity) {
						((TroopWaitActivity) activity).showLoadingDialog();
					} else {
						activity.finish();
					}
				} else {
					webView.goBack();
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public void onPageError(int errorCode, String url) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled or failed pick answers the pending callback with null.
		if (resultCode != Activity.RESULT_OK) {
			cancelFileChooser();
			return;
		}
		Uri compressUri = null;
		try {
			// Request 3 is the picker. A returned data URI is used directly; otherwise the
			// helper's resolved path and then the camera file path are tried, and if neither names
			// an existing file the request ends with no answer.
			if (requestCode == 3) {

				if (data != null) {
					compressUri = data.getData();
				} else {
					String filePath = permissionHelper.resolveFilePath(data);
					if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {//不存在就尝试使用相机拍照的路径
						filePath = permissionHelper.cameraFilePath;
						if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
							permissionHelper.cameraFilePath = null;
							return;
						}
					}
					File file = new File(filePath);
					compressUri = Uri.fromFile(file);
				}
				// Compression runs asynchronously, and both success and error deliver a URI to
				// whichever callback is set.
				ImageUtils.compressImageAsync(hostActivity, compressUri, new OnImageLoadListener() {
					@Override
					public void onSuccess(Uri uri) {
						if (filePathCallback != null) {
							filePathCallback.onReceiveValue(uri);
						}
						if (filePathCallbacks != null) {
							filePathCallbacks.onReceiveValue(new Uri[]{uri});
						}
					}

					@Override
					public void onError(Throwable t, Uri uri) {
						if (filePathCallback != null) {
							filePathCallback.onReceiveValue(uri);
						}
						if (filePathCallbacks != null) {
							filePathCallbacks.onReceiveValue(new Uri[]{uri});
						}
					}

				});
			} else if (requestCode == 4) { // 相机取照片

					// Request 4 is the camera. On Android 10 (Q) and later the helper's photoUri
					// is used; earlier versions resolve a file path with the same fallback as
					// request 3.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						if (permissionHelper.photoUri != null) {
							compressUri = permissionHelper.photoUri;
						}

					} else {

						String mCameraPath = permissionHelper.resolveFilePath(data);
						if (TextUtils.isEmpty(mCameraPath) || !new File(mCameraPath).exists()) {//不存在就尝试使用相机拍照的路径
							mCameraPath = permissionHelper.cameraFilePath;
							if (TextUtils.isEmpty(mCameraPath) || !new File(mCameraPath).exists()) {
								permissionHelper.cameraFilePath = null;
								return;
							}
						}

						File file = new File(mCameraPath);
						compressUri = Uri.fromFile(file);
					}
					ImageUtils.compressImageAsync(hostActivity, compressUri, new OnImageLoadListener() {
						@Override
						public void onSuccess(Uri uri) {
							if (filePathCallback != null) {
								filePathCallback.onReceiveValue(uri);
							}
							if (filePathCallbacks != null) {
								filePathCallbacks.onReceiveValue(new Uri[]{uri});
							}
						}

						@Override
						public void onError(Throwable t, Uri uri) {
							if (filePathCallback != null) {
								filePathCallback.onReceiveValue(uri);
							}
							if (filePathCallbacks != null) {
								filePathCallbacks.onReceiveValue(new Uri[]{uri});
							}
						}
					});
			}
		} catch (Exception e) {
		}

	}

	public final boolean ensurePermissionHelper() {
		// The helper is created once and reused, and each call shows its choice dialog again.
		// Cancelling that dialog answers the pending file callback with null, while the take-photo
		// and select-image callbacks do nothing here.
		if (permissionHelper == null) {
			permissionHelper = new MediaPickerHelper(getActivity(), this);
		}

		permissionHelper.showPermissionDialogWithCallback(new BottomDialog.PhotoChoiceListener() {
			@Override
			public void onTakePhoto() {
			}

			@Override
			public void onSelectImage() {
			}

			@Override
			public void onCancel() {
				cancelFileChooserFor(WebViewFragment.this);
			}



		});
		return true;

	}//获取权限并显示dialog

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are passed on to the helper that asked for them.
		if (permissionHelper != null) {
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * @param activity 外部传入，主要用于关闭当前页面
	 */
	public final void showFirstDialog(final Activity activity) {
		// Created once and reused, but handleFirstDialogClick nulls it after any button, so the
		// next call builds it again with the activity of that moment.
		if (firstDialog == null) {
			firstDialog = MessageDialog
					.create(activity, "", AppHolder.getAppString(R.string.despitestanding),
							AppHolder.getAppString(R.string.missiongarage),
							AppHolder.getAppString(R.string.literallyslightly), new ButtonClickListener() {
								@Override
								public void onButtonClick(int id) {
									handleFirstDialogClick(activity, id);
								}
							});
		}
		if (firstDialog != null) {
			firstDialog.setClosable(true);
			firstDialog.show();
			// The tips title is shown only while configFlag is false.
			if (!configFlag) {
				firstDialog.showTipsTitle();
			}
		}

	}

	private void handleFirstDialogClick(Activity activity, int id) {
		// The positive button just dismisses. The negative button closes this page and opens a
		// screen built from urlRouter's title, content, url and subtitle. The close icon moves on
		// to the second dialog.
		if (id == R.id.action_btn_pos) {
		} else if (id == R.id.action_btn_neg) {
			closeActivity(getActivity());
			ActivityManager.startEthicsCompanyActivity(hostActivity,
					new AroundLong.Data("", "", "",
							"", urlRouter.title, urlRouter.content), urlRouter.url,
					urlRouter.subtitle);
		} else if (id == R.id.icon_view_close) {
			showSecondDialog(activity);
		}
		firstDialog.dismiss();
		firstDialog = null;
	}

	public final void showSecondDialog(final Activity activity) {
		// Built once per showing. The dismiss listener and handleSecondDialogClick both null it,
		// and the null check in the listener keeps cancel from running on a dialog already
		// cleared.
		if (secondDialog == null) {
			secondDialog = MessageDialog
					.create(activity, "", AppHolder.getAppString(R.string.defeatiraqi),
							AppHolder.getAppString(R.string.stomachdescribe),
							AppHolder.getAppString(R.string.standardpsychologist), new ButtonClickListener() {
								@Override
								public void onButtonClick(int id) {
									handleSecondDialogClick(activity, id);
								}
							});
		}
		if (secondDialog != null) {
			secondDialog.setClosable(true);
			secondDialog.show();
		}
		secondDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (secondDialog != null) {
					secondDialog.cancel();
					secondDialog = null;
				}
			}
		});
	}

	private void handleSecondDialogClick(Activity activity, int id) {
		// The positive button opens support, the negative button only dismisses, and the close
		// icon disables urlRouter and reloads currentPageUrl.
		if (id == R.id.action_btn_pos) {
			ConfigMenuRouter r = new ConfigMenuRouter();
			r.openSupportDefault(activity);
		} else if (id == R.id.action_btn_neg) {

		} else if (id == R.id.icon_view_close) {
			// 点击关闭按钮
			urlRouter.enabled = false;
			if (webView != null) {
				webView.loadUrl(currentPageUrl);
			}
		}
		if (secondDialog != null) {
			secondDialog.dismiss();
			secondDialog = null;
		}
	}

	/**
	 * @param showSecond 是否显示第二个Dialog
	 * @param activity   外部传入，主要用于关闭当前页面
	 */
	public void showConfirmDialog(final Activity activity, final boolean showSecond) {
		// The checks run in this order: a finish request from urlRouter, or flagF without the
		// second step, closes at once; flagF with the second step goes to the first dialog. Only
		// otherwise is the confirm dialog shown.
		if (urlRouter.finishRequested) {
			closeActivity(getActivity());
			return;
		}
		if (!showSecond && GTConfig.instance().flagF) {
			closeActivity(getActivity());
			return;
		}

		if (showSecond && GTConfig.instance().flagF) {
			showFirstDialog(activity);
			return;
		}

		// Created once and not cancelable by back or an outside touch, so the user must pick a
		// button. Positive keeps the page; negative opens the second dialog when showSecond is
		// true and otherwise closes. Either button dismisses the dialog and resets the field.
		if (confirmDialog == null) {
			String message = AppHolder.getAppString(R.string.classicintensity);
			String sureText = AppHolder.getAppString(R.string.glovesale);
			String cancelText = AppHolder.getAppString(R.string.abroadeager);
			confirmDialog = new LoadingDialog(activity, message, sureText, cancelText);
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
			confirmDialog.setActionListener(new ButtonClickListener() {
				@Override
				public void onButtonClick(int id) {
					if (id == R.id.action_btn_pos) {

					} else if (id == R.id.action_btn_neg) {
						if (showSecond) {
							showSecondDialogFor(WebViewFragment.this, activity);
						} else {
							closeActivity(getActivity());
						}
					}


					confirmDialog.dismiss();
					confirmDialog = null;
				}
			});
		}
		if (confirmDialog != null) {
			confirmDialog.show();
		}

		// Dismissal by any route resets confirmDialog, so the next back press builds a new one.
		confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (confirmDialog != null) {
					confirmDialog.cancel();
					confirmDialog = null;
				}
			}
		});
	}

	/**
	 * These static helpers only forward to instance methods; inner classes and posted runnables
	 * call them with WebViewFragment.this.
	 */
	public static void updateProgressFor(WebViewFragment fragment, int progress) {
		fragment.updateProgress(progress);
	}

	public static boolean ensurePermissionFor(WebViewFragment fragment) {
		return fragment.ensurePermissionHelper();
	}

	public static void cancelFileChooserFor(WebViewFragment fragment) {
		fragment.cancelFileChooser();
	}

	/**
	 * Returns the raw ArrayList type; callers use it as a list of URL strings.
	 */
	public static ArrayList getImageUrlsFor(WebViewFragment fragment) {
		return fragment.getImageUrlsDeduplicated();
	}

	// 按文件名去重
	public final ArrayList<String> getImageUrlsDeduplicated() {
		ArrayList<String> newUrls = new ArrayList<String>();
		Set<String> nameSet = new HashSet<String>();
		for (String url : imageUrls) {
			String substr = url.substring(url.lastIndexOf(StringDecoder.decode("", "")));
			if (nameSet.add(substr)) newUrls.add(url);
		}
		return newUrls;
	}

	public static void showSecondDialogFor(WebViewFragment fragment, Activity activity) {
		fragment.showSecondDialog(activity);
	}
	/**
	 * Used by initView, by the timeout handler and by showLoadError to start a load.
	 */
	public static void retryFor(WebViewFragment fragment) {
		fragment.loadPageUrl();
	}

	/**
	 * Builds loadingUrl from the offlinePackage value followed by url, or from url alone, then
	 * starts the 20-second timeout and loads it. onPageFinished later compares URLs with
	 * loadingUrl. Nothing happens once webView is null.
	 */
	public final void loadPageUrl() {
		if (webView != null) {
			if (offlinePackage != null) {
				loadingUrl = offlinePackage.getValue() + url;
			} else {
				loadingUrl = url;
			}
			Logger.i(logTag, StringDecoder.decode("", "") + loadingUrl);
			startTimeout();
			webView.loadUrl(loadingUrl);
			LogBuffer.getInstance().append(GTConfig.instance().getState() + StringDecoder.decode("", "") + loadingUrl, false, true);
		}
	}

	public final void setProgressOffset(int progressOffset) {
		// Converts dp to pixels with the display density; for example, -50 dp at density 2.0 gives
		// an upward shift of 100 px.
		float translateY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressOffset, getResources().getDisplayMetrics());
		progressBar.setTranslationY(translateY);
	}

	public static void updateTitleFor(WebViewFragment fragment, String url, String title) {
		fragment.updateTitle(url, title);
	}

	public static void loadHomePageFor(WebViewFragment fragment) {
		fragment.loadHomePage();
	}

}
