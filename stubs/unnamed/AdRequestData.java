package unnamed;

/** Stand-in for the ads SDK's AdRequest. */
public class AdRequestData {
    public AdRequestData(AdRequestBuilder builder) {
    }
}
