package unnamed;

/** Stand-in for Play Games' leaderboard intent request. */
public class LeaderboardRequest {
    public final String leaderboardId;

    public LeaderboardRequest(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }
}
