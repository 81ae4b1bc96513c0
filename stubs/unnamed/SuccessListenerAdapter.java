package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for the tasks library's success listener queued with the executor that it runs on. */
public class SuccessListenerAdapter {
    public final Executor executor;
    public final SuccessListener listener;

    public SuccessListenerAdapter(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
