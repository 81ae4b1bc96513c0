/*
 * Opens the privacy policy page when the guide's link is tapped; the page's address comes from a
 * string resource.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import welrarix.messengerfootball.MainActivity;
import welrarix.messengerfootball.R;

/** Opens the privacy policy page from the guide's link. */
public class PrivacyPolicyListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyPolicyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // ACTION_VIEW with an address lets the system pick the app that shows the page.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
