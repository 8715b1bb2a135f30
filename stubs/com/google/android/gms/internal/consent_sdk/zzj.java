// Stand-in for the consent SDK's consent information, not rebuilt: the update always succeeds, on the main looper; ads may be requested once the form was answered.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentParameters;
import consent.ConsentUpdateFailureListener;
import consent.ConsentUpdateSuccessListener;

public final class zzj {
    boolean answered;

    public void requestConsentInfoUpdate(Activity activity, ConsentParameters parameters,
            ConsentUpdateSuccessListener success, ConsentUpdateFailureListener failure) {
        // Ignores the activity and parameters and always posts success, never failure; the consent
        // SDK's update can fail.
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public boolean canRequestAds() {
        return answered;
    }

    public void reset() {
        answered = false;
    }
}
