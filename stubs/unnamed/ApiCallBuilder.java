package unnamed;

/** Stand-in for Play Games' remote call builder. */
public class ApiCallBuilder {
    public ApiCallAction call;

    public ApiCallAction build() {
        return call;
    }
}
