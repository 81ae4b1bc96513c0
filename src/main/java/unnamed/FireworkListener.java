package unnamed;

/**
 * Hears when a firework shot has finished its rise, pop and sparks.
 */
public interface FireworkListener {
    void onFireworkDone();
}
