// Stand-in for the consent SDK's form loaded callback, not rebuilt: the activity to show the form in and who hears of its dismissal.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.FormDismissedListener;

public final class zzbm {
    final Activity activity;
    final FormDismissedListener listener;

    public zzbm(Activity activity, FormDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
