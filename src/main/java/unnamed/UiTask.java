package unnamed;

import com.android.billingclient.api.Purchase;

import welrarix.messengerfootball.MainActivity;

/** A purchase's update of the screen, run on the UI thread: 4 unlocks pro for a bought pro version. */
public class UiTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Purchase purchase;

    public UiTask(int kind, MainActivity activity, Purchase purchase) {
        this.kind = kind;
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override public void run() {
        switch (kind) {
            case 4:
                // A pending purchase (state 4) unlocks nothing until it is paid.
                if (ActivityCallback.PRO_SKU.equals(purchase.c.optString("productId")) && purchase.c.optInt("purchaseState", 1) != 4) {
                    activity.markProPurchased();
                }
                break;
            default:
                break;
        }
    }
}
