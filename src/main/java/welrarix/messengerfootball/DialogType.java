package welrarix.messengerfootball;

/** The dialogs that showDialog builds; each gives its buttons their action. */
public enum DialogType {
    LOGOUT,
    RATE,
    IAP,
    IAP_THANKS
}
