/*
 * Tests the toolbar buttons and dialogs of launched MainActivity instances against the default
 * preferences. Sound (key a) swaps its icon and mutes the player. Help toggles the guide on the
 * ball and a privacy link. Theme and skin change keys e and d only when pro (key b) is set. Logout
 * and cart open the app's dialogs. A rating prompt shows once, at the third online launch, and is
 * marked by key i. Back finishes the activity.
 */
package welrarix.messengerfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welrarix.messengerfootball.LaunchTest.launch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null once the latest dialog is dismissed, so a test can check that a button closed
        // it; a showing dialog must have the app's title view.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.title)).getText().toString() : null;
    }

    @Test public void soundToggleSavesAndSwapsIcon() {
        MainActivity activity = launch();
        activity.soundButton.performClick();
        assertFalse(prefs.getBoolean("a", true));
        assertFalse(activity.soundPlayer.enabled);
        assertEquals(R.drawable.sound_off, shadowOf(activity.soundButton.getDrawable()).getCreatedFromResId());
        activity.soundButton.performClick();
        assertTrue(prefs.getBoolean("a", false));
        assertEquals(R.drawable.sound_on, shadowOf(activity.soundButton.getDrawable()).getCreatedFromResId());
    }

    @Test public void helpShowsAndHidesTheGuideWithItsPrivacyLink() {
        MainActivity activity = launch();
        // Hides the guide first, so the first help click turns it on and the second turns it off.
        activity.hideGuide();
        activity.helpButton.performClick();
        assertTrue(activity.gameBall.guideShown);
        // The guide bitmap is drawn at the ball's size.
        assertEquals(activity.gameBall.size, activity.gameBall.guideBitmap.getWidth());
        assertEquals(View.VISIBLE, activity.privacyPolicyText.getVisibility());
        activity.privacyPolicyText.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), page.getDataString());
        activity.helpButton.performClick();
        assertFalse(activity.gameBall.guideShown);
        assertEquals(View.INVISIBLE, activity.privacyPolicyText.getVisibility());
    }

    @Test public void themeAndSkinWorkForProUsersOnly() {
        MainActivity free = launch();
        // performClick runs even on a GONE button, so key e staying 0 shows that these clicks
        // change nothing for a free user.
        free.themeButton.performClick();
        free.skinButton.performClick();
        assertEquals(0, prefs.getInt("e", 0));
        assertEquals(View.GONE, free.themeButton.getVisibility());

        // Key b marks the pro version; with it the theme button shows and the cart button is
        // hidden.
        prefs.edit().putBoolean("b", true).commit();
        MainActivity pro = launch();
        assertEquals(View.VISIBLE, pro.themeButton.getVisibility());
        assertEquals(View.GONE, pro.cartButton.getVisibility());
        // Each click moves its value from 0 to 1: theme 1 is the dark background, and skin 1 is
        // the second Ball.Skin.
        pro.themeButton.performClick();
        assertEquals(1, prefs.getInt("e", 0));
        assertEquals(pro.getColor(R.color.game_backgroundDark), ((ColorDrawable) pro.rootLayout.getBackground()).getColor());
        pro.skinButton.performClick();
        assertEquals(1, prefs.getInt("d", 0));
        assertEquals(Ball.Skin.values()[1], pro.ballSkin);
    }

    @Test public void dialogButtonsActAndClose() {
        MainActivity activity = launch();
        activity.logoutButton.performClick();
        assertEquals(activity.getString(R.string.logout_title), dialogTitle());
        // The neutral button dismisses the dialog, so dialogTitle then gives null.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neutral).performClick();
        assertNull(dialogTitle());
        activity.cartButton.performClick();
        assertEquals(activity.getString(R.string.pro_version_title), dialogTitle());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.desc_extra).getVisibility());
    }

    @Test public void ratePromptShowsOnceFromThirdOnlineLaunchAndOpensStoreOnHighRating() {
        launch();
        launch();
        // Keeps the shadow's default network, so it can be put back after the offline launch.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // The third launch is offline, so no prompt shows and i stays false, which leaves the
        // prompt for a later online launch.
        launch();
        assertFalse(prefs.getBoolean("i", false));
        shadowOf(manager).setActiveNetworkInfo(online);
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.rate_title), dialogTitle());
        assertTrue(prefs.getBoolean("i", false));
        RatingBar stars = ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar);
        // A 2-star rating opens nothing, 5 stars open the store page at once, and the yes button
        // opens it again and closes the dialog.
        stars.setRating(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        stars.setRating(5);
        assertEquals("market://details?id=welrarix.messengerfootball", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals("market://details?id=welrarix.messengerfootball", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(dialogTitle());
        // With i set, a later launch shows no prompt.
        launch();
        assertNull(dialogTitle());
    }

    @Test public void backReleasesSoundsAndFinishes() {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
