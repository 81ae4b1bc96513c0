/*
 * Checks that what one launch saves is read back by the next. Key h counts launches, and the
 * values written straight into the default preferences (best c, theme e, skin d, sound a) must
 * come back as the second activity's best text, theme index, ball skin and sound-off icon.
 */
package welrarix.messengerfootball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** Starts MainActivity as Android does and lets its main looper run, the consent answer included. */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    @Test public void secondLaunchRestoresWhatTheFirstSaved() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        launch();
        assertEquals(1, prefs.getInt("h", 0));
        // commit writes at once, so the second launch is sure to read these values.
        prefs.edit().putInt("c", 42).putInt("e", 1).putInt("d", 1).putBoolean("a", false).commit();

        MainActivity second = launch();
        assertEquals(2, prefs.getInt("h", 0));
        assertEquals("42", second.highscoreText.getText().toString());
        assertEquals(1, second.themeIndex);
        assertEquals(Ball.Skin.values()[1], second.ballSkin);
        assertEquals(R.drawable.sound_off, shadowOf(second.soundButton.getDrawable()).getCreatedFromResId());
    }
}
