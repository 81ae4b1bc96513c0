/*
 * Prints a snapshot of MainActivity's screen after a normal launch instead of asserting anything:
 * the score and best texts, whether the guide, consent panel and menu show, which toolbar buttons
 * are visible and the title of any open dialog. The menu and each button count as shown only when
 * they are VISIBLE and their alpha is above zero, because the game fades views by alpha.
 */
package welrarix.messengerfootball;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of a start: launches MainActivity, lets the main looper run and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("score: " + activity.scoreText.getText() + ", best: " + activity.highscoreText.getText());
        System.out.println("guide shown: " + (activity.guideText.getAlpha() > 0) + ", consent panel shown: " + shown(activity.consentLayout)
                + ", menu shown: " + (shown(activity.menuLayout) && activity.menuLayout.getAlpha() > 0));
        StringBuilder buttons = new StringBuilder("toolbar buttons shown:");
        for (ImageButton button : activity.toolbarButtons) {
            if (shown(button) && button.getAlpha() > 0) buttons.append(' ').append(button.getContentDescription());
        }
        System.out.println(buttons);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView title = dialog.findViewById(R.id.title);
            // A dialog built on the app's layout has a title view, and any other dialog falls back
            // to the title the shadow recorded.
            System.out.println("dialog: " + (title != null ? title.getText() : shadowOf(dialog).getTitle()));
        }
    }

    /**
     * Checks visibility only, and callers add the alpha test where a fade matters.
     */
    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
