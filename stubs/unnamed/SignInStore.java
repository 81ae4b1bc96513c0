package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.HashSet;

/** Stand-in for Play services' sign-in storage: the signed-in account and its options, kept in preferences. */
public class SignInStore {
    public final SharedPreferences prefs;
    public GoogleSignInOptions savedOptions;

    public SignInStore(Context context) {
        prefs = context.getSharedPreferences("signin", Context.MODE_PRIVATE);
        // Only the games options are ever used to sign in, so a saved account was saved with them.
        savedOptions = prefs.contains("name") ? GoogleSignInOptions.x : null;
    }

    public static SignInStore getInstance(Context context) {
        return new SignInStore(context.getApplicationContext());
    }

    public GoogleSignInAccount getSavedAccount() {
        if (!prefs.contains("name")) return null;
        return new GoogleSignInAccount(prefs.getString("name", null), new ArrayList<>(prefs.getStringSet("scopes", new HashSet<>())), prefs.getLong("expiry", 0));
    }

    public void save(GoogleSignInAccount account) {
        prefs.edit().putString("name", account.name).putStringSet("scopes", new HashSet<>(account.scopeUris())).putLong("expiry", account.t).apply();
        savedOptions = GoogleSignInOptions.x;
    }

    public void clear() {
        prefs.edit().clear().apply();
        savedOptions = null;
    }
}
