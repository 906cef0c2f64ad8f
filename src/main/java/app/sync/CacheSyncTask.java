package app.sync;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.net2.ResultCallback;
import network.ApiClient;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

/**
 * 上传诊断日志：把两处日志目录打成一个 zip 放到缓存目录，再按账号上传到配置的地址
 */
public class CacheSyncTask {

    public interface SyncCallback {
        void onSuccess();

        void onFailure();
    }

    public final String firstPath;
    public final String secondPath;
    public final String cacheDir;
    public final String uploadUrl;

    public CacheSyncTask(String firstPath, String secondPath, String cacheDir, String uploadUrl) {
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.cacheDir = cacheDir;
        this.uploadUrl = uploadUrl;
    }

    public void fetchUpdate(final String account, final SyncCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File zip = new File(cacheDir, account + ".zip");
                    zip.getParentFile().mkdirs();
                    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
                    try {
                        addToZip(out, new File(firstPath), "");
                        addToZip(out, new File(secondPath), "");
                    } finally {
                        out.close();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder.decode("", ""), account);
                    ApiClient.getInstance(ImageName.getApp()).postMultipartFile(uploadUrl, params, zip, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            callback.onSuccess();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            callback.onFailure();
                        }
                    });
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
            }
        }).start();
    }

    public static void addToZip(ZipOutputStream out, File file, String parent) throws Exception {
        if (!file.exists()) {
            return;
        }
        String name = parent + file.getName();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, name + "/");
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
