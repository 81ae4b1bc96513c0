/*
 * Exercises Play Games sign-in through MainActivity, with the sign-in and leaderboard screens
 * played by activities that the test drives by hand. Installing the games app and Play services
 * packages into the shadow package manager makes sign-in possible; without them the leaderboard
 * button only shows a toast. Key f in the default preferences turns false on logout and true after
 * a sign-in, key g is the first-run flag, and an account saved through SignInStore lets a later
 * launch sign in without a screen.
 */
package welrarix.messengerfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welrarix.messengerfootball.LaunchTest.launch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LeaderboardActivity;
import unnamed.SignInActivity;
import unnamed.SignInStore;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Registers a package with this name and version code in the shadow package manager, so the
     * app's package lookups find it.
     */
    private static void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // Runs the sign-in screen that the activity opened and hands its answer back.
    private static void signIn(MainActivity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
        // receiveResult passes the screen's result code and data to the activity's
        // onActivityResult, and the idle after it runs whatever that handler posted.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(activity.getMainLooper()).idle();
    }

    private static void assertLeaderboardOpened(MainActivity activity) {
        // Idles before looking, so a leaderboard start that was posted to the looper is already
        // recorded.
        shadowOf(activity.getMainLooper()).idle();
        Intent leaderboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), leaderboard.getComponent().getClassName());
        // The extra must carry the leaderboard id taken from the app's string resources.
        assertEquals(activity.getString(R.string.leaderboard_score), leaderboard.getStringExtra("leaderboardId"));
    }

    @Test public void leaderboardWithoutPlayGamesAsksForIt() {
        MainActivity activity = launch();
        activity.leaderboardsButton.performClick();
        assertEquals(activity.getString(R.string.play_games_update), ShadowToast.getTextOfLatestToast());
    }

    @Test public void signInLeaderboardSilentSignInAndLogout() {
        // The games app and the Play services package are both installed, so this launch opens the
        // sign-in screen.
        install("com.google.android.play.games", 206140030L);
        install("com.google.android.gms", 1L);
        MainActivity first = launch();
        signIn(first);
        assertNotNull(first.signedInAccount);
        assertEquals(View.VISIBLE, first.logoutButton.getVisibility());
        first.leaderboardsButton.performClick();
        assertLeaderboardOpened(first);

        // This launch has no signIn call, so the non-null account shows that the sign-in from the
        // first launch came back silently.
        MainActivity later = launch();
        assertNotNull(later.signedInAccount);

        later.logoutButton.performClick();
        // Confirming the logout dialog clears the account, hides the logout button and sets f to
        // false, and the next launch then starts signed out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertNull(later.signedInAccount);
        assertEquals(View.GONE, later.logoutButton.getVisibility());
        assertFalse(prefs.getBoolean("f", true));
        MainActivity afterLogout = launch();
        assertNull(afterLogout.signedInAccount);

        // After a logout the leaderboard button first opens sign-in; once that answers, f is true
        // again and the leaderboard opens.
        afterLogout.leaderboardsButton.performClick();
        signIn(afterLogout);
        assertTrue(prefs.getBoolean("f", false));
        assertLeaderboardOpened(afterLogout);
    }

    @Test public void silentSignInAnswersWithTheSavedResultOnly() {
        install("com.google.android.play.games", 206140030L);
        install("com.google.android.gms", 1L);
        // With g already false and nothing saved in the store, this launch stays signed out.
        prefs.edit().putBoolean("g", false).commit();
        MainActivity signedOut = launch();
        assertNull(signedOut.signedInAccount);
        assertEquals(View.GONE, signedOut.logoutButton.getVisibility());

        // A saved account without the games scope is not reused directly, but its saved result is.
        SignInStore.getInstance(signedOut).save(new GoogleSignInAccount("local", new ArrayList<>(), System.currentTimeMillis() / 1000 + 3600));
        MainActivity activity = launch();
        assertNotNull(activity.signedInAccount);
        assertEquals(View.VISIBLE, activity.logoutButton.getVisibility());
        assertTrue(prefs.getBoolean("f", false));
    }
}
