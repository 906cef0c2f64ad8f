/*
 * Helpers for an activity task screen: they request task claims and daily rewards through
 * ApiClient, record completion flags, format countdowns, and build EstablishmentOccupy rows for
 * configuration lists, icons and a Monday-to-Sunday week strip. Most flags live in one JSON object
 * string stored in GTConfig under the key held in GTConfig.valueQ; updateConfigKey recomputes that
 * key from the current time, and markFlagTrue, saveFlagValue, isFlagSet and getStringFlag all read
 * or write whatever key valueQ holds at call time. claimWithConfig and parts of claimDaily use
 * plain GTConfig boolean flags instead. Network results arrive through ResultCallback, and flags
 * are only written from those callbacks.
 */
package app.task5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.net2.ResultCallback;

import app.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

import text.StringDecoder;
import app.date.DateConverter;
import app.json.JsonHelper;
import app.time.DateFormatter;
import logging.Logger;
import app.image.loader.ImageLoader;

/**
 * 活动辅助工具类
 */
public class TaskHelper {
    
    /**
     * Flag name that claimDaily checks in the JSON flag store alongside its GTConfig boolean.
     */
    public static final String flagKey = StringDecoder.decode("", "");
    public static final String timeFormat = StringDecoder.decode("", "");
    
    public static final String dayKey = StringDecoder.decode("", "");
    public static final String tagKey = StringDecoder.decode("", ""); 
    public static final String listKey = StringDecoder.decode("", "");
    public static final String rewardKey = StringDecoder.decode("", "");
    public static final String valueKey = StringDecoder.decode("", "");
    public static final String prefix = StringDecoder.decode("", ""); 

    
    /**
     * 格式化倒计时
     */
    public static String formatCountdown(String timeStr) {
        String result = "";
        // The input is normalised by DateConverter first so that the SimpleDateFormat pattern
        // below can parse it.
        String converted = DateConverter.convertDate(timeStr);
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""));
        
        try {
            long target = sdf.parse(converted).getTime();
            long current = System.currentTimeMillis();
            
            // A target that is now or already past returns a fixed decoded text instead of a
            // countdown.
            if (target <= current) {
                return StringDecoder.decode("", "") + StringDecoder.decode("", "");
            }
            
            long diff = target - current;
            // Each unit subtracts the larger units already counted; for diff = 90061000 ms this
            // gives day 1, hour 25 - 24 = 1, min 1501 - 1440 - 60 = 1, sec 90061 - 86400 - 3600 -
            // 60 = 1.
            long day = diff / (1000 * 60 * 60 * 24);
            long hour = diff / (1000 * 60 * 60) - day * 24;
            long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
            long sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
            
            // The day part is omitted entirely when the countdown is under one day.
            String dayStr = day > 0 ? day + StringDecoder.decode("", "") : "";
            // Values of 9 or less get a decoded prefix so that single-digit units are padded
            // differently from two-digit ones.
            String timeStr1 = hour > 9 ? hour + "" : StringDecoder.decode("", "") + hour;
            timeStr1 = min > 9 ? timeStr1 + StringDecoder.decode("", "") + min : 
                               timeStr1 + StringDecoder.decode("", "") + min;
            timeStr1 = sec > 9 ? timeStr1 + StringDecoder.decode("", "") + sec : 
                               timeStr1 + StringDecoder.decode("", "") + sec;
            
            // If parsing throws, the catch below leaves result as the empty string, so callers get
            // "" for unparseable input.
            result = dayStr + timeStr1 + StringDecoder.decode("", "");
            
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * 领取任务通用方法
     */
    public static void claimTask(final Activity ctx, 
                                 final String key, 
                                 final int taskCode, 
                                 final String tag) {
        // A null Activity aborts silently with no request and no flag change.
        if (ctx == null) return;
        
        ApiClient client = new ApiClient(ctx);
        client.loadCount(taskCode, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String msg = (String) data;
                Logger.d(StringDecoder.decode("", "") + taskCode + 
                        StringDecoder.decode("", "") + msg);
                        
                // On success the tag is appended to the value already stored under key in the JSON
                // flag store, so repeated claims accumulate one entry per call.
                String saved = saveFlagValue(key, tag);
                if (saved.contains(StringDecoder.decode("", ""))) {
                    String[] parts = saved.split(StringDecoder.decode("", ""));
                    // For task code 52 only, once the accumulated value splits into at least three
                    // parts, a separate decoded flag is set; for example after three successful
                    // claims with the same tag the stored value has three entries and the flag is
                    // marked.
                    if (parts.length >= 3) {
                        if (taskCode == 52) {
                            markFlagTrue(StringDecoder.decode("", ""));
                        }
                    }
                }
            }
            
            @Override
            public void onFailure(String err, String msg) {
                Logger.d(StringDecoder.decode("", "") + err + 
                        StringDecoder.decode("", "") + msg);
                // A failure is treated as completion only for task 52 and only for one specific
                // decoded error code; every other failure just logs.
                if (taskCode == 52 && err.equals(StringDecoder.decode("", ""))) {
                    markFlagTrue(StringDecoder.decode("", ""));
                }
            }
        });
    }
    
    /**
     * 一次性任务领取
     */
    public static void claimOnce(final Activity ctx, 
                                 final String key, 
                                 final int taskCode) {
        boolean needClaim = true;
        // An empty key disables the once-only check, so the request is sent every time and nothing
        // is recorded afterwards.
        if (!TextUtils.isEmpty(key)) {
            needClaim = !isFlagSet(key);
        }
        
        if (needClaim && ctx != null) {
            ApiClient client = new ApiClient(ctx);
            client.loadCount(taskCode, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    String msg = (String) data;
                    if (!TextUtils.isEmpty(key)) {
                        markFlagTrue(key);
                    }
                    Logger.d(StringDecoder.decode("", "") + taskCode + 
                            StringDecoder.decode("", "") + msg);
                }
                
                @Override
                public void onFailure(String err, String msg) {
                    // One specific error code is treated like success and also records the flag,
                    // so that code stops later calls from repeating the request as well.
                    if (err.equals(StringDecoder.decode("", "")) && 
                        !TextUtils.isEmpty(key)) {
                        markFlagTrue(key);
                    }
                }
            });
        }
    }
    
    /**
     * 带配置的任务领取
     */
    public static void claimWithConfig(final Activity ctx, 
                                      final String key, 
                                      final int taskCode) {
        boolean needClaim = true;
        if (!TextUtils.isEmpty(key)) {
            // Unlike claimOnce, the done flag is a plain GTConfig boolean rather than an entry in
            // the JSON flag store under valueQ, so it is not affected by updateConfigKey.
            needClaim = !GTConfig.instance().getBoolFor(key, false);
        }
        
        if (needClaim && ctx != null) {
            ApiClient client = new ApiClient(ctx);
            client.loadPageList(taskCode, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    String msg = (String) data;
                    if (!TextUtils.isEmpty(key)) {
                        GTConfig.instance().setFlagFor(key, true);
                    }
                    Logger.d(StringDecoder.decode("", "") + taskCode + 
                            StringDecoder.decode("", "") + msg);
                }
                
                @Override
                public void onFailure(String err, String msg) {
                    if (err.equals(StringDecoder.decode("", "")) && 
                        !TextUtils.isEmpty(key)) {
                        GTConfig.instance().setFlagFor(key, true);
                    }
                }
            });
        }
    }
    
    /**
     * 每日奖励领取
     */
    public static void claimDaily(final Activity ctx) {
        boolean dailyDone = GTConfig.instance().getBoolFor(
            StringDecoder.decode("", ""), false);
        boolean flagSet = isFlagSet(flagKey);
        
        // Requests only when GTConfig state is 2 and at least one of the two completion markers is
        // missing; success sets both, and an empty onFailure leaves them unset so the next call
        // tries again.
        if (GTConfig.instance().getState() == 2 && (!dailyDone || !flagSet)) {
            if (ctx != null) {
                ApiClient client = new ApiClient(ctx);
                client.loadUserInfo(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        String msg = (String) data;
                        GTConfig.instance().setFlagFor(
                            StringDecoder.decode("", ""), true);
                        markFlagTrue(StringDecoder.decode("", ""));
                        Logger.d(StringDecoder.decode("", "") + msg);
                    }
                    
                    @Override
                    public void onFailure(String err, String msg) {
                    }
                });
            }
        }
    }
    
    /**
     * 检查标记是否存在
     */
    public static boolean isFlagSet(String key) {
        // Defaults to false when no JSON is stored, when JsonHelper rejects it, when it cannot be
        // parsed, or when the key is missing.
        boolean result = false;
        String jsonStr = GTConfig.instance().getRawString(
            GTConfig.instance().valueQ);
        
        try {
            if (!TextUtils.isEmpty(jsonStr) && 
                JsonHelper.isWrappedString(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);
                result = json.optBoolean(key);
            }
        } catch (JSONException e) {
        }
        return result;
    }
    
    /**
     * 获取字符串标记
     */
    public static String getStringFlag(String key) {
        // Same lookup as isFlagSet but returns the raw string value, defaulting to "" in every
        // failure case.
        String result = "";
        String jsonStr = GTConfig.instance().getRawString(
            GTConfig.instance().valueQ);
        
        try {
            if (!TextUtils.isEmpty(jsonStr) && 
                JsonHelper.isWrappedString(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);
                result = json.optString(key);
            }
        } catch (JSONException e) {
        }
        return result;
    }
    
    /**
     * 创建默认记录
     */
    public static LapWorried createDefaultRecord() {
        // Builds a fixed record with two int and two string fields; it reads no stored state.
        LapWorried record = new LapWorried();
        record.putInt(StringDecoder.decode("", ""), 0);
        record.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        record.putInt(StringDecoder.decode("", ""), 1);
        record.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return record;
    }
    
    /**
     * 填充第一组配置列表
     */
    public static void fillFirstConfig(EstablishmentOccupy itemList) {
        // Assumes ConfigUtil has already loaded mConfigObject; a missing or empty array leaves
        // itemList unchanged.
        JSONArray arr1 = ConfigUtil.instance().mConfigObject.optJSONArray(
            StringDecoder.decode("", ""));
        if (arr1 != null && arr1.length() > 0) {
            JsonHelper.addStringRecords(itemList, arr1);
        }
    }
    
    /**
     * 填充第二组配置列表
     */
    public static void fillSecondConfig(EstablishmentOccupy itemList) {
        // Same as fillFirstConfig but reads a different decoded config array.
        JSONArray arr2 = ConfigUtil.instance().mConfigObject.optJSONArray(
            StringDecoder.decode("", ""));
        if (arr2 != null && arr2.length() > 0) {
            JsonHelper.addStringRecords(itemList, arr2);
        }
    }
    
    /**
     * 填充第三组配置列表
     */
    public static void fillThirdConfig(EstablishmentOccupy itemList) {
        // Same as fillFirstConfig but reads a third decoded config array.
        JSONArray arr3 = ConfigUtil.instance().mConfigObject.optJSONArray(
            StringDecoder.decode("", ""));
        if (arr3 != null && arr3.length() > 0) {
            JsonHelper.addStringRecords(itemList, arr3);
        }
    }
    
    /**
     * 加载任务图标资源
     */
    public static Bitmap loadTaskIcon(int iconType) {
        String ref = "";
        
        // Only the listed codes (1 to 27, 50 to 62 and 72) map to an image reference; any other
        // code leaves ref empty and still passes it to ImageLoader.
        switch (iconType) {
            case 1:
                ref = PmDeputy.fdj_activity_task_item1;
                break;
            case 2:
                ref = PmDeputy.fdj_activity_task_item2;
                break;
            case 3:
                ref = PmDeputy.fdj_activity_task_item3;
                break;
            case 4:
                ref = PmDeputy.fdj_activity_task_item4;
                break;
            case 5:
                ref = PmDeputy.fdj_activity_task_item5;
                break;
            case 6:
                ref = PmDeputy.fdj_activity_task_item6;
                break;
            case 7:
                ref = PmDeputy.fdj_activity_task_item7;
                break;
            case 8:
                ref = PmDeputy.fdj_activity_task_item8;
                break;
            case 9:
                ref = PmDeputy.fdj_activity_task_item9;
                break;
            case 10:
                ref = PmDeputy.fdj_activity_task_item10;
                break;
            case 11:
                ref = PmDeputy.gtg_activity_task_item11;
                break;
            case 12:
                ref = PmDeputy.gtg_activity_task_item12;
                break;
            case 13:
                ref = PmDeputy.gtg_activity_task_item13;
                break;
            case 14:
                ref = PmDeputy.gtg_activity_task_item14;
                break;
            case 15:
                ref = PmDeputy.gtg_activity_task_item15;
                break;
            case 16:
                ref = PmDeputy.gtg_activity_task_item16;
                break;
            case 17:
                ref = PmDeputy.gtg_activity_task_item17;
                break;
            case 18:
                ref = PmDeputy.gtg_activity_task_item18;
                break;
            case 19:
                ref = PmDeputy.gtg_activity_task_item19;
                break;
            case 20:
                ref = PmDeputy.gtg_activity_task_item20;
                break;
            case 21:
                ref = PmDeputy.gtg_activity_task_item21;
                break;
            case 22:
                ref = PmDeputy.gtg_activity_task_item22;
                break;
            case 23:
                ref = PmDeputy.gtg_activity_task_item23;
                break;
            case 24:
                ref = PmDeputy.gtg_activity_task_item24;
                break;
            case 25:
                ref = PmDeputy.gtg_activity_task_item25;
                break;
            case 26:
                ref = PmDeputy.gtg_activity_task_item26;
                break;
            case 27:
                ref = PmDeputy.gtg_activity_task_item27;
                break;
            case 50:
                ref = PmDeputy.gtg_activity_task_item50;
                break;
            case 51:
                ref = PmDeputy.gtg_activity_task_item51;
                break;
            case 52:
                ref = PmDeputy.gtg_activity_task_item52;
                break;
            case 53:
                ref = PmDeputy.ouj_activity_task_item53;
                break;
            case 54:
                ref = PmDeputy.ouj_activity_task_item54;
                break;
            case 55:
                ref = PmDeputy.ouj_activity_task_item55;
                break;
            case 56:
                ref = PmDeputy.ouj_activity_task_item56;
                break;
            case 57:
                ref = PmDeputy.ouj_activity_task_item57;
                break;
            case 58:
                ref = PmDeputy.ouj_activity_task_item58;
                break;
            case 59:
                ref = PmDeputy.ouj_activity_task_item59;
                break;
            case 60:
                ref = PmDeputy.ouj_activity_task_item60;
                break;
            case 61:
                ref = PmDeputy.edf_activity_task_item61;
                break;
            case 62:
                ref = PmDeputy.edf_activity_task_item62;
                break;
            case 72:
                ref = PmDeputy.edf_activity_task_item72;
                break;
        }
        
        return ImageLoader.loadBitmap(ImageName.getApp(), ref);
    }
    
    /**
     * 获取图标资源ID
     */
    public static int getIconResource(int index) {
        int res = 0;
        // Indices outside 1 to 5 return 0, which Android never assigns as a valid resource id, so
        // callers must check for it before use.
        switch (index) {
            case 1:
                res = R.mipmap.throughoutscientist;
                break;
            case 2:
                res = R.mipmap.familiarmale;
                break;
            case 3:
                res = R.mipmap.happyreligious;
                break;
            case 4:
                res = R.mipmap.swingblow;
                break;
            case 5:
                res = R.mipmap.frustrationskill;
                break;
        }
        return res;
    }
    
    /**
     * 获取图标文字标签
     */
    public static String getIconLabel(int index) {
        String text = "";
        switch (index) {
            case 1:
                text = ImageName.getAppString(R.string.aidreal);
                break;
            case 2:
                text = ImageName.getAppString(R.string.pantchief);
                break;
            case 3:
                text = ImageName.getAppString(R.string.marketingviolate);
                break;
            case 4:
                text = ImageName.getAppString(R.string.putswing);
                break;
            case 5:
                text = ImageName.getAppString(R.string.streamusual);
                break;
            // Unlike getIconResource, an unknown index falls back to the label for index 1 instead
            // of an empty value.
            default:
                text = ImageName.getAppString(R.string.aidreal);
                break;
        }
        return text;
    }
    
    /**
     * 构建默认记录
     */
    public static LapWorried buildEmptyRecord() {
        // Like createDefaultRecord, a fixed template with three string fields and one int field
        // and no dependence on stored state.
        LapWorried record = new LapWorried();
        record.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        record.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        record.putInt(StringDecoder.decode("", ""), 1);
        record.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return record;
    }
    
    /**
     * 填充周记录
     */
    public static void fillWeekRecords(EstablishmentOccupy itemList, JSONArray arr) {
        Calendar cal = Calendar.getInstance();
        // Calendar numbers days from Sunday = 1 to Saturday = 7, which the Monday calculation
        // below relies on.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        long startTime = cal.getTimeInMillis();
        
        Logger.d(StringDecoder.decode("", "") + dayOfWeek);
        
        // 计算周一时间戳
        startTime = startTime - (dayOfWeek - 2) * 24 * 60 * 60 * 1000;
        // Sunday would give a negative offset and move forward, so it is handled by stepping back
        // six days instead; on Wednesday (4) the line above steps back two days to Monday.
        if (dayOfWeek == 1) {
            startTime = cal.getTimeInMillis() - 6 * 24 * 60 * 60 * 1000;
        }
        
        // Builds exactly seven items from Monday to Sunday; each keeps the current time of day,
        // since only whole days are added to startTime.
        for (int i = 0; i < 7; i++) {
            Calendar dayCal = Calendar.getInstance();
            dayCal.setTimeInMillis(startTime + i * 24 * 60 * 60 * 1000);
            int day = dayCal.get(Calendar.DATE);
            
            LapWorried item = new LapWorried();
            item.putInt(StringDecoder.decode("", ""), day);
            // Stores the weekday shifted down by one, so Sunday becomes 0 and Monday 1.
            item.putInt(StringDecoder.decode("", ""), dayCal.get(Calendar.DAY_OF_WEEK) - 1);
            item.putInt(StringDecoder.decode("", ""), 0);
            
            // Only today's item gets a value that depends on GTConfig state: 0 when the state is 0
            // and 1 otherwise; every other day gets 0.
            if (dayCal.get(Calendar.DAY_OF_WEEK) == dayOfWeek) {
                if (GTConfig.instance().getState() == 0) {
                    item.putInt(StringDecoder.decode("", ""), 0);
                } else {
                    item.putInt(StringDecoder.decode("", ""), 1);
                }
            } else {
                item.putInt(StringDecoder.decode("", ""), 0);
            }
            
            if (arr != null && arr.length() > 0) {
                for (int j = 0; j < arr.length(); j++) {
                    JSONObject obj = arr.optJSONObject(j);
                    if (obj != null && !obj.isNull(StringDecoder.decode("", ""))) {
                        String dateStr = obj.optString(StringDecoder.decode("", ""));
                        String converted = DateConverter.convertDate(dateStr);
                        
                        Logger.d(StringDecoder.decode("", "") + converted);
                        
                        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""));
                        try {
                            Date date = sdf.parse(converted);
                            Calendar recordCal = Calendar.getInstance();
                            recordCal.setTime(date);
                            int recordDay = recordCal.get(Calendar.DAY_OF_MONTH);
                            
                            // A record matches by day of month only, so the first record whose
                            // parsed date falls on the same date number marks this day and stops
                            // the inner scan; unparseable dates are skipped.
                            if (day == recordDay) {
                                item.putInt(StringDecoder.decode("", ""), 1);
                                break; // 找到匹配就退出
                            }
                        } catch (ParseException e) {
                            // 忽略解析错误
                        }
                    }
                }
            }
            itemList.addItem(item);
        }
    }
    
    /**
     * 更新配置键
     */
    public static void updateConfigKey() {
        long ts = System.currentTimeMillis();
        String dateStr = DateFormatter.getInstance().formatFullDate(ts);
        // Every JSON flag method reads and writes under valueQ, so flags saved before this call
        // stay under the old key and become invisible when the formatted date changes.
        GTConfig.instance().valueQ = dateStr + StringDecoder.decode("", "") + 
                                       GTConfig.instance().keySuffix;
        Logger.d(StringDecoder.decode("", "") + 
                GTConfig.instance().valueQ);
    }
    
    /**
     * 标记为true
     */
    public static void markFlagTrue(String key) {
        String json = GTConfig.instance().getRawString(
            GTConfig.instance().valueQ);
        JSONObject obj;
        
        try {
            // An empty store starts a fresh object; stored text that fails to parse throws, the
            // exception is swallowed and nothing is written.
            if (TextUtils.isEmpty(json)) {
                obj = new JSONObject();
            } else {
                obj = new JSONObject(json);
            }
            obj.put(key, true);
            GTConfig.instance().commitString(
                GTConfig.instance().valueQ, obj.toString());
        } catch (JSONException e) {
        }
    }
    
    /**
     * 保存标记值
     */
    public static String saveFlagValue(String key, String val) {
        String result = "";
        String json = GTConfig.instance().getRawString(
            GTConfig.instance().valueQ);
        JSONObject obj;
        
        try {
            if (TextUtils.isEmpty(json)) {
                obj = new JSONObject();
                obj.put(key, val);
            } else {
                obj = new JSONObject(json);
                // optString runs before the has check, so existing is only used when the key is
                // present; for stored "a" and val "b" the new value is "a", a decoded separator,
                // then "b".
                String existing = obj.optString(key);
                if (obj.has(key)) {
                    obj.put(key, existing + StringDecoder.decode("", "") + val);
                } else {
                    obj.put(key, val);
                }
            }
            GTConfig.instance().commitString(
                GTConfig.instance().valueQ, obj.toString());
            // Returns the value just stored, or "" if the stored JSON could not be parsed or
            // updated, in which case nothing is committed.
            result = obj.optString(key);
        } catch (JSONException e) {
            result = "";
        }
        return result;
    }
}
