package unnamed;

import android.util.Log;

/** Stand-in for Play services' sign-in logger. */
public class SignInLogger {
    public void log(String message) {
        Log.d("GoogleSignIn", message);
    }
}
