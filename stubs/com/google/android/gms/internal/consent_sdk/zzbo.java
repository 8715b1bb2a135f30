// Stand-in for the consent SDK's form, not rebuilt: it answers at once as a user who agrees, then reports the form dismissed.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.FormDismissedListener;

public final class zzbo {
    private final zzj information;

    zzbo(zzj information) {
        this.information = information;
    }

    /** Shows the form when consent is still needed. */
    public void zzb(zzbm shown, FormDismissedListener failure) {
        if (!information.canRequestAds()) {
            zze(shown.activity, shown.listener);
        }
    }

    /** Shows the form again. */
    public void zze(Activity activity, FormDismissedListener listener) {
        information.answered = true;
        listener.onDismissed(null);
    }
}
