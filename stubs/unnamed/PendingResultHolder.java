package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Play services' pending result; its status listener hears the result on the main thread. */
public class PendingResultHolder {
    public final SignInPendingResult pending;

    public PendingResultHolder(SignInPendingResult pending) {
        this.pending = pending;
    }

    public void addStatusListener(PendingResultBridge listener) {
        pending.listener = listener;
        if (pending.result != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(pending.result));
        }
    }
}
