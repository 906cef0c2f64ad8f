/*
 * Bridges SoundPool load completion to playback. playSound creates one listener per load, holding
 * the activity, the sample id and the volume ratio, and onLoadComplete posts a SoundPlayTask 20 ms
 * later.
 */
package app.history;

import android.media.SoundPool;
import android.os.Handler;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final BaseActivity activity;
    public final int soundId;
    public final float volume;


    public SoundLoadListener(BaseActivity activity, int soundId, float volume) {
        this.activity = activity;
        this.soundId = soundId;
        this.volume = volume;

    }

    @Override
    public void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {

        new Handler().postDelayed(new SoundPlayTask(this), 20);
    }
}
