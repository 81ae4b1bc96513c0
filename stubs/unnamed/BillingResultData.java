package unnamed;

/** Stand-in for the billing library's BillingResult. */
public class BillingResultData {
    public final int responseCode;
    public final String debugMessage;

    public BillingResultData(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
