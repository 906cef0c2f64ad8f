package com.networkbench.agent.impl.session.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.gesture.TouchSequence;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a screenshot of the current activity when a gesture trail is recorded; it is kept in the
 * cache directory, named by the time of the gesture. Its file name is its id: the next anomaly event takes the
 * ids of the shots taken.
 */
public class NBSScreenShotController {
    public enum ShotControllerType {
        SCREEN_SHOT_TYPE
    }

    private static final NBSScreenShotController SCREEN = new NBSScreenShotController();
    private JsonArray shotIds = new JsonArray();

    public static NBSScreenShotController getShotController(ShotControllerType type) {
        return SCREEN;
    }

    public void doShot(long time, TouchSequence trail, String label) {
        final Activity activity = NBSApplicationStateMonitor.getInstance().getCurrentActivity();
        if (activity == null || AgentConfig.getInstance().getContext() == null) {
            return;
        }
        final File file = new File(AgentConfig.getInstance().getContext().getCacheDir(), "nbs_shot_" + time + ".png");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View root = activity.getWindow().getDecorView();
                if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                    shotTaken(file.getName());
                } catch (Exception ignored) {
                    // a screenshot is best effort
                } finally {
                    bitmap.recycle();
                }
            }
        });
    }

    private synchronized void shotTaken(String id) {
        shotIds.add(id);
    }

    /** The ids of the shots taken since the last call. */
    public synchronized JsonArray takeShotIds() {
        JsonArray ids = shotIds;
        shotIds = new JsonArray();
        return ids;
    }
}
