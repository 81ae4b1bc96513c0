package welrarix.messengerfootball;

import android.content.Context;
import android.preference.PreferenceManager;

/** Keeps whether sign-in is wanted under "f", which trySignIn and the leaderboard button read. */
public final class SignInState {
    public static void update(Context context, boolean signedIn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("f", signedIn).apply();
    }
}
