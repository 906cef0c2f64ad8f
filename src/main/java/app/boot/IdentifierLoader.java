package app.boot;

import android.app.Application;
import android.text.TextUtils;

import app.device2.DeviceIdHelper;
import device.oaid2.OaidServiceHelper;

/**
 * 设备标识（OAID）：启动时在后台读取系统服务，读不到时用设备 id
 */
public class IdentifierLoader {

    public static volatile String identifier = "";

    public static void init(final Application application) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = null;
                try {
                    OaidServiceHelper helper = new OaidServiceHelper();
                    if (helper.isEnabled()) {
                        id = helper.getIdString();
                    }
                } catch (Throwable ignored) {
                }
                identifier = TextUtils.isEmpty(id) ? DeviceIdHelper.getDeviceId2(application) : id;
            }
        }).start();
    }

    public static String getIdentifier() {
        return identifier;
    }
}
