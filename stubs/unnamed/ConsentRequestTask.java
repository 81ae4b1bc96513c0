package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ads consent SDK's request. It answers as in a region without a consent rule:
 * consent is not required, so ads and personalised ads are allowed. The answer is stored, then the
 * success listener hears it on the main thread.
 */
public class ConsentRequestTask implements Runnable {
    public final ConsentLoader loader;
    public final ConsentCallback success;

    public ConsentRequestTask(ConsentLoader loader, Activity activity, ConsentRequest request, ConsentCallback success, ConsentCallback failure) {
        this.loader = loader;
        this.success = success;
    }

    @Override public void run() {
        loader.store.prefs.edit().putInt("consent_status", 1).putInt("privacy_status", 1).apply();
        success.onConsentInfoUpdateSuccess();
    }
}
