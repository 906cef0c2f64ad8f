package app.net2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.base.common.GTConfig;

import text.StringDecoder;

/**
 * 渠道信息：启动时从清单 meta-data 读取渠道名；用户同意隐私政策前处于隐私模式（不读取设备标识）
 */
public class ChannelManager {

    public static final ChannelManager instance = new ChannelManager();

    public static ChannelManager getInstance() {
        return instance;
    }

    public String channel = "";
    public boolean active = false;

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(StringDecoder.decode("", "")) != null) {
                channel = String.valueOf(meta.get(StringDecoder.decode("", "")));
            }
        } catch (Exception ignored) {
        }
        active = true;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPrivacyMode() {
        return !GTConfig.instance().getBooleanValue(StringDecoder.decode("", ""));
    }
}
