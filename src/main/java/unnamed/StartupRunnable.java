package unnamed;

import welrarix.messengerfootball.MainActivity;

/** Runs a startup step that startIntro posts: 0 starts the ads with the first interstitial. */
public class StartupRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public StartupRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void run() {
        switch (kind) {
            case 0:
                activity.loadInterstitialAd();
                break;
            default:
                break;
        }
    }
}
