package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import welrarix.messengerfootball.MainActivity;

/**
 * Listens to the menu's animations. The kind says which animation it belongs to.
 */
public class MenuAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final MainActivity activity;

    public MenuAnimatorListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 4:
                // The faded-out menu is folded flat so that it covers nothing during the round.
                // setMenuVisible(true) unfolds it again with scaleX(1).
                activity.menuLayout.setScaleX(0.0f);
                break;
        }
    }
}
