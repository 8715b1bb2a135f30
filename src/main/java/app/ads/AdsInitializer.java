/*
 * Runs after a consent form closes: it logs any error and then starts the Mobile Ads SDK once, if
 * the consent state now allows ads.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import consent.ConsentError;
import consent.FormDismissedListener;

public final class AdsInitializer implements FormDismissedListener {
    public final Activity activity;

    public AdsInitializer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed(ConsentError error) {
        if (error != null) {
            Log.w("GDPR", error.errorCode + ": " + error.message);
        }

        // ConsentManager.consentInformation must already be set by requestConsent; the flag shared
        // with ConsentManager lets only the first caller run initialize.
        if (ConsentManager.consentInformation.canRequestAds()
                && !ConsentManager.initialized.getAndSet(true)) {
            MobileAds.initialize(this.activity);
        }

    }
}
