// Stand-in for the consent SDK's entry point, not rebuilt: one instance holding the consent information and the form.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    private static zza instance;
    private final zzj information = new zzj();
    private final zzbo form = new zzbo(information);

    public static zza zza(Context context) {
        if (instance == null) {
            instance = new zza();
        }
        return instance;
    }

    public zzj zzb() {
        return information;
    }

    public zzbo zzc() {
        return form;
    }
}
