// Stand-in for the ads SDK's entry point, not rebuilt: counts its initialisations.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static int initializations;

    /**
     * Only counts; the SDK's initialize starts the SDK.
     */
    public static void initialize(Context context) {
        initializations++;
    }
}
