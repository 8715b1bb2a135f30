package app.ads;

import com.google.android.gms.internal.consent_sdk.zzj;

import consent.ConsentError;
import consent.FormDismissedListener;

public final class ConsentCallback implements FormDismissedListener {
    @Override
    public final void onDismissed(ConsentError error) {
        zzj consentInformation = ConsentManager.consentInformation;
    }
}
