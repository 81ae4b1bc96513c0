package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

/** Stand-in for the billing library's immutable list of product parameters. */
public class zzai extends ArrayList<Object> {
}
