/*
 * Posted to run later, it starts the reveal of one tile through MainActivity.flipTile, passing the
 * letter and the fail background.
 */
package tasks;

import android.widget.TextView;

import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;

import app.ads.ThemeColors;

/**
 * A delayed tile flip. Mode 1 (give up) reveals the hidden letter on the fail background.
 */
public final class FlipCallback implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final TextView tile;
    public final String letter;

    public FlipCallback(MainActivity activity, TextView tile, String letter, int mode) {
        this.activity = activity;
        this.tile = tile;
        this.letter = letter;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                // The theme is read when the callback runs, not when it was posted, so a change
                // made in between is honoured.
                int back = ThemeColors.darkTheme ? R.drawable.textback_fail : R.drawable.textback_fail_light;
                activity.flipTile(tile, activity.getResources().getDrawable(back), 0, letter);
                break;
        }
    }
}
