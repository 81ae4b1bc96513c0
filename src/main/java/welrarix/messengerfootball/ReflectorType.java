package welrarix.messengerfootball;

/**
 * The wall a reflector sits on.
 */
public enum ReflectorType {
    LEFT,
    RIGHT
}
