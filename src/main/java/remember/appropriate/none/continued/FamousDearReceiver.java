package remember.appropriate.none.continued;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏/解锁/灭屏: 亮屏或解锁时回报前台 (true), 灭屏时回报后台 (false)
 */
public class FamousDearReceiver extends BroadcastReceiver {

    public interface Callback {
        void onResult(boolean isForeground);
    }

    public Callback callback;

    public void register(Context context, Callback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        callback = null;
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // 未注册过
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onResult(!Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
        }
    }
}
