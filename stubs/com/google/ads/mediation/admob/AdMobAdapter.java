// Stand-in for the ads SDK's mediation adapter: only its class names the extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
