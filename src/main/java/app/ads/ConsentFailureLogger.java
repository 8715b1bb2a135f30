/*
 * Logs a failed consent-information update under the GDPR tag with its code and message, and takes
 * no other action.
 */
package app.ads;

import android.util.Log;

import consent.ConsentError;
import consent.ConsentUpdateFailureListener;

public final class ConsentFailureLogger implements ConsentUpdateFailureListener {

    @Override
    public void onConsentInfoUpdateFailure(ConsentError error) {
        Log.w("GDPR", error.errorCode + ": " + error.message);
    }
}
