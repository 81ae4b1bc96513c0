package unnamed;

import android.app.Activity;

/** Stand-in for Play Games' API client: a read runs its call at once and completes a task with the answer. */
public class GamesApiClient {
    public final Activity activity;
    public final GamesOptions options;

    public GamesApiClient(Activity activity, GamesOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public GamesTask doRead(int kind, ApiCallAction call) {
        GamesTask task = new GamesTask();
        task.setResult(call.run(this), null);
        return task;
    }
}
