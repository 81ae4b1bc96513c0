package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's client and the store behind it. The store is one where
 * nothing is paid: no purchases are owned, the one product for sale is the pro version, and a buy
 * ends unpaid. Connection states: 0 disconnected, 1 connecting, 2 connected, 3 closed.
 */
public class BillingClientCore {
    public static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    public final Context appContext;
    public final DefaultBillingLogger logger = new DefaultBillingLogger();
    public final String libraryVersion = "6.0.1";
    public final PurchasesUpdated purchasesUpdated;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public int connectionState;
    public BillingServiceConnection serviceConnection;
    public boolean apiV9Supported;
    public boolean apiV15Supported;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean alternativeBillingEnabled;
    public boolean offerTokensSupported;

    public BillingClientCore(Context context, ActivityCallback listener) {
        appContext = context.getApplicationContext();
        purchasesUpdated = new PurchasesUpdated(listener);
        appContext.registerReceiver(purchasesUpdated, new IntentFilter(PURCHASES_UPDATED), Context.RECEIVER_NOT_EXPORTED);
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    /** Ends the client for good: it stops hearing the store and lets go of the bound service. */
    public void endConnection() {
        appContext.unregisterReceiver(purchasesUpdated);
        // States 1 and 2 follow a bind that went through.
        if (connectionState == 1 || connectionState == 2) {
            appContext.unbindService(serviceConnection);
        }
        connectionState = 3;
        executor.shutdownNow();
    }

    public Handler callbackHandler() {
        return mainHandler;
    }

    public BillingResultData currentStateResult() {
        return BillingResults.serviceDisconnected;
    }

    public void deliverResult(BillingResultData result) {
        purchasesUpdated.listener.onPurchasesUpdated(result, null);
    }

    /** Runs the callable off the main thread; past 95% of the timeout it is cancelled and onTimeout runs. */
    public Future runAsync(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future future = executor.submit(callable);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) onTimeout.run();
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** The store's owned purchases of a type: nothing is paid. */
    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>();
    }

    /** The store's details of a product for sale. */
    public SkuDetails querySkuDetails(String sku, String skuType) throws JSONException {
        JSONObject json = new JSONObject().put("productId", sku).put("type", skuType).put("price", "$1.99")
                .put("title", "Pro version").put("packageName", appContext.getPackageName());
        return new SkuDetails(json.toString());
    }

    /** Hears the store's answers to a buy and hands them to the purchases listener. */
    public class PurchasesUpdated extends BroadcastReceiver {
        public final ActivityCallback listener;

        public PurchasesUpdated(ActivityCallback listener) {
            this.listener = listener;
        }

        @Override public void onReceive(Context context, Intent intent) {
            deliverResult(BillingResults.of(intent.getIntExtra("RESPONSE_CODE", 6), ""));
        }
    }
}
