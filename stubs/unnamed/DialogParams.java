package unnamed;

import android.view.View;

/** Stand-in for appcompat's AlertController parameters that the app sets on a dialog. */
public class DialogParams {
    public View view;
    public int viewLayoutResId;
    public boolean viewSpacingSpecified;
}
