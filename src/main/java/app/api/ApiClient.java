package app.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.common.GTConfig;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.boot.IdentifierLoader;
import app.device2.DeviceIdHelper;
import app.load.LoadCallback;
import app.net2.NetworkClient;
import app.net2.ResultCallback;
import morning.strike.basket.FarHost;
import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;
import supposed.relate.panel.odd.TrueMinor;
import text.StringDecoder;

/**
 * 主业务接口：每个操作把参数提交到服务器对应的路径，应答交给调用方的回调。
 * 应答按需交付：整段应答文本、data 对象、data 数组或 data 中的单个值。
 */
public class ApiClient {

    public static final int RAW = 0;
    public static final int DATA = 1;
    public static final int LIST = 2;
    public static final int VALUE = 3;

    /** 置位后下次 initialize 会重新获取令牌 */
    public static boolean refreshing = false;

    public final Context context;
    /** 充值场景，随下一次充值请求提交 */
    public int scene;

    public ApiClient(Context context) {
        this.context = context;
    }

    public static String getToken() {
        return GTConfig.instance().getToken();
    }

    /** 令牌作废：下次 initialize 重新获取 */
    public static void reset() {
        refreshing = true;
    }

    public static int toCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    /** 提交请求；keyValues 依次为参数名与参数值 */
    public final void call(final Activity activity, String path, final int mode, String token, final ResultCallback callback, Object... keyValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        final Activity host = activity != null ? activity : (context instanceof Activity ? (Activity) context : null);
        new NetworkClient(StringDecoder.decode("", ""), true).postBody(context, path, params, token, new ResultCallback() {
            @Override
            public void onSuccess(Object body) {
                if (callback == null || (host != null && host.isFinishing())) {
                    return;
                }
                if (mode == RAW) {
                    callback.onSuccess(body.toString());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body.toString());
                    if (!json.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                        callback.onFailure(json.optString(StringDecoder.decode("", "")), json.optString(StringDecoder.decode("", "")));
                    } else if (mode == DATA) {
                        callback.onSuccess(json.optJSONObject(StringDecoder.decode("", "")));
                    } else if (mode == LIST) {
                        callback.onSuccess(json.optJSONArray(StringDecoder.decode("", "")));
                    } else {
                        callback.onSuccess(json.optString(StringDecoder.decode("", "")));
                    }
                } catch (Exception e) {
                    callback.onFailure(StringDecoder.decode("", ""), e.toString());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null && (host == null || !host.isFinishing())) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public final void call(Activity activity, int mode, ResultCallback callback, Object... keyValues) {
        call(activity, StringDecoder.decode("", ""), mode, getToken(), callback, keyValues);
    }

    // ---------- 会话 ----------

    public void initialize(LoadCallback callback) {
        if (!refreshing && !TextUtils.isEmpty(getToken())) {
            callback.onSuccess(0);
        } else {
            refreshToken(callback);
        }
    }

    public void refreshToken(final LoadCallback callback) {
        call(null, StringDecoder.decode("", ""), VALUE, "", new ResultCallback() {
            @Override
            public void onSuccess(Object token) {
                GTConfig.instance().setToken(token.toString());
                refreshing = false;
                if (callback != null) {
                    callback.onSuccess(0);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onError(toCode(code), msg);
                }
            }
        }, StringDecoder.decode("", ""), DeviceIdHelper.getDeviceId2(ImageName.getApp()), StringDecoder.decode("", ""), IdentifierLoader.getIdentifier());
    }

    public void loadProfile(Activity activity, ResultCallback callback) {
        call(activity, VALUE, callback);
    }

    public void fetchWithAppId(int appId, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), appId);
    }

    public void authenticate(Activity activity, String filePath, ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("", ""), getToken());
        new NetworkClient(StringDecoder.decode("", "")).upload(context, StringDecoder.decode("", ""), params, Collections.singletonList(new File(filePath)), callback);
    }

    public void uploadHosts(String name, String type, String remark, ArrayList<FarHost> files, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), name, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), remark, StringDecoder.decode("", ""), new Gson().toJson(files));
    }

    public void syncDeviceInfo() {
        call(null, RAW, null, StringDecoder.decode("", ""), DeviceIdHelper.getDeviceId2(ImageName.getApp()), StringDecoder.decode("", ""), IdentifierLoader.getIdentifier());
    }

    public void queryWithToken(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void requestSession(Activity activity, ResultCallback callback) {
        call(activity, RAW, callback);
    }

    public void postDefault(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void submitDefault(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void postCredentials(Activity activity, String sourceType, String address, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), sourceType, StringDecoder.decode("", ""), address);
    }

    public void postSingleValue(Activity activity, String value, ResultCallback callback) {
        call(activity, VALUE, callback, StringDecoder.decode("", ""), value);
    }

    public void requestWithField(Activity activity, String value, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), value);
    }

    public void fetchPairData(Activity activity, String first, String second, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), first, StringDecoder.decode("", ""), second);
    }

    public void fetchStatus(Activity activity, boolean shown, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), shown ? 1 : 0);
    }

    // ---------- 钱包 / 支付 ----------

    public void fetchWithActivity(Activity activity, ResultCallback callback) {
        call(activity, DATA, callback);
    }

    public void loadBalance(Activity activity, ResultCallback callback) {
        call(activity, RAW, callback);
    }

    public void loadPayChannels(HelpVehicle.WalletType walletType, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), String.valueOf(walletType));
    }

    public void loadAmounts(Activity activity, int gatewayId, int rateType, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), gatewayId, StringDecoder.decode("", ""), rateType);
    }

    public void loadActivity(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void submitDeposit(HelpVehicle.WalletType walletType, String payMapId, String amount, String amountText, Long couponId, String extra, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), String.valueOf(walletType), StringDecoder.decode("", ""), payMapId,
                StringDecoder.decode("", ""), amount, StringDecoder.decode("", ""), amountText, StringDecoder.decode("", ""), couponId,
                StringDecoder.decode("", ""), extra, StringDecoder.decode("", ""), scene);
    }

    public void submitPayment(HelpVehicle.WalletType walletType, String payMapId, String amount, String amountText, Long couponId, String extra, ResultCallback callback) {
        submitDeposit(walletType, payMapId, amount, amountText, couponId, extra, callback);
    }

    public void fetchWallet(HelpVehicle.WalletType walletType, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), String.valueOf(walletType));
    }

    public void submitWalletRequest(HelpVehicle.WalletType walletType, String orderNo, String password, int type, String content, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), String.valueOf(walletType), StringDecoder.decode("", ""), orderNo,
                StringDecoder.decode("", ""), password, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), content);
    }

    public void fetchByKeys(Activity activity, String userId, String key, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), userId, StringDecoder.decode("", ""), key);
    }

    public void requestPayTypes(Activity activity, ResultCallback callback) {
        call(activity, LIST, callback);
    }

    public void recordType(int type) {
        call(null, RAW, null, StringDecoder.decode("", ""), type);
    }

    public void requestEncodedUrl(String encrypted, String merchantId, String signed, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), encrypted, StringDecoder.decode("", ""), merchantId, StringDecoder.decode("", ""), signed);
    }

    public void fetchWithoutToken(ResultCallback callback) {
        call(null, StringDecoder.decode("", ""), RAW, "", callback);
    }

    public void queryPair(String orderId, String coinType, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), orderId, StringDecoder.decode("", ""), coinType);
    }

    public void requestByKey(String orderNo, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), orderNo);
    }

    public void fetchTransferFee(Activity activity, String amount, String bankCode, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), amount, StringDecoder.decode("", ""), bankCode);
    }

    public void fetchTransferInfo(Activity activity, ResultCallback callback) {
        call(activity, DATA, callback);
    }

    public void postStringParam(Activity activity, String value, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), value);
    }

    public void requestAuthorized(Activity activity, ResultCallback callback) {
        call(activity, DATA, callback);
    }

    public void requestWithIntAndFields(Activity activity, int type, String direction, String amount, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), direction, StringDecoder.decode("", ""), amount);
    }

    public void postOrder(Activity activity, int option, String address, boolean agree, String first, String second, String remark, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), option, StringDecoder.decode("", ""), address, StringDecoder.decode("", ""), agree,
                StringDecoder.decode("", ""), first, StringDecoder.decode("", ""), second, StringDecoder.decode("", ""), remark);
    }

    public void loadCoupons(int status, String type, String sort, int size, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), status, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), sort, StringDecoder.decode("", ""), size);
    }

    public void submitWithCache(int status, String type, String sort, int size, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), status, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), sort, StringDecoder.decode("", ""), size);
    }

    public void postAccountInfo(Activity activity, String amount, String account, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), amount, StringDecoder.decode("", ""), account);
    }

    public void queryStatusByCode(Activity activity, int type, String code, ResultCallback callback) {
        call(activity, VALUE, callback, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), code);
    }

    public void postMapRequest(String key, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), key);
    }

    public void fetchDetail(Activity activity, String code, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), code);
    }

    public void fetchConfigData(Activity activity, ResultCallback callback) {
        call(activity, DATA, callback);
    }

    public void loadBankList(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void loadCachedDetail(Activity activity, int id, int amount, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), amount);
    }

    // ---------- 等级 / 任务 / 积分 ----------

    public void loadSongList(Object id, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), id);
    }

    public void loadGradeInfo(int id, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), id);
    }

    public void loadNewbieData(Activity activity, ResultCallback callback) {
        call(activity, LIST, callback);
    }

    public void requestTaskData(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void requestUserPoints(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void requestLimitedTimeTasks(Activity activity, ResultCallback callback) {
        call(activity, LIST, callback);
    }

    public void fetchByCount(int count, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), count);
    }

    public void loadPageList(int code, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), code);
    }

    public void loadCount(int code, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), code);
    }

    public void loadUserInfo(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void fetchByType(int type, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), type);
    }

    public void fetchByType2(int type, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), type);
    }

    public void requestWithToken(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void requestWithTokenAlt(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void postIntParam(int value, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), value);
    }

    public void requestWithIntMap(int page, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page);
    }

    public void requestWithId(int id, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), id);
    }

    public void submitRecord(int id, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), id);
    }

    public void submitRecord(int page, String keyword, String start, String end, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), keyword, StringDecoder.decode("", ""), start, StringDecoder.decode("", ""), end);
    }

    public void queryHistory(int page, String filterStart, String filterEnd, String rangeStart, String rangeEnd, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), filterStart, StringDecoder.decode("", ""), filterEnd,
                StringDecoder.decode("", ""), rangeStart, StringDecoder.decode("", ""), rangeEnd);
    }

    public void requestTradeRecords(int page, String region, String type, String sort, String status, String start, String end, String keyword, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), region, StringDecoder.decode("", ""), type,
                StringDecoder.decode("", ""), sort, StringDecoder.decode("", ""), status, StringDecoder.decode("", ""), start,
                StringDecoder.decode("", ""), end, StringDecoder.decode("", ""), keyword);
    }

    // ---------- 内容 / 社区 ----------

    public void fetchConfig(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void fetchConfig(Activity activity, ResultCallback callback) {
        call(activity, RAW, callback);
    }

    public void fetchConfig2(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void fetchConfig3(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void fetchSettings(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void fetchSettings2(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void fetchList(Activity activity, int page, ResultCallback callback) {
        call(activity, LIST, callback, StringDecoder.decode("", ""), page);
    }

    public void fetchList(Activity activity, int id, String text, String input, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), text, StringDecoder.decode("", ""), input);
    }

    public void fetchUrlData(Activity activity, String id, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), id);
    }

    public void queryOrder(Activity activity, String id, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), id);
    }

    public void cancelItem(Activity activity, String id, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), id);
    }

    public void queryDetail(Activity activity, String id, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), id);
    }

    public void fetchGroupDetail(Activity activity, int groupId, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), groupId);
    }

    public void fetchRoomState(Activity activity, int groupId, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), groupId);
    }

    public void quitGroup(Activity activity, int groupId, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), groupId);
    }

    public void submitReport(Activity activity, int groupId, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), groupId);
    }

    public void sendRecord(Activity activity, int type, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), type);
    }

    public void submitVote(Activity activity, int typeId, int choice, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), typeId, StringDecoder.decode("", ""), choice);
    }

    public void submitRating(int id, int flag, ResultCallback callback) {
        submitRating(null, id, flag, callback);
    }

    public void submitRating(Activity activity, int id, int flag, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), flag);
    }

    public void submitReview(int page, String positionId, String productCode, String direction, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), positionId, StringDecoder.decode("", ""), productCode, StringDecoder.decode("", ""), direction);
    }

    public void loadReviews(int page, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page);
    }

    public void queryObject(Activity activity, int page, String start, String end, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), start, StringDecoder.decode("", ""), end);
    }

    public void sendReport(Activity activity, int page, String type, String start, String end, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), start, StringDecoder.decode("", ""), end);
    }

    public void queryInfo(Activity activity, int page, ResultCallback callback) {
        call(activity, DATA, callback, StringDecoder.decode("", ""), page);
    }

    public void loadRecordList(Activity activity, int page, String start, String end, ResultCallback callback) {
        call(activity, LIST, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), start, StringDecoder.decode("", ""), end);
    }

    public void requestOrderRecords(int page, String category, String subtype, String brand, String start, String end, String region, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), category, StringDecoder.decode("", ""), subtype,
                StringDecoder.decode("", ""), brand, StringDecoder.decode("", ""), start, StringDecoder.decode("", ""), end, StringDecoder.decode("", ""), region);
    }

    public void loadPagedList(Activity activity, int size, int page, String key, String value, ResultCallback callback) {
        call(activity, LIST, callback, StringDecoder.decode("", ""), size, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), key, StringDecoder.decode("", ""), value);
    }

    public void submitSelection(String name, String province, String number, String type, String cityCode, String address, int mode, ArrayList<TrueMinor> items, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), name, StringDecoder.decode("", ""), province, StringDecoder.decode("", ""), number,
                StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), cityCode, StringDecoder.decode("", ""), address,
                StringDecoder.decode("", ""), mode, StringDecoder.decode("", ""), new Gson().toJson(items));
    }

    public void loadHome(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void searchSuggest(String keyword, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), keyword);
    }

    public void queryList(Activity activity, String value, ResultCallback callback) {
        call(activity, LIST, callback, StringDecoder.decode("", ""), value);
    }

    public void requestGradeList(String level, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), level);
    }

    public void requestGradeInfo(String level, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), level);
    }

    public void requestUpgrade(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void postSingleParam(String value, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), value);
    }

    public void queryRiskResult(int sourceId, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), sourceId);
    }

    public void requestAccountBalance(ResultCallback callback) {
        call(null, DATA, callback);
    }

    public void requestAccountInfo(ResultCallback callback) {
        call(null, RAW, callback);
    }

    public void submitDetailedRequest(String id, String itemId, String point, String direction, int priceMode, int noticeType, String first, String second, String third, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), itemId, StringDecoder.decode("", ""), point, StringDecoder.decode("", ""), direction,
                StringDecoder.decode("", ""), priceMode, StringDecoder.decode("", ""), noticeType, StringDecoder.decode("", ""), first, StringDecoder.decode("", ""), second, StringDecoder.decode("", ""), third);
    }

    public void requestAssistantList(int page, String type, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), type);
    }

    public void getWarnList(int page, int size, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), size);
    }

    public void deleteWarn(String id, String symbolCode, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), symbolCode);
    }

    public void loginByEmail(String email, String code, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), email, StringDecoder.decode("", ""), code);
    }

    public void sendEmailCode(String email, String captchaToken, ResultCallback callback) {
        call(null, RAW, callback, StringDecoder.decode("", ""), email, StringDecoder.decode("", ""), captchaToken);
    }

    public void requestTradeAnalysis(String start, String end, String orderType, String status, String direction, String product, ResultCallback callback) {
        call(null, DATA, callback, StringDecoder.decode("", ""), start, StringDecoder.decode("", ""), end, StringDecoder.decode("", ""), orderType,
                StringDecoder.decode("", ""), status, StringDecoder.decode("", ""), direction, StringDecoder.decode("", ""), product);
    }

    // ---------- 统计 ----------

    public void reportStatus(int status) {
        call(null, RAW, null, StringDecoder.decode("", ""), status);
    }

    public void logEvent(int id) {
        call(null, RAW, null, StringDecoder.decode("", ""), id);
    }

    public void reportIds(List<Integer> ids) {
        call(null, RAW, null, StringDecoder.decode("", ""), TextUtils.join(",", ids));
    }

    public void reportIds2(List<Integer> ids) {
        call(null, RAW, null, StringDecoder.decode("", ""), TextUtils.join(",", ids));
    }
}
