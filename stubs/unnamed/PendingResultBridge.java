package unnamed;

/** Stand-in for Play services' bridge from a pending result to a task: success (code 0 or below) sets the result, else a failure. */
public class PendingResultBridge {
    public final TaskSource source;
    public final ResultConverter converter;

    public PendingResultBridge(PendingResultHolder holder, TaskSource source, ResultConverter converter) {
        this.source = source;
        this.converter = converter;
    }

    public void onResult(SignInResult result) {
        if (result.status.m <= 0) {
            source.task.setResult(converter.convert(result), null);
        } else {
            source.task.setResult(null, new Exception("Status " + result.status.m));
        }
    }
}
