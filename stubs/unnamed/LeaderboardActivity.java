package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for Play Games' leaderboard screen: it names the leaderboard it shows. */
public class LeaderboardActivity extends Activity {
    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView text = new TextView(this);
        text.setText("Leaderboard " + getIntent().getStringExtra("leaderboardId"));
        setContentView(text);
    }
}
