package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Stand-in for the billing library's service connection; a bound store supports every current feature. */
public class BillingServiceConnection implements ServiceConnection {
    public final BillingClientCore client;
    public final ActivityCallback listener;

    public BillingServiceConnection(BillingClientCore client, ActivityCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    /**
     * Sets every feature flag without asking the service, unlike the billing library, which checks
     * which API versions the store supports.
     */
    @Override public void onServiceConnected(ComponentName name, IBinder binder) {
        client.connectionState = 2;
        client.apiV9Supported = true;
        client.apiV15Supported = true;
        client.subscriptionsSupported = true;
        client.extraParamsSupported = true;
        client.multiItemSupported = true;
        client.productDetailsSupported = true;
        client.offerTokensSupported = true;
        listener.onBillingResult(BillingResults.ok);
    }

    @Override public void onServiceDisconnected(ComponentName name) {
        client.connectionState = 0;
    }
}
