package cookie.hole.justify.contest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.history.BaseActivity;
import app.ui2.ButtonClickListener;

import event.bus.EventBus;

import hyh.ph.bn.R;

import partly.during.our.bottom.CongressionalVegetableService;

import prefs.PrefsManager;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

/**
 * 悬浮报价窗设置页: 开关悬浮窗, 开启时先取得悬浮窗(在其他应用上层显示)权限
 */
public class SalesCiteActivity extends BaseActivity {
    public static final int REQUEST_OVERLAY = 301;

    public CheckBox floatSwitch;

    /** 是否已允许在其他应用上层显示 */
    public static boolean hasFloatPermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    @Override
    public int getLayoutView() {
        return R.layout.salescite;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.salescite_title);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int btnId) {
                if (btnId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        floatSwitch = (CheckBox) findViewById(R.id.float_switch);
    }

    @Override
    public void initViewData() {
        floatSwitch.setChecked(PrefsManager.getInstance().getBoolean(StringDecoder.decode("", ""), false) && hasFloatPermission(this));
        floatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    setFloatEnabled(false);
                } else if (hasFloatPermission(SalesCiteActivity.this)) {
                    setFloatEnabled(true);
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            boolean granted = hasFloatPermission(this);
            if (granted) {
                setFloatEnabled(true);
            } else {
                floatSwitch.setChecked(false);
            }
        }
    }

    /** 保存开关并启动或停止悬浮窗服务 */
    public final void setFloatEnabled(boolean enabled) {
        PrefsManager.getInstance().putBoolean(StringDecoder.decode("", ""), enabled);
        if (!enabled) {
            CongressionalVegetableService.halt(this);
        } else if (CongressionalVegetableService.running) {
            EventBus.getInstance().post(StringDecoder.decode("", ""), Boolean.TRUE);
        } else {
            CongressionalVegetableService.launch(ImageName.getApp());
        }
    }
}
