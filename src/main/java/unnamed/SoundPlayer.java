package unnamed;

import android.content.Context;
import android.media.SoundPool;

import welrarix.messengerfootball.R;

/**
 * Plays the click of kicks and buttons. MainActivity makes one in onResume and releases it in
 * onStop, so the sound is loaded only while the game is in front.
 */
public class SoundPlayer {
    public boolean enabled;
    public final SoundPool pool;
    public final int clickId;

    public SoundPlayer(Context context) {
        pool = new SoundPool.Builder().setMaxStreams(2).build();
        clickId = pool.load(context, R.raw.click, 1);
    }

    public final void playClick() {
        // The sound button turns this off, so the click stays silent then.
        if (enabled) {
            pool.play(clickId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    public final void release() {
        pool.release();
    }
}
