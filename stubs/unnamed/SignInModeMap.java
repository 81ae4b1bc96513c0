package unnamed;

/** Stand-in for Play services' map from implementation mode (1 services, 2 web fallback, 3 none) to intent type. */
public final class SignInModeMap {
    public static final int[] modes = {2, 1, 3};
}
