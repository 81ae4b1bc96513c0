package unnamed;

/** Stand-in for the ads SDK's AdRequest.Builder; the app sets nothing on it. */
public class AdRequestBuilder {
}
