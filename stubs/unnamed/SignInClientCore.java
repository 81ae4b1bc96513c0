package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Stand-in for Play services' sign-in client. Implementation mode 1 uses Play services, 3 means there are none. */
public class SignInClientCore {
    public static final ResultConverter resultConverter = new ResultConverter();
    public final ApiClient apiClient = new ApiClient();
    public final Context context;
    public final Object apiOptions;

    public SignInClientCore(Activity activity, GoogleSignInOptions options) {
        this.context = activity;
        this.apiOptions = options;
    }

    public int implementationMode() {
        return AvailabilityChecker.instance.checkAvailability(context) == 0 ? 1 : 3;
    }
}
