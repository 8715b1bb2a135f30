package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnorix.game.squardle.App;
import com.welnorix.game.squardle.R;

import java.util.concurrent.Callable;

/**
 * Ends the current game if it is not already over, then starts a new one.
 */
public final class PlayedCountTask implements Callable {
    public final RewardAdClickListener owner;

    public PlayedCountTask(RewardAdClickListener rewardAdClickListener) {
        this.owner = rewardAdClickListener;
    }

    @Override
    public final Object call() {
        RewardAdClickListener rewardAdClickListener = this.owner;
        // The game is marked over before the count is raised, so a game that is already over is
        // not counted twice.
        if (!GameState.gameOver) {
            Boolean over = true;
            GameState.setGameOver(over);
            int played = ++GameState.playedCount;
            SharedPreferences sharedPreferences = App.getPreferences();
            Context context = App.instance.getApplicationContext();
            String string = context.getResources().getString(R.string.pk_save_played);
            sharedPreferences.edit().putInt(string, played).commit();
        }
        GameState.startNewGame(rewardAdClickListener.activity);
        // Called after startNewGame so the activity resumes with the new words and cleared rows.
        rewardAdClickListener.activity.onResume();
        return null;
    }

}
