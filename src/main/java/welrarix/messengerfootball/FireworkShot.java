package welrarix.messengerfootball;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FireworkListener;

/**
 * A firework that rises from the bottom of its view to the top, where its pop and sparks burst.
 * The layout places the pop and the sparks over the top of this view.
 */
public class FireworkShot extends View implements ValueAnimator.AnimatorUpdateListener {
    public static final long DURATION_MS = 1600L;

    public boolean running;
    public float rise;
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
        rise = 0;
        pop.setProgress(0);
        spark.setProgress(0);
        invalidate();
    }

    public final void launch() {
        running = true;
        reset();
        // The first half of the animation is the rise and the second half the burst.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 2.0f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        rise = Math.min(value, 1.0f);
        float burst = Math.max(value - 1.0f, 0.0f);
        // The pop is a short flash, while the sparks fly for the whole burst.
        pop.setProgress(Math.min(burst * 2, 1.0f));
        spark.setProgress(burst);
        invalidate();
        if (value >= 2.0f && listener != null) {
            listener.onFireworkDone();
        }
    }

    @Override protected final void onDraw(Canvas canvas) {
        // Nothing shows before the launch or once the shot has reached the top and burst.
        if (rise <= 0 || rise >= 1) return;
        float radius = getWidth() / 2.0f;
        canvas.drawCircle(radius, getHeight() - radius - rise * (getHeight() - 2 * radius), radius, paint);
    }
}
