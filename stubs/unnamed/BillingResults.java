package unnamed;

/** Stand-in for the billing library's named results, with its response codes. */
public final class BillingResults {
    public static final BillingResultData ok = of(0, "");
    public static final BillingResultData serviceDisconnected = of(-1, "Service connection is disconnected.");
    public static final BillingResultData timedOut = of(-3, "Timeout communicating with service.");
    public static final BillingResultData billingUnavailable = of(3, "Billing service unavailable on device.");
    public static final BillingResultData connectionInProgress = of(5, "Client is already in the process of connecting to the billing service.");
    public static final BillingResultData invalidPurchaseToken = of(5, "Invalid purchase token.");
    public static final BillingResultData listenerMissing = of(5, "No purchases updated listener.");
    public static final BillingResultData acknowledgeUnsupported = of(-2, "Client does not support acknowledge.");
    public static final BillingResultData subscriptionsUnsupported = of(-2, "Client does not support subscriptions.");
    public static final BillingResultData extraParamsUnsupported = of(-2, "Client does not support extra params.");
    public static final BillingResultData multiItemUnsupported = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResultData productDetailsUnsupported = of(-2, "Client does not support ProductDetails.");
    public static final BillingResultData offerTokenUnsupported = of(-2, "Client does not support offer tokens.");

    public static BillingResultData of(int responseCode, String debugMessage) {
        return new BillingResultData(responseCode, debugMessage);
    }
}
