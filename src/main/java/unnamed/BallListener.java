package unnamed;

import welrarix.messengerfootball.ReflectorType;

/**
 * What the ball tells the activity while it flies.
 */
public interface BallListener {
    /** The ball bounced off the wall on the given side. */
    void onWallHit(ReflectorType side);

    /** The ball fell back to the ground, which ends the round. */
    void onBallLanded();
}
