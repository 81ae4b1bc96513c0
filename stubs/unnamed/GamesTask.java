package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/** Stand-in for the tasks library's Task: once complete, its listeners hear it on the main thread. */
public class GamesTask {
    public final ArrayList<SuccessListenerAdapter> listenerQueue = new ArrayList<>();
    public final ArrayList<ActivityCallback> completeListeners = new ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public void setResult(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        flushListeners();
    }

    /**
     * The activity is ignored here, so the listener is never removed when it stops, unlike the
     * tasks library, which removes it in onStop.
     */
    public void addOnCompleteListener(Activity activity, ActivityCallback listener) {
        completeListeners.add(listener);
        flushListeners();
    }

    public void flushListeners() {
        if (!complete) return;
        for (SuccessListenerAdapter adapter : listenerQueue) {
            if (exception == null) adapter.executor.execute(() -> adapter.listener.onSuccess(result));
        }
        for (ActivityCallback listener : completeListeners) {
            MainExecutors.main.execute(() -> listener.onComplete(this));
        }
        listenerQueue.clear();
        completeListeners.clear();
    }
}
