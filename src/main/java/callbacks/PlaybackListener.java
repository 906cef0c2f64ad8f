/*
 * Callback contract that extends ProgressListener, so a single implementer receives progress
 * updates together with playback notifications such as state changes, gain values tagged with a
 * GainFor target, highlight arrays and touch input.
 */
package callbacks;

import android.view.MotionEvent;

import drawing.strip.type.united.GainFor;

import highlight.Highlight;

import listener.ProgressListener;

public interface PlaybackListener extends ProgressListener {

    void onStop();

    void onEnabled(boolean enable);

    void onClear();

    void onIndex(int i);

    void onFlag(boolean flag);

    void onGain(double value, GainFor gainFor);

    void onItems(Highlight[] highlightArr);

    void onTouch(MotionEvent event);

    void onEvent(String str, String extra);

    void onRange(int posX, int posY);
}
