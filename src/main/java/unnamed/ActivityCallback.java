package unnamed;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.List;

import org.json.JSONException;

import welrarix.messengerfootball.MainActivity;
import welrarix.messengerfootball.SignInState;

/**
 * The activity's answers from billing and the games service, one kind each: 0 purchases updated,
 * 1 billing setup finished, 2 acknowledge answer, 3 leaderboard intent, 5 silent sign-in complete.
 */
public class ActivityCallback implements SuccessListener {
    public static final String PRO_SKU = "pro_version";
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void onBillingResult(BillingResultData result) {
        switch (kind) {
            case 1:
                if (result.responseCode != 0) return;
                // Owned purchases come back through handlePurchase, so a bought pro stays unlocked.
                BillingClientCore client = activity.billingClient;
                for (Purchase purchase : client.queryPurchases("inapp")) {
                    activity.handlePurchase(purchase);
                }
                try {
                    // The pro product's details give the buy dialog its price and the buy flow its product.
                    SkuDetails details = client.querySkuDetails(PRO_SKU, "inapp");
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("p_" + PRO_SKU, details.b.optString("price")).apply();
                    BillingFlowData params = new BillingFlowData();
                    params.skuDetailsList.add(details);
                    activity.purchaseParams = params;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Kind 2 is the acknowledge answer; nothing on the screen depends on it.
                break;
        }
    }

    public final void onPurchasesUpdated(BillingResultData result, List<Purchase> purchases) {
        switch (kind) {
            case 0:
                if (result.responseCode == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        activity.handlePurchase(purchase);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override public final void onSuccess(Object result) {
        switch (kind) {
            case 3:
                activity.startActivity((Intent) result);
                break;
            default:
                break;
        }
    }

    public final void onComplete(GamesTask task) {
        switch (kind) {
            case 5:
                // A failed silent sign-in leaves the player signed out.
                if (task.exception == null) {
                    activity.signedInAccount = (GoogleSignInAccount) task.result;
                    activity.logoutButton.setVisibility(View.VISIBLE);
                    SignInState.update(activity, true);
                }
                break;
            default:
                break;
        }
    }
}
