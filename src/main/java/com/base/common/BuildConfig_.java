/*
 * Holds build and environment settings in static fields that the rest of the app reads through
 * static getters. initConfig_ overwrites the version, host and package fields in one call and logs
 * them. initBuildConfig fills versionName and the manifest meta-data fields from the package
 * manager. Until these two run, readers see the initial values declared below, so they belong
 * early in startup.
 */
package com.base.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Keep;

import text.StringDecoder;

public class BuildConfig_ {
  public static int versionCode = 100; // 软件版本号
  public static String environment = StringDecoder.decode("", ""); // 当前环境
  public static int configVersion = 10; // 配置版本号
  public static String apiHost = StringDecoder.decode("", "");
  public static String configHost = StringDecoder.decode("", "");
  public static String cdnHost = StringDecoder.decode("", "");
  public static String assetHost = StringDecoder.decode("", "");
  public static boolean changePackage = true;
  public static String packageOverride = "";
  public static String packageSuffix = "";
  public static boolean useLocalConfig = false;
  /** 外部文件目录的子目录类型，null 为应用外部文件根目录 */
  public static final String STORAGE_DIR_TYPE = null;
  /** 升级包下载保存的文件名 */
  public static String apkName = "update.apk";
  /** 软件版本名，initBuildConfig 时从包信息读取 */
  public static String versionName = "";

  // AndroidManifest文件配置字段
  public static String metaChannel = "";
  public static String metaToken = "";
  public static String metaSecret = "";
  public static String metaAppId = "";
  public static String metaAppKey = "";

  /**
   * Copies each argument straight into its field with no checks, so null strings stay null. The
   * debug log then reads most values back through the getters and configVersion and cdnHost
   * directly.
   */
  @Keep
  public static void initConfig_(int versionCodeV, String environmentV, String apiHostV,
      int configVersionV, String configHostV, String cdnHostV, String assetHostV,
      boolean changePackageV, String packageOverrideV, String packageSuffixV,
      boolean useLocalConfigV) {
    versionCode = versionCodeV;
    environment = environmentV;
    configVersion = configVersionV;
    apiHost = apiHostV;
    configHost = configHostV;
    cdnHost = cdnHostV;
    assetHost = assetHostV;

    changePackage = changePackageV;
    packageOverride = packageOverrideV;
    packageSuffix = packageSuffixV;
    useLocalConfig = useLocalConfigV;

    Log.d(StringDecoder.decode("", ""),
        StringDecoder.decode("", "") + getVersionCode() + StringDecoder.decode("", "") + getEnvironment()
            + StringDecoder.decode("", "") + configVersion + StringDecoder.decode("", "") + getApiHost()
            + StringDecoder.decode("", "") + getConfigHost() + StringDecoder.decode("", "") + cdnHost
            + StringDecoder.decode("", "") + getAssetHost() + StringDecoder.decode("", "")
            + isChangePackage() + StringDecoder.decode("", "") + getPackageOverride()
            + StringDecoder.decode("", "") + isUseLocalConfig());
  }

  /**
   * 初始化BuildConfig，读取AndroidManifest中的meta-data
   */
  @Keep
  public static void initBuildConfig(Context context) {
    // Stays null if the package lookup throws, and that skips the meta-data block below.
    ApplicationInfo applicationInfo = null;
    try {
      applicationInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // This is a second lookup, for the version name. If only this one throws, applicationInfo is
      // already set, so meta-data is still read while versionName keeps its previous value.
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    // A missing Bundle leaves every meta field at its current value.
    if (applicationInfo != null && applicationInfo.metaData != null) { // no meta-data: the defaults stay
      // Bundle.getString gives null for a missing key, so these string fields can become null
      // instead of keeping their empty defaults.
      metaChannel = applicationInfo.metaData.getString(StringDecoder.decode("", ""));
      metaToken = applicationInfo.metaData.getString(StringDecoder.decode("", ""));
      metaSecret = applicationInfo.metaData.getString(StringDecoder.decode("", ""));
      // Read as an int and turned into text. A missing key or a non-int value yields 0, so the
      // field becomes "0".
      metaAppId = applicationInfo.metaData.getInt(StringDecoder.decode("", "")) + "";
      metaAppKey = applicationInfo.metaData.getInt(StringDecoder.decode("", "")) + "";
    }
  }

  public static String getApiHost() {
    return apiHost;
  }

  public static String getConfigHost() {
    return configHost;
  }

  public static String getAssetHost() {
    return assetHost;
  }

  public static boolean isUseLocalConfig() {
    return useLocalConfig;
  }

  public static String getPackageOverride() {
    return packageOverride;
  }

  public static int getVersionCode() {
    return versionCode;
  }

  public static String getEnvironment() {
    return environment;
  }

  public static boolean isChangePackage() {
    return changePackage;
  }

  public static String getVersionName() {
    return versionName;
  }
}
