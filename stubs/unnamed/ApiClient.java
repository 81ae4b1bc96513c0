package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Play services' API client; its dispatcher runs calls on the main thread. */
public class ApiClient {
    public final Dispatcher dispatcher = new Dispatcher();

    public static class Dispatcher {
        public final Handler handler = new Handler(Looper.getMainLooper());

        public void enqueue(int kind, Runnable call) {
            handler.post(call);
        }
    }
}
