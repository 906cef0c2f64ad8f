/*
 * Holds app-wide static values: an app id taken from BuildConfig_, string tags and keys produced
 * by StringDecoder.decode, a run of integer codes, and getConfigKey. getConfigKey builds a key
 * string from an item number and decoded pieces, picking the pieces from GTConfig's current state
 * and flags. The integer codes and keyQ/keyR are not final, so any class can reassign them at
 * runtime; the tags are final.
 */
package app.common;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import text.StringDecoder;

/**
 * 注 释：应用统一常量使用的类
 */
public class AppConstants {

    /** 清单中配置的应用 id */
    public static String APP_ID = BuildConfig_.metaAppId;

    /**
     * Each tag is computed once, during class initialization, so StringDecoder.decode runs the
     * first time AppConstants is touched.
     */
    public static final String tagA = StringDecoder.decode("", "");
    public static final String tagS = StringDecoder.decode("", "");
    public static final String tagT = StringDecoder.decode("", "");
    public static final String tagU = StringDecoder.decode("", "");
    public static final String tagV = StringDecoder.decode("", "");
    public static final String tagW = StringDecoder.decode("", "");
    public static final String tagX = StringDecoder.decode("", "");
    public static final String tagY = StringDecoder.decode("", "");
    public static final String tagZ = StringDecoder.decode("", "");
    public static final String tagAa = StringDecoder.decode("", "");
    public static final String tagBb = StringDecoder.decode("", "");
    public static final String tagCc = StringDecoder.decode("", "");

    /**
     * Each code holds the same number its name spells out, except where another class reassigns
     * it, since the fields are not final.
     */
    public static int codeOne = 1;
    public static int codeTwo = 2;
    public static int codeThree = 3;
    public static int codeFour = 4;
    public static int codeFive = 5;
    public static int codeSix = 6;
    public static int codeSeven = 7;
    public static int codeEight = 8;
    public static int codeNine = 9;
    public static int codeTen = 10;
    public static int codeTwelve = 12;
    public static int codeThirteen = 13;
    public static int codeFourteen = 14;
    public static int codeFifteen = 15;
    public static int codeSeventeen = 17;
    /** 活动列表页拉取的配置类型 */
    public static int requestCode = 11;
    /**
     * Unlike the tag constants, these two keys are not final, so another class can replace them
     * after class initialization.
     */
    public static String keyQ = StringDecoder.decode("", "");
    public static String keyR = StringDecoder.decode("", "");

    /**
     * 注释：根据 GTConfig 的状态与开关拼接参数键
     */
    public static String getConfigKey(int itemNum) {
        // The result is always the item number converted to text, followed by decoded pieces.
        // State 0 adds no keySuffix. State 2 and every other state insert GTConfig's keySuffix
        // between two decoded pieces.
        if (GTConfig.instance().getState() == 0) {
            // itemNum + String is string concatenation, so itemNum 7 becomes "7" followed by the
            // decoded text.
            return itemNum + StringDecoder.decode("", "");
        } else if (GTConfig.instance().getState() == 2) {
            return itemNum + StringDecoder.decode("", "") + GTConfig.instance().keySuffix + StringDecoder.decode("", "");
        } else {
            // Only for states other than 0 and 2: flagD false is checked first. flagF is consulted
            // only when flagD is true.
            if (!GTConfig.instance().flagD) {
                return itemNum + StringDecoder.decode("", "")
                        + GTConfig.instance().keySuffix + StringDecoder.decode("", "");
            } else if (!GTConfig.instance().flagF) {
                return itemNum + StringDecoder.decode("", "")
                        + GTConfig.instance().keySuffix + StringDecoder.decode("", "");
            } else {
                return itemNum + StringDecoder.decode("", "")
                        + GTConfig.instance().keySuffix + StringDecoder.decode("", "");
            }
        }
    }

}
