package cookie.hole.sheet.card;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import app.history.BaseActivity;
import app.ui2.ButtonClickListener;

import hyh.ph.bn.R;

import launcher.ActivityLauncherContract;

/**
 * 扫码页面: 相机预览中识别二维码, 识别到后以ActivityLauncherContract.EXTRA_RESULT返回内容
 */
public class RifleBecomeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public SurfaceView previewView;
    public Camera camera;
    public HandlerThread decodeThread;
    public Handler decodeHandler;
    public final MultiFormatReader reader = new MultiFormatReader();
    public boolean finished = false;

    @Override
    public void setScreenOrien() {
        if (getIntent().getBooleanExtra(ActivityLauncherContract.EXTRA_ORIENTATION_LOCKED, true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.riflebecome;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.riflebecome_title);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int btnId) {
                if (btnId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        previewView = (SurfaceView) findViewById(R.id.scan_preview);
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void initViewData() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        decodeThread = new HandlerThread("scan");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            releaseCamera();
            showToastPopWindow(e.getMessage() + "");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /** 按屏幕方向旋转预览画面 */
    public final int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            onScanned(text);
                        } else if (camera != null) {
                            camera.setOneShotPreviewCallback(RifleBecomeActivity.this);
                        }
                    }
                });
            }
        });
    }

    public final String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    public final void onScanned(String text) {
        if (finished) {
            return;
        }
        finished = true;
        setResult(RESULT_OK, new Intent().putExtra(ActivityLauncherContract.EXTRA_RESULT, text));
        finish();
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        if (decodeThread != null) {
            decodeThread.quit();
        }
        super.onDestroy();
    }
}
