package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

/**
 * Stand-in for Play services' sign-in screen. It signs in a local account with the requested games
 * scopes for an hour, saves it where SignInStore reads it and returns it to the caller.
 */
public class SignInActivity extends Activity {
    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : GoogleSignInOptions.x.n) scopes.add(scope.uri);
        GoogleSignInAccount account = new GoogleSignInAccount("local", scopes, System.currentTimeMillis() / 1000 + 3600);
        SignInStore.getInstance(this).save(account);
        setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.q));
        finish();
    }
}
