package unnamed;

/** Stand-in for the ads consent SDK's request parameters and their builder; the app sets none. */
public class ConsentRequest {
    public ConsentRequest() {
    }

    public ConsentRequest(ConsentRequest builder) {
    }
}
