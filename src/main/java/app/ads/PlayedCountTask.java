/*
 * Ends the current game and starts a new one. If the game isn't over yet, it sets it over and
 * increments and commits the played count. It then draws new words with the owner's activity and
 * calls that activity's onResume to show them.
 */
package app.ads;

import com.welnorix.game.squardle.App;
import com.welnorix.game.squardle.R;

import java.util.concurrent.Callable;

public final class PlayedCountTask implements Callable {
    public final RewardAdClickListener owner;

    public PlayedCountTask(RewardAdClickListener rewardAdClickListener) {
        this.owner = rewardAdClickListener;
    }

    @Override
    public final Object call() {
        if (!GameState.gameOver) {
            GameState.setGameOver(true);
            int played = ++GameState.playedCount;
            App.getPreferences().edit().putInt(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_played), played).commit();
        }
        GameState.startNewGame(owner.activity);
        owner.activity.onResume();
        return null;
    }

}
