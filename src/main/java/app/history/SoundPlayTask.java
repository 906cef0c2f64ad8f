/*
 * Plays the listener's sample once on the activity's current SoundPool, at the stored volume on
 * both channels, with priority 1, no loop and normal rate.
 */
package app.history;

public class SoundPlayTask implements Runnable {
    public final SoundLoadListener listener;

    public SoundPlayTask(SoundLoadListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        listener.activity.mSoundPool.play(listener.soundId,
                listener.volume, listener.volume, 1, 0, 1);
    }
}
