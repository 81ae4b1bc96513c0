package unnamed;

import java.util.Objects;

/** Stand-in for Play services' Preconditions; hands on to Objects. */
public final class Checks {
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
