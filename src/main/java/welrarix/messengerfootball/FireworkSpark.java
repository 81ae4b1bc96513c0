/*
 * Draws COUNT dots evenly spaced round the view's centre. Every redraw places and fades all the
 * dots from the progress alone, which the shot pushes from 0 to 1 over its burst.
 */
package welrarix.messengerfootball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sparks of a firework burst: dots flying out from the centre and fading. Its shot sets the
 * progress.
 */
public class FireworkSpark extends View {
    public static final int COUNT = 8;

    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FireworkSpark(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 80, 60));
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override protected final void onDraw(Canvas canvas) {
        // Outside the open range 0 to 1 nothing shows, so the sparks vanish on reset and at the
        // burst's end.
        if (progress <= 0 || progress >= 1) return;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2.0f;
        // Dots travel at most nine tenths of the half-side, so a dot whose radius is a tenth stays
        // inside the view.
        float distance = progress * maxRadius * 0.9f;
        paint.setAlpha((int) (255 * (1 - progress)));
        for (int i = 0; i < COUNT; i++) {
            // With 8 dots the angles step by 45 degrees, from the right and turning clockwise on
            // screen because y grows downward.
            double angle = 2 * Math.PI * i / COUNT;
            canvas.drawCircle(getWidth() / 2.0f + (float) Math.cos(angle) * distance,
                    getHeight() / 2.0f + (float) Math.sin(angle) * distance, maxRadius / 10, paint);
        }
    }
}
