package welrarix.messengerfootball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FireworkListener;

/**
 * A firework that rises from the bottom of its view to the top, where its pop and sparks burst.
 * The layout places the pop and the sparks over the top of this view. Like the ball, it runs
 * itself one frame at a time on the main looper.
 */
public class FireworkShot extends View implements Runnable {
    public static final long FRAME_MS = 16L;
    public static final long DURATION_MS = 1600L;

    public boolean running;
    // The phase goes from 0 to 2: the first half is the rise and the second half the burst.
    public float phase;
    public FireworkPop pop;
    public FireworkSpark spark;
    public FireworkListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FireworkShot(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 170, 60));
    }

    public final void setPop(FireworkPop pop) {
        this.pop = pop;
    }

    public final void setSpark(FireworkSpark spark) {
        this.spark = spark;
    }

    public final void setListener(FireworkListener listener) {
        this.listener = listener;
    }

    public final void reset() {
        // A shot still in the air stops here, so a reset from the other shot's end holds.
        removeCallbacks(this);
        phase = 0;
        pop.setProgress(0);
        spark.setProgress(0);
        invalidate();
    }

    public final void launch() {
        running = true;
        reset();
        postDelayed(this, FRAME_MS);
    }

    @Override public final void run() {
        phase = Math.min(phase + 2.0f * FRAME_MS / DURATION_MS, 2.0f);
        float burst = Math.max(phase - 1.0f, 0.0f);
        // The pop is a short flash, while the sparks fly for the whole burst.
        pop.setProgress(Math.min(burst * 2, 1.0f));
        spark.setProgress(burst);
        invalidate();
        if (phase < 2.0f) {
            postDelayed(this, FRAME_MS);
        } else if (listener != null) {
            listener.onFireworkDone();
        }
    }

    @Override protected final void onDraw(Canvas canvas) {
        // Nothing shows before the launch or once the shot has reached the top and burst.
        if (phase <= 0 || phase >= 1) return;
        float radius = getWidth() / 2.0f;
        canvas.drawCircle(radius, getHeight() - radius - phase * (getHeight() - 2 * radius), radius, paint);
    }
}
