package unnamed;

/** Stand-in for the billing library's timeout path: the listener hears that the call timed out. */
public class BillingRunnable implements Runnable {
    public final ActivityCallback listener;

    public BillingRunnable(BillingClientCore client, ActivityCallback listener, int kind) {
        this.listener = listener;
    }

    @Override public void run() {
        listener.onBillingResult(BillingResults.timedOut);
    }
}
