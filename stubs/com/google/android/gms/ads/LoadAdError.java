// Stand-in for the ads SDK's load error.
package com.google.android.gms.ads;

/**
 * The SDK's LoadAdError also carries a code and domain.
 */
public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
