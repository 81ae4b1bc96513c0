package unnamed;

/**
 * The real screen size in pixels, written by MainActivity.onCreate. The game measures everything
 * in units of one twelfth of the width so that it plays the same on any screen.
 */
public class ScreenSize {
    public static int width;
    public static int height;
    public static int unit;
}
