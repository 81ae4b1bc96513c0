package unnamed;

/** Stand-in for the billing library's subscription update parameters; a one-time product sets none. */
public class SubscriptionUpdate {
    public String externalTransactionId;
    public String oldPurchaseToken;

    public int replacementMode() {
        return 0;
    }

    public int prorationMode() {
        return 0;
    }
}
