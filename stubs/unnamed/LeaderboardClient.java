package unnamed;

import android.app.Activity;

/** Stand-in for Play Games' leaderboards client. */
public class LeaderboardClient extends GamesApiClient {
    public LeaderboardClient(Activity activity, GamesOptions options) {
        super(activity, options);
    }
}
