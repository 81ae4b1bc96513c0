package unnamed;

/** Stand-in for Play services' pending sign-in result; Y sets the result and tells the listener. */
public class SignInPendingResult {
    public SignInResult result;
    public PendingResultBridge listener;

    public SignInPendingResult(ApiClient client, int kind) {
    }

    public final void Y(SignInResult result) {
        this.result = result;
        if (listener != null) listener.onResult(result);
    }
}
