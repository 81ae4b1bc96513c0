package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for androidx.core's colour lookup; hands on to ContextCompat. */
public final class ContextColors {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
