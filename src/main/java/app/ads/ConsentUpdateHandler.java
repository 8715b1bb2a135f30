/*
 * Reacts to a successful consent update by either starting ads at once or loading a consent form.
 * It also adapts a coroutine Deferred to a future completer.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbm;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzcs;

import callbacks.CompletionCallback;
import consent.ConsentUpdateSuccessListener;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * host is a Deferred when used as a Resolver and an Activity when used as a consent
 * listener. Each method casts it to its own type.
 */
public final class ConsentUpdateHandler implements ConsentUpdateSuccessListener, Resolver {
    public final Object host;

    public ConsentUpdateHandler(Object host) {
        this.host = host;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        // Registers a callback on the Deferred that passes its outcome to the completer. The
        // returned string serves only as a label for the future.
        Job consentHost = (Deferred) this.host;
        consentHost.invokeOnCompletion(false, true, new CompletionCallback(1, completer, consentHost));
        return "Deferred.asListenableFuture";
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Activity activity = (Activity) this.host;

        AdsInitializer listener;

        // A fresh lookup is used here, not ConsentManager.consentInformation. When ads are already
        // allowed, calling onDismissed with no error reaches the same once-only initialize.
        if (zza.zza(activity).zzb().canRequestAds()) {
            listener = new AdsInitializer(activity);
            listener.onDismissed(null);
        } else {
            listener = new AdsInitializer(activity);
            zzbo consentForm = zza.zza(activity).zzc();
            zzcs.zza();
            // Both arguments route back to the same AdsInitializer, so initialization still
            // depends on the consent state after the form.
            consentForm.zzb(new zzbm(activity, listener), listener::onDismissed);
        }
    }
}
