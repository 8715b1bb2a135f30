/*
 * Game-flow steps posted to run later on the main activity, chosen by mode. Mode 0 shows the
 * stored game-over dialog. Mode 1 shows a lost game and hides the give-up control. Any other mode
 * checks for a win and then resets input for the next row.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;

import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;

public final class MainRunnable implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public MainRunnable(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }


    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.gameOverDialog.show();
                break;

            case 1:
                activity.showGameOver(false, false);
                TextView giveup = activity.findViewById(R.id.giveup);
                giveup.setVisibility(View.GONE);
                break;

            default:
                int row;
                boolean win = true;
                // Rows 1 through 5 must each equal the day's word. If row 3 differs, the loop
                // stops there with win false and no game-over is shown.
                for (row = 1; row < 6; ++row) {
                    if (!GameState.getActualResult(row).equals(GameState.getWordToday(row))) {
                        win = false;
                        break;
                    }
                }
                if (win)
                    activity.showGameOver(true, false);

                // Runs whether or not the game was won: the column goes back to 1 and the typed
                // word is cleared before the boxes redraw.
                GameState.setColumn(1);
                GameState.setCurrentWord("");
                activity.updateInputBoxes();
                break;
        }

    }


}
