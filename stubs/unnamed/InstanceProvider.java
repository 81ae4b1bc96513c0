package unnamed;

/** Stand-in for the consent SDK's lazy instance provider. */
public interface InstanceProvider {
    Object get();
}
