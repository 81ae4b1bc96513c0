package unnamed;

import java.util.Objects;

/** Stand-in for Play services' Objects helper; hands on to java.util.Objects. */
public final class EqualityUtils {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
