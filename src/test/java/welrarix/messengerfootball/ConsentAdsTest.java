/*
 * Checks the consent flow across two launches of MainActivity. On the first launch the consent
 * panel stays up, and neither the billing client nor the interstitial exists until the main looper
 * runs the consent answer. On a second launch the stored answer is applied during create alone, so
 * billing and the started flag are already set before any idle, while the interstitial still needs
 * the looper to run.
 */
package welrarix.messengerfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {
    @Test public void firstLaunchWaitsForConsentAndLaterLaunchUsesTheStoredAnswer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity first = controller.get();
        assertEquals(View.VISIBLE, first.consentLayout.getVisibility());
        assertNull(first.billingClient);
        assertNull(first.interstitialAd);
        // Nothing has hidden the panel before this idle, so the consent answer is handled only
        // from work waiting on the main looper.
        shadowOf(first.getMainLooper()).idle();
        assertEquals(View.GONE, first.consentLayout.getVisibility());
        assertNotNull(first.billingClient);
        assertNotNull(first.interstitialAd);
        // Sign-in was tried: without Play Games it clears the first-run flag.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(first).getBoolean("g", true));

        // Only create is called here, so the assertions before the idle show that the stored
        // answer takes effect in onCreate.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(View.GONE, later.consentLayout.getVisibility());
        assertNotNull(later.billingClient);
        assertTrue(later.startedFlag.get());
        shadowOf(later.getMainLooper()).idle();
        assertNotNull(later.interstitialAd);
    }
}
