package welrarix.messengerfootball;

/**
 * Runs the game's show effects: the reflector flashes and the fireworks.
 */
public class AnimationHelper {
    public final MainActivity activity;

    public AnimationHelper(MainActivity activity) {
        this.activity = activity;
    }

    public final void flashReflectors(ReflectorType side) {
        for (Reflector reflector : activity.reflectors) {
            if (reflector.type == side) {
                reflector.setState(true, false);
            }
        }
    }

    public final void launchFireworks() {
        for (FireworkShot shot : activity.fireworkShots) {
            // A shot still in the air finishes its own show first.
            if (!shot.running) {
                shot.launch();
            }
        }
    }
}
