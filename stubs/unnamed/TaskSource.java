package unnamed;

/** Stand-in for the tasks library's TaskCompletionSource. */
public class TaskSource {
    public final GamesTask task = new GamesTask();
}
