// Stand-in for the consent SDK's main thread check, not rebuilt: nothing to check here.
package com.google.android.gms.internal.consent_sdk;

public final class zzcs {

    public static void zza() {
    }
}
