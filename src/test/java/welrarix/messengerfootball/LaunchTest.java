package welrarix.messengerfootball;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void secondLaunchRestoresWhatTheFirstSaved() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, prefs.getInt("h", 0));
        prefs.edit().putInt("c", 42).putInt("e", 1).putInt("d", 1).putBoolean("a", false).commit();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, prefs.getInt("h", 0));
        assertEquals("42", second.highscoreText.getText().toString());
        assertEquals(1, second.themeIndex);
        assertEquals(Ball.Skin.values()[1], second.ballSkin);
        assertEquals(R.drawable.sound_off, shadowOf(second.soundButton.getDrawable()).getCreatedFromResId());
    }
}
