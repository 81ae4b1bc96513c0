package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's buy-intent request. The store answers with a buy intent
 * whose screen ends unpaid: the player is taken to have cancelled (response code 1).
 */
public class BuyIntentCallable implements Callable<Bundle> {
    public final BillingClientCore client;

    public BuyIntentCallable(BillingClientCore client, int apiVersion, String sku, String skuType, BillingFlowData params, Bundle extras) {
        this.client = client;
    }

    @Override public Bundle call() {
        Intent answer = new Intent(BillingClientCore.PURCHASES_UPDATED).setPackage(client.appContext.getPackageName()).putExtra("RESPONSE_CODE", 1);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(client.appContext, 0, answer, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
