package welrarix.messengerfootball;

import android.view.MotionEvent;
import android.view.View;

/**
 * The root layout's touch listener: a finger coming down on the ball kicks it and scores.
 */
public class GameTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public GameTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final boolean onTouch(View view, MotionEvent event) {
        Ball ball = activity.gameBall;
        // Only the press counts, and only on the ball. The ball fills the root layout, so both
        // share coordinates.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || !ball.contains(event.getX(), event.getY())) {
            return true;
        }
        // A round counts from 0, so the first kick is the one that starts it.
        if (activity.score == 0) {
            if (activity.guideVisible) {
                activity.hideGuide();
            }
            activity.setMenuVisible(false);
            activity.animateBackButton(300, true);
        }
        ball.kick(event.getX());
        activity.score++;
        activity.scoreText.setText(String.valueOf(activity.score));
        // The blue score tells the player this round already beats the best.
        activity.scoreText.setTextColor(activity.score > activity.bestScore ? activity.scoreBlueColor : activity.scoreDefaultColor);
        MainActivity.popIn(activity.scoreText);
        activity.soundPlayer.playClick();
        return true;
    }
}
