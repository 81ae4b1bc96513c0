package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for the billing library's store calls: 1 the old buy intent, 2 acknowledge, which the store accepts. */
public class BillingCallable implements Callable<Bundle> {
    public final BillingClientCore client;
    public final int kind;
    public ActivityCallback listener;
    public String sku;
    public String skuType;

    public BillingCallable(BillingClientCore client, AcknowledgeParams params, ActivityCallback listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    public BillingCallable(BillingClientCore client, String sku, String skuType, int kind) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
        this.kind = kind;
    }

    @Override public Bundle call() {
        if (kind == 1) {
            return new BuyIntentCallable(client, 3, sku, skuType, null, null).call();
        }
        // Any kind but 1 reports success without asking a store, unlike the library's acknowledge
        // call.
        client.callbackHandler().post(() -> listener.onBillingResult(BillingResults.ok));
        return null;
    }
}
