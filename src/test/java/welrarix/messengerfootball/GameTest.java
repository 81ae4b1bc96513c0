/*
 * Drives MainActivity's game through its root layout's touch listener and a paused main looper. A
 * touch at the ball's centre scores and starts a round, and a touch beside the ball does not.
 * Advancing the looper in 16 ms steps lets a round end by itself, which saves the best score under
 * key c, shows the interstitial and runs fireworks. Each test starts from a set-up activity that
 * has already run one second of its looper.
 */
package welrarix.messengerfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private MainActivity activity;

    @Before public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs one second of the main looper, so work posted during start-up is done before a test
        // touches anything.
        idle(1000);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Touches the root layout at the ball's height, dx pixels right of the ball's centre.
    private void touch(float dx) {
        Ball ball = activity.gameBall;
        // The event is given in root coordinates, and adding half the size to the ball's top-left
        // corner gives its centre: with x 100 and size 80, touch(0) presses at x 140 and
        // touch(160) presses at x 300.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ball.x + ball.size / 2f + dx, ball.y + ball.size / 2f, 0);
        shadowOf(activity.rootLayout).getOnTouchListener().onTouch(activity.rootLayout, down);
    }

    @Test public void touchOnBallScoresAndStartsRoundButBesideDoesNot() {
        // Two ball sizes right of the centre is outside the ball, so the score stays 0.
        touch(activity.gameBall.size * 2);
        assertEquals(0, activity.score);
        touch(0);
        touch(0);
        assertEquals(2, activity.score);
        assertEquals("2", activity.scoreText.getText().toString());
        // After 400 ms the menu has faded to alpha 0 and the back button to alpha 1, which marks a
        // running round.
        idle(400);
        assertEquals(0f, activity.menuLayout.getAlpha(), 0.01f);
        assertEquals(1f, activity.backButton.getAlpha(), 0.01f);
    }

    @Test public void roundEndsByItselfSavesBestAndFiresFireworks() {
        touch(0);
        touch(0);
        // Allows up to 200 steps of 16 ms, about 3.2 s, for the round to end, and stops as soon as
        // the score is back to 0.
        for (int i = 0; i < 200 && activity.score > 0; i++) {
            idle(16);
        }
        assertEquals(0, activity.score);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("c", 0));
        assertEquals("2", activity.highscoreText.getText().toString());
        assertTrue(activity.fireworkShots[0].running);
        // The interstitial loaded at the start shows between rounds, and the next one is loaded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(activity.interstitialAd);
        idle(2000);
        assertEquals(1f, activity.menuLayout.getAlpha(), 0.01f);
        assertFalse(activity.fireworkShots[0].running);
        // A fresh activity shows the saved best of 2, so the best score outlives the activity.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2", next.highscoreText.getText().toString());
    }

    @Test public void wallBounceLightsReflectorsOnThatSide() {
        // At 0.45 of a size right of the centre the touch is still on the ball but off-centre, and
        // the test expects that kick to reach the wall of reflector 0.
        touch(activity.gameBall.size * 0.45f);
        // Polls in 16 ms steps, up to 1.6 s, until the first reflector passes half alpha, while
        // the other reflector must stay at 0.3.
        for (int i = 0; i < 100 && activity.reflectors[0].getAlpha() < 0.5f; i++) {
            idle(16);
        }
        assertTrue(activity.reflectors[0].getAlpha() > 0.5f);
        assertEquals(0.3f, activity.reflectors[1].getAlpha(), 0.01f);
    }
}
