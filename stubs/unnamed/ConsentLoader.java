package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for the ads consent SDK's request loader; its requests run on the main thread. */
public class ConsentLoader {
    public final ConsentInfo.Store store;
    public final Executor executor;

    public ConsentLoader(ConsentInfo.Store store) {
        this.store = store;
        Handler handler = new Handler(Looper.getMainLooper());
        executor = handler::post;
    }
}
