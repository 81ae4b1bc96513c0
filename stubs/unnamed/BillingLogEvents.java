package unnamed;

/** Stand-in for the billing library's log entries; each is a line of text. */
public final class BillingLogEvents {
    public static String error(int reason, int operation, BillingResultData result) {
        return "error " + reason + " in operation " + operation + ": " + result.responseCode + " " + result.debugMessage;
    }

    public static String event(int event) {
        return "event " + event;
    }
}
