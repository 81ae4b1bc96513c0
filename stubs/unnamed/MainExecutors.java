package unnamed;

/** Stand-in for the tasks library's executors. */
public final class MainExecutors {
    public static final MainThreadExecutor main = new MainThreadExecutor();
}
