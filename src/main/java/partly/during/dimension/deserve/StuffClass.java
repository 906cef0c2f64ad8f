package partly.during.dimension.deserve;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import data.session.ObjectCache;

import text.StringDecoder;

/**
 * 下载新版本安装包的服务. intent 带下载地址与进度 Handler 的缓存键;
 * 向 Handler 发送: 0 开始, 1 进度 (arg1 百分比, 已下载/总字节), 3 完成, 2 失败.
 */
public class StuffClass extends Service {

    public static boolean running, downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle b = intent == null ? null : intent.getExtras();
        if (b == null || downloading) {
            return START_NOT_STICKY;
        }
        final String url = b.getString(StringDecoder.decode("", ""));
        final Handler handler = (Handler) ObjectCache.get(b.getString(StringDecoder.decode("", "")));
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, handler);
                downloading = false;
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    public final void download(String url, Handler handler) {
        send(handler, 0, 0, 0, 0);
        File apk = new File(GTConfig.instance().getStorageDir(), BuildConfig_.apkName);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            long total = conn.getContentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != last) {
                        last = percent;
                        send(handler, 1, percent, done, total);
                    }
                }
            }
            send(handler, 3, 100, done, total);
        } catch (Exception e) {
            apk.delete();
            send(handler, 2, 0, 0, 0);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static void send(Handler handler, int what, int percent, long done, long total) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what, percent, 0);
        Bundle data = new Bundle();
        data.putLong(StringDecoder.decode("", ""), done);
        data.putLong(StringDecoder.decode("", ""), total);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
