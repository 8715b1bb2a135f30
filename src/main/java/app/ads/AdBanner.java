/*
 * Loads a banner ad into the activity's adView, sending an AdMob network extras bundle with the
 * "npa" key set to "1".
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welnorix.game.squardle.R;

public abstract class AdBanner {
    public static void loadBanner(Activity activity) {
        try {
            AdView adView = activity.findViewById(R.id.adView);
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest adRequest = (new AdRequest.Builder())
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("AppAdvertiser", "Exception " + e.getMessage(), e);
        }
    }

}
