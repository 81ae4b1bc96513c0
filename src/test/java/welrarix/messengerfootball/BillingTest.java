/*
 * Robolectric tests that drive the activity's purchase path, with and without a resolvable billing
 * service. Buying without a service either replaces the client or warns about the network, while a
 * bound service opens the buy flow. They also check that destroying the activity unbinds the
 * service, and that a paid pro purchase unlocks pro at once and again on a later launch.
 * Preferences persist within a test, which the relaunch check relies on.
 */
package welrarix.messengerfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welrarix.messengerfootball.LaunchTest.launch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingClientCore;
import unnamed.BillingResults;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The default preferences the activity writes: the price under "p_pro_version" and the pro
     * flag under "b".
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    // The device gets the store's billing service, which the client binds to.
    private static void installBillingService() {
        // Tests that skip this leave the billing client with no service to bind.
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
    }

    /**
     * Taps the cart and then the dialog's yes button, whose positive click goes through
     * DialogButtonListener to launchBillingFlow.
     */
    private static void buy(MainActivity activity) {
        activity.cartButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    @Test public void withoutBillingServiceBuyingReconnectsOrAsksForInternet() {
        MainActivity activity = launch();
        BillingClientCore unavailable = activity.billingClient;
        buy(activity);
        // Buying with no connected client builds a new client rather than reusing the old one.
        assertNotSame(unavailable, activity.billingClient);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same tap shows the check-internet toast instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        buy(activity);
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test public void boundStoreShowsPriceAndBuyingEndsUnpaid() {
        installBillingService();
        MainActivity activity = launch();
        assertTrue(activity.billingClient.isReady());
        // The price is stored once billing setup finishes, as ActivityCallback kind 1 does.
        assertEquals("$1.99", prefs.getString("p_pro_version", null));
        activity.cartButton.performClick();
        assertEquals("$1.99", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The buy flow starts the billing library's proxy activity carrying the store's buy
        // intent.
        Intent proxy = shadowOf(activity).getNextStartedActivity();
        assertNotNull(proxy.getParcelableExtra("BUY_INTENT"));
        // Running the proxy and draining the main looper lets any answer arrive; no payment was
        // made, so pro stays locked.
        Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.proPurchased);
        assertEquals(View.VISIBLE, activity.cartButton.getVisibility());
    }

    @Test public void destroyedActivityLetsGoOfTheStore() {
        installBillingService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get().getMainLooper()).idle();
        // Exactly one bound connection after setup; destroying the activity must leave none.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test public void paidPurchaseUnlocksProForGood() throws Exception {
        installBillingService();
        MainActivity activity = launch();
        // The store answers as if the player had paid for the pro version.
        Purchase paid = new Purchase("{\"productId\":\"pro_version\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}");
        // The listener is called directly with the paid purchase; idling the looper runs the
        // posted UiTask, and purchaseState 0 is not pending.
        activity.billingClient.purchasesUpdated.listener.onPurchasesUpdated(BillingResults.ok, Collections.singletonList(paid));
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.proPurchased);
        // Unlocking pro drops the held interstitial.
        assertNull(activity.interstitialAd);
        assertEquals(activity.getString(R.string.pro_version_thanks_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.cartButton.getVisibility());
        assertEquals(View.VISIBLE, activity.skinButton.getVisibility());
        // The pro flag is persisted, so the relaunch below starts with pro.
        assertTrue(prefs.getBoolean("b", false));

        // A fresh activity in the same test shares the preferences, so it must come up with ads
        // hidden and the theme button shown.
        MainActivity next = launch();
        assertTrue(next.proPurchased);
        assertEquals(View.GONE, next.adContainer.getVisibility());
        assertEquals(View.VISIBLE, next.themeButton.getVisibility());
    }
}
