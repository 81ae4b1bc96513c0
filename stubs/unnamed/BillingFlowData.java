package unnamed;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzai;

import java.util.ArrayList;

/** Stand-in for the billing library's BillingFlowParams. */
public class BillingFlowData {
    public final ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
    public final zzai productParams = new zzai();
    public String accountId;
    public String profileId;
    public final SubscriptionUpdate subscriptionUpdate = new SubscriptionUpdate();
    public boolean extraParamsFlag;
    public boolean offerPersonalized;
}
