package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Stand-in for the ads SDK's interstitial ad: a load answers at once, and showing it shows a plain placeholder. */
public class InterstitialAdHandle {
    public final String adUnitId;

    public InterstitialAdHandle(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequestData request, InterstitialLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAdHandle(adUnitId));
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Ad").setMessage(adUnitId).setPositiveButton("Close", null).show();
    }
}
