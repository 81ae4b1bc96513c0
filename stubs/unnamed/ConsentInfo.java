package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ads consent SDK's consent information. The answer of the last request is kept in
 * its own preferences: "consent_status" (1 not required, 3 obtained) and "privacy_status" (1 not
 * required). Before an answer both are 0 and nothing is allowed.
 */
public class ConsentInfo {
    public final Object lock = new Object();
    public boolean requestStarted;
    public final Store store;
    public final ConsentLoader requestLoader;

    public ConsentInfo(Context context) {
        store = new Store(context.getSharedPreferences("consent", Context.MODE_PRIVATE));
        requestLoader = new ConsentLoader(store);
    }

    public int getPrivacyStatus() {
        return store.prefs.getInt("privacy_status", 0);
    }

    public boolean canRequestAds() {
        int status = store.prefs.getInt("consent_status", 0);
        return status == 1 || status == 3;
    }

    public static class Store {
        public final SharedPreferences prefs;

        public Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }
}
