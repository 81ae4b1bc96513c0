package welrarix.messengerfootball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BallListener;
import unnamed.BitmapLoader;
import unnamed.ScreenSize;

/**
 * The ball. The view covers the whole screen and draws the ball at its position, so one
 * coordinate space serves the touches, the walls and the ground. It runs itself one frame at a
 * time on the main looper while it flies.
 */
public class Ball extends View implements Runnable {

    /** Ball looks, each one image. */
    public enum Skin {
        CLASSIC(R.drawable.ball_classic),
        RED(R.drawable.ball_red),
        BLUE(R.drawable.ball_blue),
        GOLD(R.drawable.ball_gold);

        public final int resId;

        Skin(int resId) {
            this.resId = resId;
        }

        public final Skin next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    // Speeds are in screen units per second, so the game plays alike on any screen width.
    public static final float GRAVITY = 40.0f;
    public static final float KICK_SPEED = 30.0f;
    public static final float SIDE_SPEED = 10.0f;
    public static final long FRAME_MS = 16L;

    public boolean guideShown;
    public Bitmap guideBitmap;
    public Bitmap skinBitmap;
    public int size;
    public float x, y;
    public float velocityX, velocityY;
    public BallListener listener;

    public Ball(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setBallListener(BallListener listener) {
        this.listener = listener;
    }

    public final void prepare() {
        // The ball rests on the ground at the bottom centre until it is kicked.
        size = 2 * ScreenSize.unit;
        x = (ScreenSize.width - size) / 2.0f;
        y = ScreenSize.height - size;
        velocityX = 0;
        velocityY = 0;
        removeCallbacks(this);
        invalidate();
    }

    public final void setSkin(Skin skin) {
        skinBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampled(getResources(), skin.resId, size, size), size, size, true);
        invalidate();
    }

    public final boolean contains(float touchX, float touchY) {
        float radius = size / 2.0f;
        float dx = touchX - (x + radius);
        float dy = touchY - (y + radius);
        return dx * dx + dy * dy <= radius * radius;
    }

    public final void kick(float touchX) {
        float radius = size / 2.0f;
        // A touch left of the centre pushes the ball right, and harder the further out it lands.
        velocityX = (x + radius - touchX) / radius * SIDE_SPEED * ScreenSize.unit;
        velocityY = -KICK_SPEED * ScreenSize.unit;
        // A kick in the air must not start a second frame loop.
        removeCallbacks(this);
        postDelayed(this, FRAME_MS);
    }

    @Override public final void run() {
        float dt = FRAME_MS / 1000.0f;
        velocityY += GRAVITY * ScreenSize.unit * dt;
        x += velocityX * dt;
        y += velocityY * dt;
        if (x < 0) {
            x = 0;
            velocityX = -velocityX;
            listener.onWallHit(ReflectorType.LEFT);
        } else if (x > ScreenSize.width - size) {
            x = ScreenSize.width - size;
            velocityX = -velocityX;
            listener.onWallHit(ReflectorType.RIGHT);
        }
        // Only a falling ball can land. A ball just kicked from the ground still sits on the ground
        // line.
        if (velocityY > 0 && y >= ScreenSize.height - size) {
            prepare();
            listener.onBallLanded();
            return;
        }
        invalidate();
        postDelayed(this, FRAME_MS);
    }

    @Override protected final void onDraw(Canvas canvas) {
        canvas.drawBitmap(skinBitmap, x, y, null);
        if (guideShown) {
            canvas.drawBitmap(guideBitmap, x, y, null);
        }
    }
}
