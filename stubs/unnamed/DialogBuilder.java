package unnamed;

import android.content.Context;

/** Stand-in for appcompat's AlertDialog.Builder; creates an AppDialog. */
public class DialogBuilder {
    public final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AppDialog create() {
        return new AppDialog(context);
    }
}
