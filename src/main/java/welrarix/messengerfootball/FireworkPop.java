/*
 * Draws a firework's burst flash as one filled disc centred in the view. Each redraw derives both
 * size and opacity from the progress alone, which its shot feeds frame by frame.
 */
package welrarix.messengerfootball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The flash of a firework bursting: a disc that grows and fades. Its shot sets the progress.
 */
public class FireworkPop extends View {
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FireworkPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 240, 180));
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override protected final void onDraw(Canvas canvas) {
        // Progress 0 or 1 draws nothing, so a reset shot and a finished flash both leave the view
        // empty.
        if (progress <= 0 || progress >= 1) return;
        paint.setAlpha((int) (255 * (1 - progress)));
        // At progress 0.25 the alpha is 191 and the radius a quarter of half the smaller side.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, progress * Math.min(getWidth(), getHeight()) / 2.0f, paint);
    }
}
