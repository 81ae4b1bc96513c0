package unnamed;

import android.util.Log;

/** Stand-in for the billing library's logger; writes its entries to the log. */
public class DefaultBillingLogger {
    public void logError(String entry) {
        Log.w("BillingClient", entry);
    }

    public void logEvent(String entry) {
        Log.i("BillingClient", entry);
    }
}
