/*
 * Rescales an activity's display metrics so the device's pixel width maps onto 375
 * density-independent units, while three activity types keep their system density. The first call
 * records the application's original density and scaledDensity in static fields and registers a
 * callback that refreshes scaledDensity on configuration changes; later calls reuse those stored
 * values.
 */
package app.display;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.base.act.ComWelcomeActivity;

import partly.during.behind.dining.SymptomCertainlyActivity;

import supposed.character.drive.BeyondLocationActivity;

public class ScreenAdapter {
    public static float density;
    public static float scaledDensity;

    public static void adaptDensity(final Application application, Activity context) {
        if (application == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            if (context instanceof ComWelcomeActivity) {
                return;
            }
            if (context instanceof SymptomCertainlyActivity) {
                return;
            }
            if (context instanceof BeyondLocationActivity) {
                return;
            }

            DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
            // A density of zero marks the first call, so the system baseline is captured and the
            // callback registered only once.
            if (density == 0) {
                density = displayMetrics.density;
                scaledDensity = displayMetrics.scaledDensity;

                // 监听字体变化
                application.registerComponentCallbacks(new ComponentCallbacks() {
                    @Override
                    public void onConfigurationChanged(Configuration configuration) {
                        if (configuration != null) {
                            scaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                        }
                    }

                    @Override
                    public void onLowMemory() {}
                });
            }

            // 要求UI视图设计者用的标尺（像素）
            final float UI_STANDARD_WIDTH = 375;

            // 根据当前设备的像素宽度，计算出缩放比
            float targetDensity = displayMetrics.widthPixels / UI_STANDARD_WIDTH;
            // Keeps the user's font scale: widthPixels 1080 gives targetDensity 2.88, and with
            // system density 3 and scaledDensity 3.3 the ratio 1.1 gives 3.168.
            float targetScaleDensity = targetDensity * (scaledDensity / density);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            metrics.density = targetDensity;
            metrics.scaledDensity = targetScaleDensity;
            // Follows the 160 dpi baseline, so a targetDensity of 2.88 gives 460 after truncation.
            metrics.densityDpi = (int) (160 * targetDensity);
        } catch (Exception e) {
        }
    }
}
