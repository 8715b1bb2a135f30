/*
 * Load callback for a rewarded ad. On success it shows the ad with a reward listener wrapping the
 * task. On failure the task runs directly.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import rewards.RewardEarnedListener;

public final class RewardedAdCallback extends RewardedAdLoadCallback {
    public final Context context;
    public final PlayedCountTask listener;

    public RewardedAdCallback(Context context, PlayedCountTask listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // A load failure is logged, and the listener still runs, so the new word is not lost.
        Log.d("AppAdvertiser", error.getMessage());
        this.listener.call();
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        Log.d("AppAdvertiser", "onAdLoaded");
        // The reward listener wraps the same task with mode 2, so on that path the task runs
        // through the reward listener.
        RewardEarnedListener callback = new RewardEarnedListener(this.listener, 2);
        // context must be an Activity, or the cast throws before the ad shows.
        ad.show((Activity) this.context, callback);
    }
}
