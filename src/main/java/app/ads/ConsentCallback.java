/*
 * A consent-form dismissal listener that ignores the outcome, including any error.
 */
package app.ads;

import consent.ConsentError;
import consent.FormDismissedListener;

public final class ConsentCallback implements FormDismissedListener {
    @Override
    public final void onDismissed(ConsentError error) {
    }
}
