package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Stand-in for Play services' sign-in intents; they open the stand-in sign-in screen. */
public final class SignInIntents {
    public static final SignInLogger logger = new SignInLogger();

    public static Intent createIntent(Context context, GoogleSignInOptions options) {
        return new Intent(context, SignInActivity.class);
    }
}
