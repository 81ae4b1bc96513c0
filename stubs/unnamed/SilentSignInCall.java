package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' silent sign-in: the saved account while it is valid, else sign-in required (4). */
public class SilentSignInCall extends SignInPendingResult implements Runnable {
    public final Context context;

    public SilentSignInCall(ApiClient client, Context context, GoogleSignInOptions options) {
        super(client, 0);
        this.context = context;
    }

    @Override public void run() {
        GoogleSignInAccount account = SignInStore.getInstance(context).getSavedAccount();
        // An expired saved account is never refreshed here, unlike Play services, whose silent
        // sign-in can renew it over the network.
        if (account != null && System.currentTimeMillis() / 1000 < account.t) {
            Y(new SignInResult(account, Status.q));
        } else {
            Y(new SignInResult(null, new Status(4, "Sign-in required", null, null)));
        }
    }
}
