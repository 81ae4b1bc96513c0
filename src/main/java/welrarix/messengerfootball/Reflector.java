package welrarix.messengerfootball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A light on a side wall. It flashes when the ball bounces off its wall and rests dimmed
 * otherwise.
 */
public class Reflector extends View implements Runnable {
    public ReflectorType type = ReflectorType.LEFT;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Reflector(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 200, 40));
    }

    public final void setType(ReflectorType type) {
        this.type = type;
        invalidate();
    }

    public final void setState(boolean lit, boolean animate) {
        float alpha = lit ? 1.0f : 0.3f;
        // An animated change fades, so a flash dies away slowly instead of blinking off.
        if (animate) {
            animate().alpha(alpha).setDuration(300L);
        } else {
            animate().cancel();
            setAlpha(alpha);
        }
        // A lit reflector holds its light for a moment and then goes dark by itself.
        if (lit) {
            removeCallbacks(this);
            postDelayed(this, 300L);
        }
    }

    @Override public final void run() {
        setState(false, true);
    }

    @Override protected final void onDraw(Canvas canvas) {
        // The bar hugs the wall the reflector belongs to.
        float barWidth = getWidth() / 4.0f;
        float left = type == ReflectorType.LEFT ? 0 : getWidth() - barWidth;
        canvas.drawRoundRect(left, 0, left + barWidth, getHeight(), barWidth / 2, barWidth / 2, paint);
    }
}
