/*
 * Restates TimeInterpolator's getInterpolation as an app-level interface, with NewApi lint
 * warnings suppressed.
 */
package app.animation2;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public interface SafeInterpolator extends TimeInterpolator{

    @Override
    float getInterpolation(float input);
}
