package unnamed;

/** Stand-in for the billing library's cast of a product-details entry; there is nothing to convert. */
public final class TypeChecks {
    public static Object cast(Object value) {
        return value;
    }
}
