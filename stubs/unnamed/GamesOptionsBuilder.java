package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Stand-in for Play Games' client options builder. */
public class GamesOptionsBuilder {
    public GoogleSignInAccount account;
    public int flags;

    public GamesOptionsBuilder(int unused) {
    }

    public GamesOptions build() {
        return new GamesOptions(account, flags);
    }
}
