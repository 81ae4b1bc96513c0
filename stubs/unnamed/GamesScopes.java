package unnamed;

import com.google.android.gms.common.api.Scope;

/** Stand-in for Play Games' scopes. */
public final class GamesScopes {
    public static final Scope games = new Scope("https://www.googleapis.com/auth/games_lite");
}
