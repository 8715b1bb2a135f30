/*
 * Dialog button handler that loads a rewarded ad. On click it builds an AdMob request with the npa
 * extra and loads the ad under the reward_id unit, passing a RewardedAdCallback that holds the
 * activity and a PlayedCountTask; running that task, which ends the game and starts another, is
 * left to the callback.
 */
package app.ads;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welnorix.game.squardle.App;
import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;

public final class RewardAdClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RewardAdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The task reaches the activity through this listener.
        PlayedCountTask playedCountTask = new PlayedCountTask(this);
        Bundle bundle = new Bundle();
        // Requests non-personalized ads
        bundle.putString("npa", "1");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        RewardedAdCallback rewardedAdCallback = new RewardedAdCallback(this.activity, playedCountTask);
        RewardedAd.load(this.activity, App.instance.getString(R.string.reward_id), adRequest, rewardedAdCallback);
    }

}
