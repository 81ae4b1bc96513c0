package unnamed;

import android.view.View;

import welrarix.messengerfootball.MainActivity;

/** Hears the consent answer and does what onCreate and onResume held back while it was unknown. */
public class ConsentCallback {
    public final MainActivity activity;

    public ConsentCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onConsentInfoUpdateSuccess() {
        activity.consentLayout.setVisibility(View.GONE);
        // Without a client, onCreate held billing back, and onResume held sign-in back with it.
        if (activity.canShowPersonalizedAds() && activity.billingClient == null) {
            activity.startBillingConnection();
            activity.trySignIn();
        }
        if (activity.consentInformation.canRequestAds()) {
            activity.startIntro();
        }
    }
}
