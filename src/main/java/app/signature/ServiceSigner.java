package app.signature;

import android.content.Context;
import android.text.TextUtils;

import channel.ChannelReader;

/**
 * 读取安装包中按前缀写入的附加信息（渠道等）
 */
public class ServiceSigner {

    public static class Holder {
        public static final ServiceSigner INSTANCE = new ServiceSigner();
    }

    /** 包中是否带有渠道信息 */
    public boolean check(Context context) {
        return !TextUtils.isEmpty(read(context, ChannelReader.channelPrefix));
    }

    public String read(Context context, String prefix) {
        return ChannelReader.readChannelFromApk(context, prefix);
    }
}
