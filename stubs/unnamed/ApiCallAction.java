package unnamed;

import android.content.Intent;

/** Stand-in for Play Games' remote call; 19 asks for the intent that opens a leaderboard's screen. */
public class ApiCallAction {
    public final int kind;
    public final LeaderboardRequest request;

    public ApiCallAction(int kind, LeaderboardRequest request) {
        this.kind = kind;
        this.request = request;
    }

    public Object run(GamesApiClient client) {
        return new Intent(client.activity, LeaderboardActivity.class).putExtra("leaderboardId", request.leaderboardId);
    }
}
