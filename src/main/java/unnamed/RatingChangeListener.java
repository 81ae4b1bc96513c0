package unnamed;

import android.widget.RatingBar;

import welrarix.messengerfootball.DialogButtonListener;
import welrarix.messengerfootball.MainActivity;

/** The rate dialog's stars: a rating of 4 or 5 opens the store page; a lower one changes nothing. */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;

    public RatingChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        if (rating >= 4) {
            DialogButtonListener.openStorePage(activity);
        }
    }
}
