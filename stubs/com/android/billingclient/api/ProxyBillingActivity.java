package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

/** Stand-in for the billing library's proxy activity: it sends the store's buy intent and closes. */
public class ProxyBillingActivity extends Activity {
    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            ((PendingIntent) getIntent().getParcelableExtra("BUY_INTENT")).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        finish();
    }
}
