package welrarix.messengerfootball;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import unnamed.AppDialog;
import unnamed.SignInStore;

/** A dialog button: 1 is positive and acts on the dialog's type, 0 is neutral. Either closes the dialog. */
public class DialogButtonListener implements View.OnClickListener {
    public final MainActivity activity;
    public final DialogType type;
    public final AppDialog dialog;
    public final int which;

    public DialogButtonListener(MainActivity activity, DialogType type, AppDialog dialog, int which) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
        this.which = which;
    }

    @Override public void onClick(View view) {
        dialog.dismiss();
        if (which != 1) return;
        switch (type) {
            case RATE:
                openStorePage(activity);
                break;
            case IAP:
                activity.launchBillingFlow();
                break;
            case LOGOUT:
                // The account is forgotten and sign-in is no longer wanted, so later resumes don't
                // sign in silently.
                SignInStore.getInstance(activity).clear();
                activity.signedInAccount = null;
                activity.logoutButton.setVisibility(View.GONE);
                SignInState.update(activity, false);
                break;
            default:
                break;
        }
    }

    /** Opens the app's page in the store, where the player can rate it. */
    public static void openStorePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
