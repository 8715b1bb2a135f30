/*
 * Adapts the rewarded-ad callback so that earning the reward runs the task's call; the reward's
 * type and amount play no part.
 */
package rewards;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.ads.PlayedCountTask;

/**
 * Runs the task once the user has earned the reward.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final int mode;
    public final PlayedCountTask task;

    public RewardEarnedListener(PlayedCountTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        task.call();
    }
}
