package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Stand-in for appcompat's AlertDialog with its controller's parameters; hands on to AlertDialog. */
public class AppDialog extends AlertDialog {
    public final DialogParams params = new DialogParams();

    public AppDialog(Context context) {
        super(context);
    }

    @Override public void show() {
        // The view set in params becomes the dialog's whole content, as AlertController would set it.
        setView(params.view);
        super.show();
    }
}
