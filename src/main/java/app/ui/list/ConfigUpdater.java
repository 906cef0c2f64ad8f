/*
 * Refreshes a remotely served configuration file in two stages. startUpdate first probes the
 * candidate hosts held by RemoteConfigManager through a merged task and stores the index of the
 * first host that answers; once that finishes, it calls postInfo. postInfo posts device and
 * version details to the selected host and reads back a version and file path. verifyConfig then
 * downloads that file, writes it to disk, reloads ConfigUtil, and either reports to the
 * LoadCallback or shows a restart dialog. The static syncing flag keeps overlapping postInfo calls
 * from running together, and every outcome is reported through callback.onSuccess or onError.
 */
package app.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import task.CompletionListener;
import task.PendingTask;
import task.TaskObserver;
import task.TaskRunner;

import hyh.ph.bn.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import reactive.Disposable;

import network.ApiClient;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import partly.option.toss.FishOpen;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import base.BaseService;
import app.load.LoadCallback;
import app.history.BaseActivity;
import text.StringDecoder;
import channel.ChannelReader;
import app.ui.upgrade.UpgradeDialog;
import build.flags.BuildFlags;
import logging.Logger;
import app.menu.MenuDispatcher;
import app.storage2.FileStore;
import core.schedulers.Schedulers;

public class ConfigUpdater extends BaseService {
    /**
     * Log tag for every message in this class except the few calls that decode their own tag
     * inline.
     */
    public String tag = StringDecoder.decode("", "");

    /**
     * Instance-wide request parameters: postInfo fills this map, and verifyConfig later sends the
     * same map with its GET, so values from the last postInfo are reused there.
     */
    public HashMap params = new HashMap<String, Object>();
    /**
     * Receives the final outcome: onSuccess(1) when the config is applied without a restart,
     * onError(2, "") only when the postInfo request fails at the network level, and onError(1, "")
     * for every other failure.
     */
    public LoadCallback callback;
    public static boolean syncing; //请求接口中，防止重复请求接口;
    /**
     * JSON built from params in postInfo and sent as the POST body; it keeps its previous value if
     * serialization throws.
     */
    public String requestJson = "";

    /**
     * The callback is stored once and is shared by every request this instance makes.
     */
    public ConfigUpdater(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Entry point of each probe task: either completes at once or hands the URL list to
     * downloadAll, which calls completion itself.
     */
    private void loadFromList(JSONArray arr, String key, String t, CompletionListener completion) throws Exception {
        // A null array, or one with exactly one entry, skips probing: index 0 is committed under
        // key and the task completes immediately.
        if (arr == null || arr.length() == 1) {
            GTConfig.instance().commitInt(key, 0);
            completion.onComplete();
            return;
        }
        String suffix = "";

        // The suffix stays empty unless t matches the decoded value, so only that task type
        // appends an extra path to every probed URL.
        if (t.equals(StringDecoder.decode("", ""))) {
            suffix = StringDecoder.decode("", "");
        }

        downloadAll(arr, suffix, key, completion);
    }

    /**
     * Returns true when the two link arrays differ. Both are turned into menus, a size mismatch
     * counts as different, and otherwise the decoded field of each position pair is compared with
     * !=, returning at the first mismatch.
     */
    public final boolean compareArrays(JSONArray a, JSONArray b) {
        EstablishmentOccupy ma = MenuDispatcher.buildMenuFromArray(a);
        EstablishmentOccupy mb = MenuDispatcher.buildMenuFromArray(b);
        if (ma.size() != mb.size()) {
            return true;
        }

        for (int i = 0, n = ma.size(); i < n; i++) {
            if (ma.getItem(i).get(StringDecoder.decode("", ""))
                    != mb.getItem(i).get(StringDecoder.decode("", ""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the array size and type, then passes loadFromList to TaskRunner.create, which supplies
     * the completion listener the probe uses.
     */
    public final PendingTask<Void> createTask(JSONArray arr, String t, String key) {
        Log.d(tag, StringDecoder.decode("", "") + arr.length() + StringDecoder.decode("", "") + t);
        return TaskRunner.create(completion -> loadFromList(arr, key, t, completion));
    }

    /**
     * mustLoad is carried through to verifyConfig, where together with the reboot flag it decides
     * whether to force the restart dialog.
     */
    public void startUpdate(final Activity activity, final boolean mustLoad) {
        Log.d(tag, StringDecoder.decode("", ""));
        // The list holds a single task, for the host URLs, and TaskRunner.merge runs it on the
        // async scheduler.
        ArrayList<PendingTask<Void>> list = new ArrayList<>();
        list.add(createTask(RemoteConfigManager.getInstance().hostUrls, StringDecoder.decode("", ""),
                StringDecoder.decode("", "")));
        TaskRunner.merge(list)
                .subscribeOn(Schedulers.asyncOf())
                .subscribe(new TaskObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void item) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // onComplete is the only handler with a body, so postInfo runs only after the
                    // probe signals completion. refreshIndices runs first so the probed index is
                    // in effect when postInfo reads selectedHost.
                    @Override
                    public void onComplete() {
                        Log.d(tag, StringDecoder.decode("", ""));
                        RemoteConfigManager.getInstance().refreshIndices();
                        postInfo(activity, mustLoad);
                    }
                });
    }

    public final String replaceHost(String host, String url) {  //修改 IP 地址的 url。 port可能存在或不存在
        try {
            URL originalUrl = new URL(host);
            String originalHost = originalUrl.getHost();
            int originalPort = originalUrl.getPort();
            String originalIp = host.contains(StringDecoder.decode("", ""))
                    ? StringDecoder.decode("", "") + originalHost
                    : StringDecoder.decode("", "") + originalHost;
            if (originalPort != -1) {
                originalIp += StringDecoder.decode("", "") + originalPort;
            }
            Log.i(tag, StringDecoder.decode("", "") + originalIp);
            URL requestUrl = new URL(url);
            String requestHost = requestUrl.getHost();
            int requestPort = requestUrl.getPort();
            String requestIp = url.contains(StringDecoder.decode("", ""))
                    ? StringDecoder.decode("", "") + requestHost
                    : StringDecoder.decode("", "") + requestHost;
            if (requestPort != -1) {
                requestIp += StringDecoder.decode("", "") + requestPort;
            }
            Log.i(tag, StringDecoder.decode("", "") + requestIp);
            String modifiedUrl = url.replace(requestIp, originalIp);
            return modifiedUrl;
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * oldLinks is read before the request because loadConfig below replaces mConfigObject; reading
     * it afterwards would compare the new links with themselves.
     */
    public void verifyConfig(Activity activity, String currentVersion, String filePath, boolean mustLoad) {
        final JSONArray oldLinks = ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.decode("", ""));
        ApiClient.getInstance(activity).getWithHeader(filePath, params, "", new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String json = result.toString().trim();
                    JSONObject obj = new JSONObject(json);
                    // A response missing the decoded key is rejected before anything is written.
                    if (!obj.has(StringDecoder.decode("", ""))) {
                        Log.i(tag, StringDecoder.decode("", ""));
                        callback.onError(1, "");
                        return;
                    }
                    // With flag three on, the response must also carry a true boolean under the
                    // decoded key, or it is rejected.
                    if (ConfigUtil.instance().isFlagThreeOn() && !obj.optBoolean(StringDecoder.decode("", ""))) {
                        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        callback.onError(1, "");
                        return;
                    }

                    // The new file is applied only when its integer field equals the current
                    // config's; otherwise onError(1, "") is reported and nothing is saved.
                    if (ConfigUtil.instance().mConfigObject.optInt(StringDecoder.decode("", ""))
                            == obj.optInt(StringDecoder.decode("", ""))) {
                        // 写入新配置, 需要时提示重启
                        GTConfig.instance().setLoginName(currentVersion);
                        // The file name ends with the build's version code when
                        // ChannelReader.extraInfo is empty, otherwise with extraInfo. postInfo
                        // chooses its version parameter the same way.
                        if (ChannelReader.extraInfo.equals("")) {
                            FileStore.writeToBaseDir(ConfigUtil.instance().configBaseName + BuildConfig_.getVersionCode(), json);
                        } else {
                            FileStore.writeToBaseDir(ConfigUtil.instance().configBaseName + ChannelReader.extraInfo, json);
                        }
                        // Reloads from the file just written, so ConfigUtil holds the new values
                        // before the restart checks.
                        ConfigUtil.instance().loadConfig();
                        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        boolean needReboot = obj.optBoolean(StringDecoder.decode("", ""));
                        JSONArray newLinks = obj.optJSONArray(StringDecoder.decode("", ""));
                        // If the caller required loading and the file asks for a reboot, the
                        // dialog is shown, the presenter's view is detached and cleared, and the
                        // callback is never invoked.
                        if (mustLoad && needReboot) {
                            showRestartDialog();
                            if (ImageName.getApp().mcPresenter != null) {
                                ImageName.getApp().mcPresenter.setView(null);
                                ImageName.getApp().mcPresenter = null;
                            }
                            return;
                        }
                        // Otherwise a restart is offered only when the link list changed and
                        // modeCounter equals 3; any other case reports success.
                        if (compareArrays(oldLinks, newLinks) && GTConfig.instance().modeCounter == 3) {
                            showRestartDialog();
                            if (ImageName.getApp().mcPresenter != null) {
                                ImageName.getApp().mcPresenter.setView(null);
                                ImageName.getApp().mcPresenter = null;
                            }
                        } else {
                            callback.onSuccess(1);
                        }
                    } else {
                        callback.onError(1, "");
                    }
                } catch (Exception e) {
                    Log.d(tag, StringDecoder.decode("", "") + e.getMessage());
                    callback.onError(1, "");
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                callback.onError(1, "");
                Logger.log(tag, StringDecoder.decode("", "") + code);
            }
        });
    }

    /**
     * Static syncing rejects a call while another request is in flight. The flag is cleared on the
     * response, on network failure, or when building the parameters throws.
     */
    public void postInfo(Activity activity, boolean mustLoad) {
        if (syncing) {
            callback.onError(1, "");
            return;
        }
        syncing = true;
        try {
            int sdk = BuildFlags.getSdkVersion();
            // One of two decoded values is sent, chosen by whether the SDK version is exactly 10.
            params.put(StringDecoder.decode("", ""),
                    sdk == 10 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            params.put(StringDecoder.decode("", ""), ChannelReader.source);
            params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (ChannelReader.extraInfo.equals("")) {
                params.put(StringDecoder.decode("", ""), BuildConfig_.getVersionCode());
            } else {
                params.put(StringDecoder.decode("", ""), ChannelReader.extraInfo);
            }
            params.put(StringDecoder.decode("", ""), StringDecoder.decode("", "") + sdk + StringDecoder.decode("", ""));
            params.put(StringDecoder.decode("", ""),
                    ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", "")));

            params.put(StringDecoder.decode("", ""), GTConfig.instance().getToken());
            // gson here and context below are inherited from BaseService.
            requestJson = gson.toJson(params);
            Log.i(tag, StringDecoder.decode("", "") + requestJson);
        } catch (Exception e) {
            syncing = false;

            callback.onError(1, "");
        }
        String fs = StringDecoder.decode("", "");
        // selectedHost is the host chosen after refreshIndices; the decoded path is appended to
        // it.
        String filePath = RemoteConfigManager.getInstance().selectedHost + fs;
        ApiClient.getInstance(context).postSigned(filePath, requestJson, "", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Cleared first, so a parse exception below cannot leave later calls blocked.
                    syncing = false;
                    String json = result.toString();
                    Log.i(tag, StringDecoder.decode("", "") + json);
                    //解析文件地址
                    FishOpen fishOpen = gson.fromJson(json, FishOpen.class);
                    FishOpen.Data data = fishOpen.getData();
                    String currentVersion = data.getVersion();
                    String url = data.getFilePath();
                    Log.i(tag, GTConfig.instance().getLoginName() + StringDecoder.decode("", "") + currentVersion);
                    // No update when the server sends no version or the same version stored by the
                    // last successful apply (setLoginName in verifyConfig).
                    if (TextUtils.isEmpty(currentVersion) || GTConfig.instance().getLoginName().equals(currentVersion)) {
                        callback.onError(1, "");
                        return;
                    }

                    // The returned file path is rewritten onto the host and port that answered
                    // this request before it is fetched.
                    String httpsFile = replaceHost(filePath, url);
                    Log.i(tag, httpsFile);


                    verifyConfig(activity, currentVersion, httpsFile, mustLoad);
                } catch (Exception e) {
                    callback.onError(1, "");
                    Log.d(tag, StringDecoder.decode("", "") + e.getMessage());
                }
            }

            @Override
            public void onFailure(String code, String errMsg) {
                Log.d(tag, StringDecoder.decode("", "") + errMsg);
                syncing = false;
                callback.onError(2, "");
            }
        });
    }

    /**
     * Fires one request per URL at the same time. The first success records its position under key
     * and completes. A failure completes the task only when the failure count reaches the array
     * length, which means every request failed.
     */
    public final void downloadAll(final JSONArray arr, final String suffix,
                                  final String key, CompletionListener<Void> completion) {
        AtomicBoolean done = new AtomicBoolean(false);
        // Counts failures across callbacks, which may arrive on different threads, hence the
        // atomic type.
        AtomicInteger failed = new AtomicInteger(0);

        for (int i = 0; i < arr.length(); i++) {
            try {
                // position is copied into a final local so each callback records its own index.
                String url = arr.getString(i) + suffix;
                final int position = i;
                ApiClient.getInstance(ImageName.getApp()).getWithHeader(url, new HashMap<>(), GTConfig.instance().getToken(), new ResultCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        // only the first host that answers is recorded
                        if (!done.get()) {
                            Log.d(tag, StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + position
                                    + StringDecoder.decode("", "") + url);
                            GTConfig.instance().commitInt(key, position);
                            done.set(true);
                            completion.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        Log.d(tag, StringDecoder.decode("", "") + url);
                        if (failed.incrementAndGet() == arr.length()) {
                            completion.onComplete();
                        }
                    }
                });
            } catch (JSONException e) {
                // A bad array entry completes the task and then throws, ending the loop.
                Log.d(tag, StringDecoder.decode("", "") + key);
                completion.onComplete();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Shown only when the current activity is a BaseActivity; otherwise nothing is displayed. The
     * dialog is built on the UI thread.
     */
    public void showRestartDialog() {
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity instanceof BaseActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseActivity context = (BaseActivity) activity;
                    UpgradeDialog dialog = new UpgradeDialog(context, ImageName.getAppString(R.string.butinquiry), ImageName.getAppString(R.string.couragecontroversial), "", new Handler(), ImageName.getAppString(R.string.generalemail), true, new UpgradeDialog.UpgradeListener() {
                        @Override
                        public void onChoice(int choice) {
                            // Only the instant-upgrade choice restarts the app: it launches the
                            // launcher activity as a fresh task, then kills the process and exits.
                            if (choice == R.id.tv_instant_upgrade) {
                                Intent mStartActivity = Intent.makeRestartActivityTask(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent());
                                activity.startActivity(mStartActivity);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        }
                    });

                    // The dialog cannot be dismissed by back press or an outside touch, so the
                    // user must pick an option.
                    if (!dialog.isShowing()) {
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
            });

        }
    }


}
