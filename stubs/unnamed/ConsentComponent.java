package unnamed;

import android.content.Context;

/** Stand-in for the ads consent SDK's component, which hands out the consent information. */
public class ConsentComponent {
    public final InstanceProvider consentInfoProvider;

    public ConsentComponent(Context context) {
        ConsentInfo info = new ConsentInfo(context);
        consentInfoProvider = () -> info;
    }

    public static ConsentComponent get(Context context) {
        return new ConsentComponent(context);
    }
}
