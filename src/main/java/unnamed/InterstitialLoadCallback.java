package unnamed;

import welrarix.messengerfootball.MainActivity;

/** Keeps the loaded interstitial until a finished round shows it. */
public class InterstitialLoadCallback {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded(InterstitialAdHandle ad) {
        activity.interstitialAd = ad;
    }
}
