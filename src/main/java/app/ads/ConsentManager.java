/*
 * Starts the consent flow for an activity and keeps the consent state in static fields that other
 * listeners read.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

import consent.ConsentParameters;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConsentManager {
    public static ConsentParameters consentParams;
    public static zzj consentInformation;
    /**
     * Only the first caller that sees ads allowed flips this to true, whether from requestConsent
     * or AdsInitializer, so MobileAds.initialize runs once per process.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void requestConsent(Activity activity) {
        consentParams = new ConsentParameters();
        // This must run before any other reader of consentInformation, such as the reset in
        // LegalPreferenceListener.
        consentInformation = zza.zza(activity).zzb();

        consentInformation.requestConsentInfoUpdate(activity, consentParams,
                 new ConsentUpdateHandler(activity), new ConsentFailureLogger());
        // Checked right after the update is sent, so a stored state that already allows ads starts
        // the SDK without waiting for the callback.
        if (consentInformation.canRequestAds() && !initialized.getAndSet(true)) {
            MobileAds.initialize(activity);
        }
    }
}
